/*
 * Takes a payment request by intent and launches the payment SDK's PayActivity at once, passing
 * gateway credentials from the gateway_details JSON along with the amount, merchant transaction id
 * and date. The returned key and value arrays are merged into one JSON object together with
 * school, student, transaction and fee ids and the amount. That object is posted to the
 * update-payment endpoint. The activity finishes when that call responds, or whenever it is
 * restarted.
 */
package com.pridevio.sunflower.FeeModuleNew;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.atom.mobilepaymentsdk.PayActivity;
import com.pridevio.sunflower.BaseActivity;
import com.pridevio.sunflower.R;

import callbacks.ResponseCallback;
import config.ApiConfig;
import network.ApiRequest;
import org.json.JSONException;
import org.json.JSONObject;

public class SubPayActivity extends BaseActivity {

    /**
     * Parsed from the gateway_details extra; it must hold login, password, product_id,
     * account_number and both hash keys, or startPayment logs the JSONException and does not
     * launch the payment screen.
     */
    JSONObject gatewayDetails;
    String amount;
    String schoolId;
    String studentId;
    String studentName;
    String userEmail;
    String merchantTxn;
    String transactionId;
    String dateTime;
    private String merTxnId;
    String feeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_pay);
        Intent txnReceived = getIntent();

        try {
            // If this JSON is invalid, none of the extras after it are read and they stay null,
            // but startPayment still runs.
            gatewayDetails = new JSONObject(txnReceived.getStringExtra("gateway_details"));
            amount = txnReceived.getStringExtra("amount");
            schoolId = txnReceived.getStringExtra("school_id");
            studentId = txnReceived.getStringExtra("student_id");
            studentName = txnReceived.getStringExtra("student_name");
            userEmail = txnReceived.getStringExtra("userEmail");
            merchantTxn = txnReceived.getStringExtra("mer_txn");
            transactionId = txnReceived.getStringExtra("transaction_id");
            dateTime = txnReceived.getStringExtra("datetime");
            feeId = txnReceived.getStringExtra("feeID");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Keeps the merchant transaction id for the update payload built in onActivityResult.
        merTxnId = merchantTxn;

        startPayment(amount, dateTime, merTxnId);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Any return to this activity after it has been stopped closes it.
        finish();
    }

    private void startPayment(String amount, String dateTime, String merchantTxn) {

        try {
            Intent intent = new Intent(SubPayActivity.this, PayActivity.class);
            // The same login value serves as both merchant id and login id; the scheme amount is
            // fixed at "0".
            intent.putExtra("merchantId", gatewayDetails.getString("login"));
            intent.putExtra("txnscamt", "0");
            intent.putExtra("loginid", gatewayDetails.getString("login"));
            intent.putExtra("password", gatewayDetails.getString("password"));
            intent.putExtra("prodid", gatewayDetails.getString("product_id"));
            intent.putExtra("txncurr", "INR"); //for india it will be INR
            intent.putExtra("clientcode", "007");
            intent.putExtra("custacc", gatewayDetails.getString("account_number"));
            intent.putExtra("amt", amount);

            intent.putExtra("txnid", merchantTxn);
            intent.putExtra("date", dateTime);
            intent.putExtra("customerEmailID", "");

            intent.putExtra("ru", "https://payment.atomtech.in/mobilesdk/param");

            intent.putExtra("customerMobileNo", "");
            intent.putExtra("optionalUdf9", userEmail);//pass email here
            intent.putExtra("optionalUdf10", studentName);//pass student name here
            intent.putExtra("discriminator", "All");
            intent.putExtra("signature_request", gatewayDetails.getString("request_hash_key"));
            intent.putExtra("signature_response", gatewayDetails.getString("response_hash_key"));

            // Request code 1 is the value onActivityResult matches to recognise this payment's
            // result.
            startActivityForResult(intent, 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1) {
            if (intent != null) {
                // The SDK returns parallel key and value arrays; a null intent or either array
                // missing means no update is sent.
                String[] responseKeyArray = intent.getStringArrayExtra("responseKeyArray");
                String[] responseValueArray = intent.getStringArrayExtra("responseValueArray");
                if (responseKeyArray != null && responseValueArray != null) {
                    JSONObject paymentData = new JSONObject();
                    String fcode = "";
                    // Each pair is copied into paymentData and f_code is also captured for the
                    // log; indexing assumes the value array is at least as long as the key array.
                    for (int index = 0; index < responseKeyArray.length; index++) {
                        //here value coming in response key array is f_code
                        if (responseKeyArray[index].equals("f_code"))
                            fcode = responseValueArray[index];
                        try {

                            paymentData.put(responseKeyArray[index], responseValueArray[index]);
                            Log.e("dtaaar", responseKeyArray[index] + " resValue : " + responseValueArray[index] + "kkkkk   " + fcode);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    try {

                        // Local fields are added after the SDK values, so any SDK key with the
                        // same name, such as school_id, mer_txn or amounts, is overwritten.
                        paymentData.put("school_id", schoolId);
                        paymentData.put("student_id", studentId);
                        paymentData.put("mer_txn", merTxnId);
                        paymentData.put("payment_through", "2");
                        paymentData.put("transaction_id", transactionId);
                        Log.e("transaction_id_sending", transactionId);
                        paymentData.put("fee_dts_id", feeId);
                        paymentData.put("amounts", amount);

                        // The endpoint is the app's base URL joined with the configured
                        // update-payment path.
                        String url = appUtils.getBaseUrl() + ApiConfig.updatePaymentUrl;
                        updatePayment(paymentData, url);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Sends paymentData to url with ApiRequest. When a response arrives, it logs it, shows a toast
     * and finishes without inspecting the response body.
     */
    public void updatePayment(JSONObject paymentData, String url) {

        ApiRequest request = new ApiRequest(this, paymentData, url, new ResponseCallback() {
            @Override
            public void onResponse(String response) {
                Log.e("Payment_update", response);
                Toast.makeText(SubPayActivity.this, "Data Updated", Toast.LENGTH_SHORT).show();
                finish();

            }
        });
        request.execute();
    }
}
