/*
 * Lists a student's fees per academic year and runs a gateway payment for a single fee. onCreate
 * reads the school and student ids from the local SchoolParent database, restores pending merchant
 * transaction ids from preferences, and requests academic years. That reply fills the spinner,
 * whose selections call loadFeeDetails, which FeeDetailsCallback and FeeDetailsProcessor handle. A
 * pay-now tap goes through onPayNow, createTransaction and startPayment to PayActivity.
 * onActivityResult then sends the gateway's reply to verifyTransaction. feeDtsIds, amounts,
 * discountAmounts, merTxn and transactionId carry state across these steps, so they must be set
 * before the payment result returns.
 */
package com.pridevio.sunflower;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;

import com.atom.mobilepaymentsdk.PayActivity;
import com.pridevio.sunflower.activities.Collections;
import com.pridevio.sunflower.FeeModuleGroup.FeeReceiptActivity_cust;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import fees.ProgressDialogHolder;
import config.ApiConfig;
import app.ui.styleable.NetworkChecker;
import callbacks.ResponseCallback;
import network.ApiRequest;
import models.FeeItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fees_Act extends BaseActivity implements ProgressDialogHolder.PayNowListener {

    Spinner academicYearSpinner;
    ListView feesListView;
    LinearLayout shimmerFrame;
    ArrayList<FeeItem> feeItems;
    Button payNowButton;
    /**
     * "Yes" or "No", written by FeeDetailsProcessor and copied into each FeeItem.
     */
    String gatewayEnabled = "";
    /**
     * Set only when the fee reply carries a gateway object; onPayNow and startPayment read their
     * gateway keys from it.
     */
    JSONObject gatewayDetails = null;
    private static String dataDirPath = "";
    private static String databaseName = "SchoolParent";
    String databasePath;
    /**
     * Server transaction id from the createTransaction reply, sent back in onActivityResult.
     */
    String transactionId = "";
    SharedPreferences preferences;
    SQLiteDatabase database;
    /**
     * After onPayNow, each of feeDtsIds and amounts holds exactly one entry, joined into comma
     * strings for requests.
     */
    ArrayList<String> feeDtsIds = new ArrayList<>();
    ArrayList<String> amounts = new ArrayList<>();
    ArrayList<String> academicYearIds;
    ArrayList<String> academicYearLabels;
    ProgressDialogHolder feeAdapter;
    /**
     * Pending merchant transaction ids, mirrored to the "mer_txns" preference in the list's
     * toString form, for example "[a1, b2]".
     */
    List<String> merTxns = new ArrayList<>();

    /**
     * Merchant transaction id of the payment in progress, taken from the createTransaction reply.
     */
    String merTxn;
    /**
     * Starts at 0, so spinner picks send mode "1". FeeDetailsProcessor sets it to 1, after which
     * picks send mode "2".
     */
    int selectionState = 0;
    String mute = "";
    String studentId;
    String studentName = "";
    String userEmail = "";
    String feeDtsId = "";
    String schoolId;
    String ulogin = "";
    String discountAmounts;
    double totalDue = 0.0;

    /**
     * The loader shown here is hidden by FeeDetailsProcessor. The callback carries yearId and mode
     * through to that processor.
     */
    final void loadFeeDetails(JSONObject request, String url, final String yearId, final String mode) {
        shimmerFrame.setVisibility(View.VISIBLE);
        new ApiRequest(this, request, url, new FeeDetailsCallback(this, mode, yearId)).execute();
    }

    /**
     * Every credential comes from gatewayDetails. A missing key throws JSONException, which skips
     * both the launch and the dialog dismissal. txnId is the server's mer_txn, and request code 1
     * is the code onActivityResult checks.
     */
    private void startPayment(String amount, String date, String txnId, String phone, String email) {
        try {
            Intent intentPay = new Intent(this, PayActivity.class);
            intentPay.putExtra("merchantId", gatewayDetails.getString("login"));
            intentPay.putExtra("txnscamt", "0");
            intentPay.putExtra("loginid", gatewayDetails.getString("login"));
            intentPay.putExtra("password", gatewayDetails.getString("password"));
            intentPay.putExtra("prodid", gatewayDetails.getString("product_id"));
            intentPay.putExtra("txncurr", "INR");
            intentPay.putExtra("clientcode", "007");
            intentPay.putExtra("custacc", gatewayDetails.getString("account_number"));
            intentPay.putExtra("amt", amount);
            intentPay.putExtra("txnid", txnId);
            intentPay.putExtra("date", date);
            intentPay.putExtra("customerEmailID", email);
            intentPay.putExtra("ru", "https://payment.atomtech.in/mobilesdk/param");
            intentPay.putExtra("customerMobileNo", phone);
            intentPay.putExtra("optionalUdf9", userEmail);
            intentPay.putExtra("optionalUdf10", studentName);
            intentPay.putExtra("discriminator", "All");
            intentPay.putExtra("signature_request", gatewayDetails.getString("request_hash_key"));
            intentPay.putExtra("signature_response", gatewayDetails.getString("response_hash_key"));
            startActivityForResult(intentPay, 1);
            ProgressDialogHolder.dialog.dismiss();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void loadAcademicYears(JSONObject request, String url) {
        new ApiRequest(this, request, url, new ResponseCallback() {
            @Override
            public void onResponse(String response) {
                if (response != null && !response.equals("")) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String status = jsonObject.getString("status");
                        if (status.equals("success")) {
                            JSONArray academicYears = jsonObject.getJSONArray("academicYears");
                            // The spinner gets these two fixed pairs whatever the array holds:
                            // position 0 maps to id "8" and position 1 to id "9".
                            // FeeDetailsProcessor relies on those indexes. The reply still needs
                            // status "success" and an academicYears array, or getJSONArray throws
                            // and no spinner is set.
                            academicYearIds.clear();
                            academicYearLabels.clear();
                            academicYearLabels.add("2021-2022");
                            academicYearIds.add("8");
                            academicYearLabels.add("2022-2023");
                            academicYearIds.add("9");

                            for (int i = 0; i < academicYears.length(); i++) {
                                academicYears.getJSONObject(i);
                            }
                            academicYearSpinner.setAdapter(new ArrayAdapter<String>(Fees_Act.this, android.R.layout.simple_dropdown_item_1line, academicYearLabels));
                            // The starting entry is index 1, year id "9".
                            academicYearSpinner.setSelection(1);
                            academicYearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    // Both branches build the same request and differ only in
                                    // mode. "1" allows FeeDetailsProcessor's fallback reloads; "2"
                                    // does not.
                                    if (selectionState == 0) {
                                        if (new NetworkChecker(Fees_Act.this).isConnected()) {
                                            try {
                                                JSONObject student = new JSONObject();
                                                student.put("school_id", schoolId);
                                                student.put("student_id", studentId);
                                                student.put("academic_year", academicYearIds.get(position));
                                                loadFeeDetails(student, appUtils.getBaseUrl() + "get-fee-details.php", academicYearIds.get(position), "1");
                                            } catch (Exception e) {
                                                Log.e("Exception", e.toString());
                                            }
                                        } else {
                                            Toast.makeText(Fees_Act.this, "Your not connected to internet", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        if (new NetworkChecker(Fees_Act.this).isConnected()) {
                                            try {
                                                JSONObject student = new JSONObject();
                                                student.put("school_id", schoolId);
                                                student.put("student_id", studentId);
                                                student.put("academic_year", academicYearIds.get(position));
                                                loadFeeDetails(student, appUtils.getBaseUrl() + "get-fee-details.php", academicYearIds.get(position), "2");
                                            } catch (Exception e) {
                                                Log.e("Exception", e.toString());
                                            }

                                        } else {
                                            Toast.makeText(Fees_Act.this, "Your not connected to internet", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });
                        } else {
                            Toast.makeText(Fees_Act.this, "" + status, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(Fees_Act.this, "Please Retry", Toast.LENGTH_SHORT).show();
                }
            }

        }).execute();
    }

    /**
     * Both outcomes drop merTxn from the pending list and persist the rest. An emptied list is
     * stored as "", which onCreate restores as nothing.
     */
    public void verifyTransaction(JSONObject request, String url) {
        new ApiRequest(this, request, url, new ResponseCallback() {
            @Override
            public void onResponse(String response) {
                Log.e("SucessResponse", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Status 1 opens the receipt screen for the returned invoice_id and closes
                    // this one.
                    if (jsonObject.getInt("status") == 1) {
                        merTxns.remove(merTxn);
                        if (merTxns.size() == 0) {
                            preferences.edit().putString("mer_txns", "").apply();
                        } else {
                            preferences.edit().putString("mer_txns", merTxns.toString()).apply();
                        }
                        String receiptId = jsonObject.getString("invoice_id");
                        finish();
                        startActivity(new Intent(getApplicationContext(), FeeReceiptActivity_cust.class).putExtra("invoice_id", receiptId));
                    } else {
                        merTxns.remove(merTxn);
                        if (merTxns.size() == 0) {
                            preferences.edit().putString("mer_txns", "").apply();
                        } else {
                            preferences.edit().putString("mer_txns", merTxns.toString()).apply();
                        }
                        // Any other status relaunches this screen from its own intent without
                        // animation and then finishes the current instance. The rewrite below
                        // stores "[]" when the list is empty, which onCreate also skips.
                        startActivity(getIntent().addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
                        finish();
                        preferences.edit().putString("mer_txns", merTxns.toString()).apply();
                        Toast.makeText(Fees_Act.this, "Transaction failed / Cancelled by You", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }).execute();
    }

    @Override
    public void onPayNow(int position, String totalFee, String title, String dueDate, String feeDts, String feeDtsId, String discountAmount) {

        feeDtsIds.clear();
        amounts.clear();
        this.feeDtsId = feeDtsId;
        discountAmounts = discountAmount;
        feeDtsIds.add(feeDtsId);
        amounts.add(totalFee);
        // totalFee must be an integer string such as "1125". This parse runs before the try, so
        // other text ends the call with NumberFormatException.
        int amount = Integer.parseInt(totalFee);
        if (new NetworkChecker(Fees_Act.this).isConnected()) {
            try {
                Date date = new Date();
                // The 14-digit stamp is prefixed with userEmail to form the mer_txn sent here.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                String merTxnId = sdf.format(date);
                String transactionTime = sdf1.format(date);

                JSONObject student = new JSONObject();
                student.put("date", transactionTime);
                student.put("surcharge", "NO");
                student.put("CardNumber", "");
                student.put("prod", gatewayDetails.getString("product_id"));
                student.put("clientcode", "001");
                student.put("mmp_txn", "");
                student.put("signature", "");
                student.put("udf5", "");
                student.put("amt", "" + amount);
                student.put("udf6", "");
                student.put("udf3", "");
                student.put("merchant_id", gatewayDetails.getString("login"));
                student.put("udf4", "");
                student.put("udf1", "");
                student.put("udf2", "");
                student.put("auth_code", "");
                student.put("discriminator", "All");
                student.put("mer_txn", userEmail + merTxnId);
                student.put("bank_txn", "");
                student.put("udf9", "");
                student.put("ipg_txn_id", "");
                student.put("bank_name", "");
                student.put("desc", "");
                student.put("payment_through", "2");
                student.put("f_code", "");
                student.put("school_id", schoolId);
                student.put("student_id", studentId);
                // The list's toString with brackets and spaces removed: ["123"] gives "[123]" and
                // then "123"; two ids would give "1,2".
                student.put("fee_dts_id", feeDtsIds.toString().replace("[", "").replace("]", "").replace(" ", ""));
                student.put("amounts", amounts.toString().replace("[", "").replace("]", "").replace(" ", ""));
                student.put("discount_amounts", discountAmount);
                // totalFee and transactionTime are passed on so createTransaction can hand them to
                // startPayment as amount and date.
                createTransaction(student, appUtils.getBaseUrl() + ApiConfig.createTransactionPath, totalFee, transactionTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(Fees_Act.this, "Please check your internet connectivity !", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches startPayment, and a null result intent is ignored. The value
        // array is indexed by key position, so it must be at least as long as the key array.
        if (requestCode == 1 && data != null) {
            String status = data.getStringExtra("status");
            String[] responseKeyArray = data.getStringArrayExtra("responseKeyArray");
            String[] responseValueArray = data.getStringArrayExtra("responseValueArray");
            String fCode = "";
            if (responseKeyArray != null && responseValueArray != null) {
                JSONObject paymentData = new JSONObject();
                for (int i = 0; i < responseKeyArray.length; i++) {
                    // fCode is only used in the log line below.
                    if (responseKeyArray[i].equals("f_code")) {
                        fCode = responseValueArray[i];
                    }
                    try {
                        paymentData.put(responseKeyArray[i], responseValueArray[i]);
                        Log.e("dtaaar", responseKeyArray[i] + " resValue : " + responseValueArray[i] + fCode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                try {
                    // put replaces keys of the same name, so these values override gateway entries
                    // such as mer_txn.
                    paymentData.put("school_id", schoolId);
                    paymentData.put("student_id", studentId);
                    paymentData.put("mer_txn", merTxn);
                    paymentData.put("payment_through", "2");
                    paymentData.put("discount_amounts", discountAmounts);
                    paymentData.put("transaction_id", transactionId);
                    paymentData.put("fee_dts_id", feeDtsIds.toString().replace("[", "").replace("]", "").replace(" ", ""));
                    paymentData.put("amounts", amounts.toString().replace("[", "").replace("]", "").replace(" ", ""));
                    verifyTransaction(paymentData, appUtils.getBaseUrl() + ApiConfig.updateTransactionPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fees_);
        academicYearSpinner = findViewById(R.id.academic_year);
        shimmerFrame = findViewById(R.id.shimmerFrame);
        payNowButton = findViewById(R.id.paynow);
        academicYearIds = new ArrayList<>();
        academicYearLabels = new ArrayList<>();

        preferences = getSharedPreferences("Users", MODE_PRIVATE);
        String pendingTxns = preferences.getString("mer_txns", "");
        // For example, "[a1, b2]" becomes "a1, b2" and splits on ", " into two ids. Both "" and
        // "[]" have length 2 or less and restore nothing.
        if (pendingTxns.length() > 2) merTxns.addAll(Arrays.asList(pendingTxns.substring(1, pendingTxns.length() - 1).split(", ")));

        ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.ab_bg)));
        actionBar.setTitle("VIEW FEE");
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setStackedBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        actionBar.setHomeButtonEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        actionBar.setDisplayHomeAsUpEnabled(true);
        try {
            dataDirPath = getApplicationInfo().dataDir + "/databases/";
            databasePath = dataDirPath + databaseName;
            database = SQLiteDatabase.openOrCreateDatabase(databasePath, null);
            // Only the first row is read. If this fails, for example on an empty table, the catch
            // leaves studentId and schoolId null and the string fields at "".
            Cursor c = database.rawQuery("select uemail,student_name,mute,ulogin,school_id,student_id from SchoolParent", null);
            c.moveToFirst();
            userEmail = c.getString(c.getColumnIndex("uemail"));
            studentName = c.getString(c.getColumnIndex("student_name"));
            mute = c.getString(c.getColumnIndex("mute"));
            ulogin = c.getString(c.getColumnIndex("ulogin"));
            studentId = c.getString(c.getColumnIndex("student_id"));
            schoolId = c.getString(c.getColumnIndex("school_id"));
            /*
             * Close the cursor when done
             */
            c.close();
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        feeItems = new ArrayList<>();
        if (new NetworkChecker(this).isConnected()) {
            try {
                JSONObject student = new JSONObject();
                // With org.json, putting a null value removes the key, so a null schoolId leaves
                // school_id out of the request.
                student.put("school_id", schoolId);
                loadAcademicYears(student, appUtils.getBaseUrl() + "get-academic-years.php");
            } catch (Exception e) {
                Log.e("Exception", e.toString());
            }

        } else {
            Toast.makeText(this, "Your not connected to internet", Toast.LENGTH_SHORT).show();
        }
        feesListView = findViewById(R.id.fees_list);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.fee_history, menu);
        // The fee_history item must declare an action view, or getActionView returns null. A click
        // on that view opens Collections.
        MenuItem item = menu.findItem(R.id.fee_history);
        View layout = item.getActionView();
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Fees_Act.this, Collections.class));
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // After onBackPressed the item is still passed to the superclass.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A status 1 reply starts the payment and records its ids. Any other status does nothing
     * visible, and an empty reply shows a retry toast.
     */
    public void createTransaction(JSONObject request, String url, final String amount, final String date) {
        new ApiRequest(this, request, url, new ResponseCallback() {

            @Override
            public void onResponse(String response) {
                Log.e("Transaction_Sending", request.toString());
                Log.e("Transaction_Response", response);
                if (!response.equals("")) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int status = jsonObject.getInt("status");
                        if (status == 1) {
                            transactionId = jsonObject.getString("transaction_id");
                            String merTxnId = jsonObject.getString("mer_txn");
                            String phone = jsonObject.getString("residence_phone");
                            String email = jsonObject.getString("parent_email");
                            startPayment(amount, date, merTxnId, phone, email);
                            // Stored after startPayment returns, which only requests the launch.
                            // onActivityResult and verifyTransaction read these values when the
                            // result arrives.
                            merTxn = merTxnId;
                            merTxns.add(merTxnId);
                            preferences.edit().putString("mer_txns", merTxns.toString()).apply();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(Fees_Act.this, "Please try again", Toast.LENGTH_SHORT).show();
                }
            }
        }).execute();
    }
}
