package com.atom.mobilepaymentsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the Atom payment kit's PayActivity, a billing service that no registry serves.
 * It takes no payment: it returns at once, in the kit's result shape, the answer of an unpaid
 * transaction (f_code "F"). Only a test's own call of answerPaid(true) makes it answer paid
 * (f_code "Ok").
 */
public class PayActivity extends Activity {
    private static boolean paid;

    public static void answerPaid(boolean answer) {
        paid = answer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        String[] keys = {"f_code", "mer_txn", "mmp_txn", "amt", "prod", "date", "desc"};
        String[] values = {paid ? "Ok" : "F", request.getStringExtra("txnid"), "ATOM" + System.currentTimeMillis(),
                request.getStringExtra("amt"), request.getStringExtra("prodid"), request.getStringExtra("date"),
                paid ? "Transaction Successful" : "Transaction Failed"};
        setResult(RESULT_OK, new Intent()
                .putExtra("status", values[6])
                .putExtra("responseKeyArray", keys)
                .putExtra("responseValueArray", values));
        finish();
    }
}
