package com.razorpay;

/**
 * Stand-in for Razorpay's listener of a checkout's result; the activity that opens Checkout is it.
 */
public interface PaymentResultListener {
    void onPaymentSuccess(String razorpayPaymentId);

    void onPaymentError(int code, String response);
}
