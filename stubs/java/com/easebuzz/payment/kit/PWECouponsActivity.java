package com.easebuzz.payment.kit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Easebuzz kit's payment screen, a billing service that no registry serves. It
 * takes no payment: it returns at once a payment_response whose status is "failure". Only a
 * test's own call of answerPaid(true) makes it answer "success".
 */
public class PWECouponsActivity extends Activity {
    private static boolean paid;

    public static void answerPaid(boolean answer) {
        paid = answer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JSONObject response = new JSONObject();
        try {
            response.put("status", paid ? "success" : "failure");
            response.put("easepayid", "E" + System.currentTimeMillis());
            response.put("txnid", "");
            response.put("amount", "");
            response.put("bank_ref_num", "");
            response.put("key", getIntent().getStringExtra("access_key"));
            response.put("error_Message", paid ? "" : "Payment cancelled by user");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setResult(RESULT_OK, new Intent()
                .putExtra("result", paid ? "payment_successfull" : "payment_failed")
                .putExtra("payment_response", response.toString()));
        finish();
    }
}
