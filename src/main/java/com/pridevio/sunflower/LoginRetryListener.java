package com.pridevio.sunflower;

import android.content.DialogInterface;

class LoginRetryListener implements DialogInterface.OnClickListener {
    final StudentDetailsCallback callback;

    LoginRetryListener(StudentDetailsCallback details) {
        callback = details;
    }

    @Override
    public void onClick(DialogInterface di, int i) {
        di.dismiss();
        callback.gridActivity.login(callback.gridActivity.userId, callback.studentId);
    }
}
