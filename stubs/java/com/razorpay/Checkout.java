package com.razorpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

/**
 * Stand-in for Razorpay's Checkout, a billing service whose kit no registry serves whole. It opens
 * no payment page: it answers the activity, a PaymentResultListener, on the main thread with the
 * error of a cancelled payment. Only a test's own call of answerPaid(true) makes it answer with a
 * payment id.
 */
public class Checkout {
    private static boolean paid;

    public static void answerPaid(boolean answer) {
        paid = answer;
    }

    /**
     * Ignored here, unlike Razorpay's Checkout, which needs this key to open a payment.
     */
    public void setKeyID(String keyId) {
    }

    public void setImage(int image) {
    }

    public void open(Activity activity, final JSONObject options) {
        final PaymentResultListener listener = (PaymentResultListener) activity;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    listener.onPaymentSuccess("pay_" + options.optString("order_id"));
                } else {
                    listener.onPaymentError(0, "{\"error\":{\"code\":\"BAD_REQUEST_ERROR\",\"description\":\"Payment processing cancelled by user\"}}");
                }
            }
        });
    }
}
