/*
 * Dialog button handler that closes the dialog and repeats the login for the callback's grid
 * activity, user and student.
 */
package com.pridevio.sunflower;

import android.content.DialogInterface;

class LoginRetryListener implements DialogInterface.OnClickListener {
    final StudentDetailsCallback callback;

    LoginRetryListener(StudentDetailsCallback details) {
        callback = details;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        callback.gridActivity.login(callback.gridActivity.userId, callback.studentId);
    }
}
