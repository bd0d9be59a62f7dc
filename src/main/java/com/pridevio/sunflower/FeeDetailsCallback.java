/*
 * Defers processing of a non-empty fee-details reply by the loader_delay resource, parsed as a
 * long. A null or empty reply only shows a retry toast and leaves the loader visible.
 */
package com.pridevio.sunflower;

import android.os.Handler;
import android.widget.Toast;

import callbacks.ResponseCallback;

class FeeDetailsCallback implements ResponseCallback {
    final Fees_Act activity;
    final String mode;
    final String yearId;

    FeeDetailsCallback(Fees_Act activity, String mode, String yearId) {
        this.activity = activity;
        this.mode = mode;
        this.yearId = yearId;
    }

    @Override
    public void onResponse(String response) {
        if (response != null && !response.equals("")) {
            // The no-argument Handler posts to the looper of the thread that calls onResponse.
            new Handler().postDelayed(
                    new FeeDetailsProcessor(this, response),
                    Long.parseLong(activity.getString(R.string.loader_delay)));
        } else {
            Toast.makeText(activity, "Please Retry", Toast.LENGTH_SHORT).show();
        }
    }
}
