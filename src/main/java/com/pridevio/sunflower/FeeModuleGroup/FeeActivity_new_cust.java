/*
 * Shows a student's fees for one academic year and takes payment through the gateway that the
 * server names in gateway_type. onCreate reads the school and student ids from the local
 * SchoolParent table, restores pending merchant transaction refs from SharedPreferences and loads
 * the academic years. Picking a year, or onResume, calls loadFeeDetails, which rebuilds feeGroups,
 * the totals and payableAmount and hands them to a new FeeGroupAdapter. The adapter's onPay starts
 * a chain of server calls for the chosen gateway, and those calls set transactionId and merTxnId.
 * Each gateway's result path ends in submitPaymentStatus, which opens the receipt or restarts this
 * screen.
 */
package com.pridevio.sunflower.FeeModuleGroup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.atom.mobilepaymentsdk.PayActivity;
import com.easebuzz.payment.kit.PWECouponsActivity;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;
import com.pridevio.sunflower.BaseActivity;
import com.pridevio.sunflower.GridActivity;
import com.pridevio.sunflower.R;
import com.pridevio.sunflower.activities.Collections;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.ui.styleable.NetworkChecker;

import config.ApiConfig;
import callbacks.ResponseCallback;
import models.FeeItem;
import network.ApiRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Range lint suppression covers the cursor getColumnIndex lookups in onCreate, whose results
 * go straight into getString. The class receives Razorpay checkout results through
 * PaymentResultListener and pay taps through the adapters' listener interfaces. loadFeeDetails
 * registers it with each new FeeGroupAdapter it creates.
 */
@SuppressLint("Range")
public class FeeActivity_new_cust extends BaseActivity implements PaymentResultListener, FeeGroupAdapter.PayListener, FeeSubItemAdapter.SubItemPayListener {
    Button payNowButton;
    /**
     * The listener is installed only once loadAcademicYears succeeds. loadFeeDetails may disable
     * the spinner so that no other year can be chosen.
     */
    Spinner academicYearSpinner;
    TextView totalAmountView;

    /**
     * These are parallel lists. Index i of academicYearNames is the label shown in the spinner,
     * and index i of academicYearIds is the id sent as academic_year, so the two are always
     * cleared and filled together.
     */
    ArrayList<String> academicYearNames;
    ArrayList<String> academicYearIds;
    /**
     * A new adapter is built on every successful fee load, so this reference always points at the
     * adapter for the current feeGroups.
     */
    FeeGroupAdapter feeAdapter;
    ListView feesListView;
    /**
     * Holds one FeeItem per key of groupfees, plus one per entry of feeDetails. It is cleared and
     * refilled on each successful loadFeeDetails.
     */
    ArrayList<FeeItem> feeGroups;


    /**
     * Running sums of the integer part of total_fee, paid_amount and balance over every fee row of
     * the last load. currentBalance ends as the balance total of the last group read.
     */
    int totalFee, totalPaid, totalBalance, currentBalance;
    /**
     * Set to 1 once loadFeeDetails has attached its adapter. Because the field is static, the
     * value outlives this activity instance.
     */
    public static int dataLoaded;
    /**
     * databasePath is replaced in onCreate by the app's data dir plus databases/, and databaseFile
     * joins it with databaseName.
     */
    private static String databasePath = "", databaseName = "SchoolParent";
    String databaseFile, muteFlag = "", userLogin = "", schoolName, studentName = "";
    SQLiteDatabase database;
    /**
     * gatewayType and gatewayDetails come from gateway_details in loadFeeDetails, and onPay picks
     * its branch from them. transactionId, merchantTxnRef and merTxnId are filled from server
     * replies before a gateway screen opens, and the result callbacks read them back.
     */
    String userEmail = "", studentId, authHeader = "", schoolId, transactionId = "", gatewayType = "", merchantTxnRef = "", pendingFeeId = "", gatewayAvailable = "", merTxnId = "";
    /**
     * Merchant refs the server has handed out that are not yet settled. The list is mirrored to
     * the prefs key mer_txns as its toString form, for example [A1, B2], so that onCreate can
     * rebuild it. submitPaymentStatus removes settled entries.
     */
    List<String> merTxnIds = new ArrayList<>();
    SharedPreferences prefs;
    Button accountsButton;
    /**
     * Stays null until a fee load sees an object for gateway_details. onPay, launchAtomPayment,
     * requestEasebuzzPayment and createJodoOrder read its login, password and other keys.
     */
    JSONObject gatewayDetails = null;
    /**
     * Zeroed on each successful fee load and set from totalDue in onPay. It is sent as amt by
     * launchAtomPayment and by both Razorpay callbacks.
     */
    double payableAmount = 0;
    /**
     * feeDtsIds and feeAmounts hold the selection being paid. onPay clears both and adds one entry
     * to each. Every request joins them by stripping brackets and spaces, so [12, 15] is sent as
     * 12,15.
     */
    ArrayList<String> feeDtsIds = new ArrayList<>();
    /**
     * Set by a spinner selection or by onResume. loadFeeDetails compares it against fixed year
     * ids, so it must be non-null before a fee load answers.
     */
    private String selectedYear;
    ArrayList<String> feeAmounts = new ArrayList<>();
    /**
     * Set to 1 after the first successful fee load.
     */
    int initialized = 0;
    /**
     * Filled during a fee load with every row whose integer balance text is not "0", in the order
     * the rows arrive, across all groups.
     */
    ArrayList<String> pendingFeeIds = new ArrayList<>();
    ArrayList<String> pendingBalances = new ArrayList<>();
    /**
     * Registered in onCreate and launched by requestEasebuzzAccessKey. Its callback handles the
     * result only when gatewayType is "9".
     */
    private ActivityResultLauncher<Intent> paymentLauncher;

    /**
     * Builds an HTTP Basic value from apiKey:apiSecret, as Base64 of the UTF-8 bytes, stores it in
     * authHeader and passes it to createRazorpayOrder. The receipt and discount arguments pass
     * straight through unchanged.
     */
    private void authorizeAndCreateOrder(String apiKey, String apiSecret, int totalAmount, String name, String discountAmounts) {
        String credentials = apiKey + ":" + apiSecret;
        byte[] byteCredentials = credentials.getBytes(StandardCharsets.UTF_8);
        String base64EncodedCredentials = null;

        // java.util.Base64 exists only from API level 26 (O). On older devices this block is
        // skipped and authHeader keeps the value it already held.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            base64EncodedCredentials = Base64.getEncoder().encodeToString(byteCredentials);
            authHeader = "Basic " + base64EncodedCredentials;
        }
        createRazorpayOrder(authHeader, totalAmount, name, discountAmounts, apiKey);
    }


    /**
     * Posts an order with amount, currency and receipt to the URL in R.string.razorpay_orders_url,
     * authorised by the header passed in. When the reply carries an id, that id goes to
     * preparePaymentRequest, which registers the payment with the school server before checkout
     * opens. Errors are only logged.
     */
    private void createRazorpayOrder(String authHeader, int totalAmount, String receiptId, String discountAmounts, String merchantID) {
        // Create JSON object for request body
        JSONObject requestBody = new JSONObject();
        try {
            // Appending "00" to the decimal text multiplies the whole amount by 100. For example,
            // totalAmount 250 becomes "25000", which Integer.valueOf reads as 25000 paise.
            requestBody.put("amount", Integer.valueOf(totalAmount + "00"));  // Amount in paise
            requestBody.put("currency", "INR");
            requestBody.put("receipt", receiptId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Create JsonObjectRequest
        Request<JSONObject> jsonObjectRequest = new JsonObjectRequest(
                getString(R.string.razorpay_orders_url),
                requestBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // The order id returned here becomes mer_txn in preparePaymentRequest.
                            String razorpay_order_id = response.getString("id");
                            Log.e("RazorPay_order_id", razorpay_order_id);
                            preparePaymentRequest(razorpay_order_id, discountAmounts, totalAmount, merchantID);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Handle error response
                        Log.e("Error", error.toString());
                    }
                }
        ) {
            // Volley calls this while sending the request. authHeader here is the method
            // parameter, which shadows the field of the same name.
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", authHeader);
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };

        // Disable caching if needed
        jsonObjectRequest.setShouldCache(false);

        // Request queue to handle the request
        RequestQueue requestQueue = Volley.newRequestQueue(FeeActivity_new_cust.this);
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Fetches the school's academic years, keeps the last three in the spinner and preselects the
     * one equal to GridActivity.academicYear. It then installs the listener that loads fees for
     * each chosen year. Empty replies and non-success statuses only show a toast and leave the
     * spinner unchanged.
     */
    private void loadAcademicYears(JSONObject requestData, String url) {
        new ApiRequest(this, requestData, url, new ResponseCallback() {
            @Override
            public void onResponse(String result) {

                // ApiRequest hands back null or an empty string when the call produced no body,
                // and both cases are treated as a failed request.
                if (result == null || result.equals("")) {
                    Toast.makeText(FeeActivity_new_cust.this, "Please Retry", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        JSONObject jsonResponse = new JSONObject(result);
                        String status = jsonResponse.getString("status");
                        if (status.equals("success")) {
                            JSONArray yearsArray = jsonResponse.getJSONArray("academicYears");

                            // Both lists are cleared first, so a repeated call does not stack old
                            // years. With five years returned, the loop starts at max(0, 5-3)=2
                            // and keeps indices 2, 3 and 4. With two years it keeps both.
                            academicYearIds.clear();
                            academicYearNames.clear();

                            // Only the last three academic years are offered
                            for (int i = Math.max(0, yearsArray.length() - 3); i < yearsArray.length(); i++) {
                                JSONObject yearObject = yearsArray.getJSONObject(i);
                                academicYearIds.add(yearObject.getString("id"));
                                academicYearNames.add(yearObject.getString("academic_year"));
                            }
                            // The adapter shows academicYearNames, so the spinner position doubles
                            // as an index into academicYearIds.
                            ArrayAdapter<String> array=new ArrayAdapter<>(FeeActivity_new_cust.this, android.R.layout.simple_dropdown_item_1line, academicYearNames);
                            academicYearSpinner.setAdapter(array);
                            // Position 0 is the fallback. The loop then moves to the id equal to
                            // GridActivity.academicYear, and if no kept year matches, the first
                            // kept year stays selected.
                            academicYearSpinner.setSelection(0);

                            for (int i=0;i<academicYearIds.size();i++){
                                if(GridActivity.academicYear.equals(academicYearIds.get(i))) {
                                    academicYearSpinner.setSelection(i);
                                }
                            }

                            academicYearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    // Stored before the request is sent because loadFeeDetails
                                    // later compares selectedYear against fixed ids.
                                    selectedYear = academicYearIds.get(position);
                                    Log.e("selectionyy", selectedYear.toString());

                                    // Without a network connection the selection only shows a
                                    // toast, and the previous year's list stays on screen.
                                    if (new NetworkChecker(FeeActivity_new_cust.this).isConnected()) {
                                        try {
                                            JSONObject requestData = new JSONObject();
                                            requestData.put("school_id", schoolId);
                                            requestData.put("student_id", studentId);
                                            requestData.put("academic_year", academicYearIds.get(position));
                                            loadFeeDetails(requestData, appUtils.getBaseUrl() + "get-updated-group-fee-details.php");
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    } else {
                                        Toast.makeText(FeeActivity_new_cust.this, "Your not connected to internet", Toast.LENGTH_SHORT).show();
                                    }


                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });
                        } else {
                            // The server status text itself is shown as the toast message.
                            Toast.makeText(FeeActivity_new_cust.this, "" + status, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }).execute();
    }

    /**
     * Requests one year's fees and rebuilds the screen state from the reply: gateway availability,
     * the group list, running totals, pending ids and a fresh adapter. Rows arrive in two shapes.
     * groupfees maps a group name to an array of rows, while feeDetails is a flat array in which
     * each row becomes its own group with one sub-item. Across both shapes, only the first row
     * with a positive balance opens its group.
     */
    private void loadFeeDetails(JSONObject requestData, String url) {
        // The button is hidden before the request goes out. The branches below never make it
        // visible again.
        accountsButton.setVisibility(View.GONE);
        new ApiRequest(FeeActivity_new_cust.this, requestData, url, new ResponseCallback() {
            @Override
            public void onResponse(String result) {
                // An empty reply leaves the previous list, totals and adapter untouched.
                if (result == null || result.equals("")) {
                    Toast.makeText(FeeActivity_new_cust.this, "Please Retry", Toast.LENGTH_SHORT).show();
                } else {
                    Log.e("fee_details", result);
                    try {

                        JSONObject jsonResponse = new JSONObject(result);
                        String status = jsonResponse.getString("status");
                        if (status.equals("success")) {
                            // Zeroed here and set again by onPay before any payment starts.
                            payableAmount = 0;

                            JSONObject groupFees = new JSONObject();
                            // The server sends [] instead of an object when there are no groups,
                            // and getJSONObject would throw on an array. The check keeps the empty
                            // object built just above in that case.
                            if(!jsonResponse.getString("groupfees").equals("[]")){
                                groupFees = jsonResponse.getJSONObject("groupfees");
                            }

                            JSONArray feeDetails = new JSONArray();
                            // The same guard applies to feeDetails: when the text is [], the empty
                            // array built above is kept, so its length reads 0.
                            if(!jsonResponse.getString("feeDetails").equals("[]")){
                                feeDetails = jsonResponse.getJSONArray("feeDetails");
                            }



                            // gateway_details is either false or an object. equals(false) compares
                            // it against Boolean.FALSE, so any object value takes the else branch,
                            // and its gateway_type becomes the switch value in onPay. When it is
                            // false, gatewayDetails and gatewayType keep the values from any
                            // earlier load.
                            if (jsonResponse.get("gateway_details").equals(false)) {
                                // gatewayDetails is a boolean
                                gatewayAvailable = "No";
                            } else {
                                // gatewayDetails is a JSONObject
                                gatewayAvailable = "Yes";
                                gatewayDetails = jsonResponse.getJSONObject("gateway_details");

                                // Extract gateway_type from gatewayDetails
                                gatewayType = gatewayDetails.getString("gateway_type");
                            }

                            // Everything derived from an earlier reply is reset here, so the
                            // totals and lists describe only this year.
                            feeGroups.clear();
                            feeDtsIds.clear();
                            feeAmounts.clear();
                            currentBalance = 0;
                            totalFee = 0;
                            totalPaid = 0;
                            totalBalance = 0;
                            pendingFeeIds.clear();
                            pendingBalances.clear();
                            // Sums the balance of every group from both shapes. It decides the
                            // button and spinner handling after the loops.
                            int totalBalanceAmount = 0;
                            // Flag to ensure only one group is shown
                            boolean firstVisibleItemFound = false;



                            // Either shape alone is enough to show the list.
                            if(groupFees.length() != 0 || feeDetails.length() != 0){
                                feesListView.setVisibility(View.VISIBLE);

                                Iterator<String> keys = groupFees.keys();
                                while (keys.hasNext()) {
                                    String key = keys.next();
                                    FeeItem item = new FeeItem();
                                    item.setGatewayAvailable(gatewayAvailable);
                                    // The group key itself is the title shown for the group.
                                    item.setTitle(key);

                                    JSONArray groupFeeArray = groupFees.getJSONArray(key);
                                    ArrayList<FeeItem> subItems = new ArrayList<>();

                                    ArrayList<String> fee_dts_ids = new ArrayList<>();
                                    ArrayList<String> balances = new ArrayList<>();


                                    // Any group that has rows starts as "hide". Only the first row
                                    // with a positive balance, checked below, can switch its group
                                    // to "show".
                                    if (groupFeeArray.length() != 0) {
                                        item.setGroupVisibility("hide");
                                    }
                                    // totalAmount and totalAmount1 both sum this group's balances.
                                    // The first becomes the payable amount and the second the
                                    // balance amount.
                                    int totalAmount = 0;
                                    int totalAmount1 = 0;
                                    int groupTotalFee = 0;

                                    String selectedFlag = null;

                                    for (int i = 0; i < groupFeeArray.length(); i++) {
                                        JSONObject feeObject = groupFeeArray.getJSONObject(i);
                                        // Only the text before the first dot is parsed. For
                                        // example, "1500.50" splits into "1500" and "50", giving
                                        // 1500, so any fraction is dropped. "1500" parses
                                        // unchanged.
                                        totalBalance += Integer.parseInt(feeObject.getString("balance").split("\\.")[0]);
                                        totalFee += Integer.parseInt(feeObject.getString("total_fee").split("\\.")[0]);
                                        totalPaid += Integer.parseInt(feeObject.getString("paid_amount").split("\\.")[0]);

                                        FeeItem subItem = new FeeItem();
                                        subItem.setFeeDtsId(feeObject.getString("fee_dts_id"));
                                        subItem.setTitle(feeObject.getString("fee_head"));
                                        subItem.setTermDate(feeObject.getString("term_date"));
                                        subItem.setTotalFee(feeObject.getString("total_fee").split("\\.")[0]);
                                        subItem.setBalance(feeObject.getString("balance").split("\\.")[0]);
                                        subItem.setPaidAmount(feeObject.getString("paid_amount").split("\\.")[0]);

                                        totalAmount += Integer.parseInt(feeObject.getString("balance").split("\\.")[0]);
                                        totalAmount1 += Integer.parseInt(feeObject.getString("balance").split("\\.")[0]);
                                        groupTotalFee += Integer.parseInt(feeObject.getString("total_fee").split("\\.")[0]);
                                        subItem.setTotalFeeLabel(feeObject.getString("total_fee").split("\\.")[0]);

                                        // Set item visibility to hide
                                        subItem.setItemVisibility("hide");

                                        // If this is the first item with balance > 0, make the group visible
                                        if (feeObject.getInt("balance") > 0 && !firstVisibleItemFound) {
                                            // The group gets "show" here and selectedFlag records
                                            // the same value. Every later group keeps "hide" and a
                                            // null expanded flag.
                                            item.setGroupVisibility("show");  // Make this group visible
                                            selectedFlag = "show";
                                            firstVisibleItemFound = true;
                                        }

                                        // A row is owed when its integer balance text is not "0".
                                        // Its id and balance go into this group's lists, which are
                                        // stored on the item below, and into the screen-wide
                                        // pending lists.
                                        if (!feeObject.getString("balance").split("\\.")[0].equals("0")) {
                                            fee_dts_ids.add(feeObject.getString("fee_dts_id"));
                                            balances.add(feeObject.getString("balance").split("\\.")[0]);

                                            pendingFeeIds.add(feeObject.getString("fee_dts_id"));
                                            pendingBalances.add(feeObject.getString("balance").split("\\.")[0]);

                                        }
                                        // Overwritten after every row, so the value left at the
                                        // end belongs to the last group processed.
                                        currentBalance = totalAmount;
                                        subItems.add(subItem);
                                    }

                                    // paymentStatus is "1" when the group owes nothing and "2"
                                    // when any balance remains.
                                    if (totalAmount == 0) {
                                        item.setPaymentStatus("1");
                                    } else {
                                        item.setPaymentStatus("2");
                                    }

                                    // Joined the same way as request fields, so [7, 9] becomes
                                    // 7,9, and an empty list becomes the empty string.
                                    item.setFeeDtsIds(fee_dts_ids.toString().replace("[", "")
                                            .replace("]", "").replace(" ", ""));
                                    item.setBalances(balances.toString().replace("[", "")
                                            .replace("]", "").replace(" ", ""));
                                    item.setPayableAmount("" + totalAmount);
                                    item.setBalanceAmount("" + totalAmount1);
                                    item.setTotalFee("" + groupTotalFee);
                                    // Stays null unless this group held the first row with a
                                    // positive balance.
                                    item.setExpandedFlag(selectedFlag);
                                    item.setSubItems(subItems);
                                    feeGroups.add(item);
                                    // Adds this group's balance to the screen-wide total that is
                                    // checked after both loops.
                                    totalBalanceAmount += totalAmount1;
                                }

                                // Each feeDetails entry becomes a group titled by its fee_head,
                                // holding a single sub-item titled by term_name.
                                if (feeDetails.length() > 0) {
                                    for (int i = 0; i < feeDetails.length(); i++) {
                                        FeeItem item = new FeeItem();
                                        item.setGatewayAvailable(gatewayAvailable);
                                        item.setTitle(feeDetails.getJSONObject(i).getString("fee_head"));

                                        ArrayList<FeeItem> subItems = new ArrayList<>();

                                        ArrayList<String> fee_dts_ids = new ArrayList<>();
                                        ArrayList<String> balances = new ArrayList<>();

                                        // Always true inside this loop, so every such group starts
                                        // as "hide" until the first-balance check below.
                                        if (feeDetails.length() != 0) {
                                            item.setGroupVisibility("hide");
                                        }
                                        int totalAmount = 0;
                                        int totalAmount1 = 0;
                                        int groupTotalFee = 0;

                                        String selectedFlag = null;

                                            // There is no inner loop in this branch. The entry at
                                            // index i is this group's only row.
                                            JSONObject feeObject = feeDetails.getJSONObject(i);
                                            totalBalance += Integer.parseInt(feeObject.getString("balance").split("\\.")[0]);
                                            totalFee += Integer.parseInt(feeObject.getString("total_fee").split("\\.")[0]);
                                            totalPaid += Integer.parseInt(feeObject.getString("paid_amount").split("\\.")[0]);

                                            FeeItem subItem = new FeeItem();
                                            subItem.setFeeDtsId(feeObject.getString("fee_dts_id"));
                                            subItem.setTitle(feeObject.getString("term_name"));
                                            subItem.setTermDate(feeObject.getString("term_date"));
                                            subItem.setTotalFee(feeObject.getString("total_fee").split("\\.")[0]);
                                            subItem.setBalance(feeObject.getString("balance").split("\\.")[0]);
                                            subItem.setPaidAmount(feeObject.getString("paid_amount").split("\\.")[0]);

                                            totalAmount += Integer.parseInt(feeObject.getString("balance").split("\\.")[0]);
                                            totalAmount1 += Integer.parseInt(feeObject.getString("balance").split("\\.")[0]);
                                            groupTotalFee += Integer.parseInt(feeObject.getString("total_fee").split("\\.")[0]);
                                            subItem.setTotalFeeLabel(feeObject.getString("total_fee").split("\\.")[0]);

                                            // Set item visibility to hide
                                            subItem.setItemVisibility("hide");

                                            // If this is the first item with balance > 0, make the group visible
                                            if (feeObject.getInt("balance") > 0 && !firstVisibleItemFound) {
                                                item.setGroupVisibility("show");  // Make this group visible
                                                selectedFlag = "show";
                                                firstVisibleItemFound = true;
                                            }

                                            if (!feeObject.getString("balance").split("\\.")[0].equals("0")) {
                                                fee_dts_ids.add(feeObject.getString("fee_dts_id"));
                                                balances.add(feeObject.getString("balance").split("\\.")[0]);

                                                pendingFeeIds.add(feeObject.getString("fee_dts_id"));
                                                pendingBalances.add(feeObject.getString("balance").split("\\.")[0]);

                                            }
                                            // With a single row, this equals that row's integer
                                            // balance.
                                            currentBalance = totalAmount;
                                            subItems.add(subItem);


                                        // Uses the same status rule as the groupfees groups: "1"
                                        // when nothing is owed, "2" otherwise.
                                        if (totalAmount == 0) {
                                            item.setPaymentStatus("1");
                                        } else {
                                            item.setPaymentStatus("2");
                                        }

                                        // This entry's balance joins the same total as the
                                        // groupfees groups.
                                        totalBalanceAmount += totalAmount1;

                                        item.setFeeDtsIds(fee_dts_ids.toString().replace("[", "")
                                                .replace("]", "").replace(" ", ""));
                                        item.setBalances(balances.toString().replace("[", "")
                                                .replace("]", "").replace(" ", ""));
                                        item.setPayableAmount("" + totalAmount);
                                        item.setBalanceAmount("" + totalAmount1);  // Store total balance
                                        item.setTotalFee("" + groupTotalFee);
                                        item.setExpandedFlag(selectedFlag);  // Set the hide/show flag directly
                                        item.setSubItems(subItems);
                                        feeGroups.add(item);
                                    }
                                }

                            } else {
                                // With neither groups nor feeDetails, the list is hidden. The
                                // steps below still run, so an empty adapter is attached and
                                // dataLoaded is set.
                                feesListView.setVisibility(View.GONE);
                                Toast.makeText(FeeActivity_new_cust.this, "No Data Found!", Toast.LENGTH_SHORT).show();
                            }

                            // The button was already hidden at the start of this method. Here it
                            // is hidden again either for a positive total with selectedYear other
                            // than "11", or for a zero total.
                            if (totalBalanceAmount > 0) {
                                if (!selectedYear.equals("11")) {
                                    accountsButton.setVisibility(View.GONE);
                                }
                            } else {
                                accountsButton.setVisibility(View.GONE);
                            }

                            // Marks that at least one fee load has finished.
                            initialized =1;

                            // For selectedYear "8", an outstanding total locks the spinner so that
                            // no other year can be picked. When nothing is owed, the spinner is
                            // moved back to the year equal to GridActivity.academicYear.
                            if (selectedYear.equals("8")){
                                Log.e("pendingBalance", String.valueOf(totalBalanceAmount)+feeAmounts.toString());
                                if(totalBalanceAmount>0){
                                    academicYearSpinner.setFocusable(false);
                                    academicYearSpinner.setEnabled(false);
                                }else{
                                    for (int i=0;i<academicYearIds.size();i++){
                                        if(GridActivity.academicYear.equals(academicYearIds.get(i))) {
                                            academicYearSpinner.setSelection(i);
                                        }
                                    }
                                }
                            }

                            // Registering this activity as PayListener is how the adapter's pay
                            // taps reach onPay.
                            feeAdapter = new FeeGroupAdapter(FeeActivity_new_cust.this, feeGroups);
                            feeAdapter.setPayListener(FeeActivity_new_cust.this);
                            feesListView.setAdapter(feeAdapter);
                            // Set only on the success path. Empty or failed replies leave the
                            // static value as it was.
                            dataLoaded = 1;
                        } else {
                            Toast.makeText(FeeActivity_new_cust.this, "Failed", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }).execute();
    }



    /**
     * Registers a Razorpay payment with the school server before checkout opens. orderId from
     * createRazorpayOrder goes in mer_txn, amount in amt, and the current feeDtsIds and
     * feeAmounts, joined into comma lists, say which rows are being paid. Most of the other fields
     * are sent empty. Without a network connection it only shows a toast.
     */
    private void preparePaymentRequest(String orderId, String discountAmounts, int amount, String key){
        Date currentDate = new Date();

        SimpleDateFormat dateFormatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        String formattedDate = dateFormatter.format(currentDate);

        if (new NetworkChecker(FeeActivity_new_cust.this).isConnected()) {
            try {
                JSONObject requestData = new JSONObject();
                requestData.put("date", formattedDate);
                requestData.put("surcharge", "NO");
                requestData.put("CardNumber", "");
                requestData.put("clientcode", "001");
                requestData.put("mmp_txn", "");
                requestData.put("signature", "");
                requestData.put("udf5", "");
                requestData.put("amt", ""+amount);
                requestData.put("udf6", "");
                requestData.put("udf3", "");
                requestData.put("udf4", "");
                requestData.put("udf1", "");
                requestData.put("udf2", "");
                requestData.put("auth_code", "");
                requestData.put("discriminator", "All");
                requestData.put("mer_txn", orderId);
                requestData.put("payment_through", "2");
                // Sends the versionCode of the installed package. getPackageInfo can throw, and
                // the catch below absorbs that.
                requestData.put("app_version", String.valueOf(getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionCode));
                requestData.put("bank_txn", "");
                requestData.put("udf9", "");
                requestData.put("ipg_txn_id", "");
                requestData.put("bank_name", "");
                requestData.put("desc", "");
                requestData.put("f_code", "");
                requestData.put("school_id", schoolId);
                requestData.put("student_id", studentId);
                // onPay leaves exactly one entry in each list, so these fields usually carry that
                // entry's text unchanged.
                requestData.put("fee_dts_id", feeDtsIds.toString().replace("[", "")
                        .replace("]", "").replace(" ", ""));
                requestData.put("amounts", feeAmounts.toString().replace("[", "")
                        .replace("]", "").replace(" ", ""));
                // Comes from onPay's gateway "3" branch, which always passes "0".
                requestData.put("discount_amounts", discountAmounts);

                // The request is queued before the log line runs. The checkout opens later, from
                // the reply.
                submitPaymentRequest(requestData, appUtils.getBaseUrl() + ApiConfig.paymentRequestPath, amount, key);

                Log.e("Payment_Request", requestData.toString());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            Toast.makeText(this, "Please check your internet connectivity !", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * On status 1 it stores the server's transaction_id and opens checkout with the returned
     * mer_txn as order_id, prefilling the parent's phone and email. It then records that mer_txn
     * as merTxnId and in the persisted pending list. Any other status is ignored.
     */
    private void submitPaymentRequest(JSONObject requestData, String url, int amount, String keyId) {

        ApiRequest request = new ApiRequest(this, requestData, url, new ResponseCallback() {
            @Override
            public void onResponse(String result) {
                Log.e("REQUEST RESPONSE", result);
                try {
                    // Parse the response to JSONObject
                    JSONObject jsonResponse = new JSONObject(result);
                    int status = jsonResponse.getInt("status");
                    if (status == 1) {
                        // Extract necessary information from the response
                        transactionId = jsonResponse.getString("transaction_id");
                        // The local variable shadows the field. The field is assigned explicitly
                        // below so that the payment callbacks can read it.
                        String merTxnId = jsonResponse.getString("mer_txn");
                        String phone = jsonResponse.getString("residence_phone");
                        String email = jsonResponse.getString("parent_email");

                        // Call the method to open Razorpay checkout page
                        openRazorpayCheckout(amount, merTxnId, phone, email, keyId);
                        // Assigned after checkout is opened. The checkout result arrives only
                        // later through onPaymentSuccess or onPaymentError, which read this field.
                        FeeActivity_new_cust.this.merTxnId = merTxnId;
                        merTxnIds.add(merTxnId);
                        // Persisting the list right away keeps the ref in prefs until
                        // submitPaymentStatus removes it, even if this screen is destroyed during
                        // payment.
                        prefs.edit().putString("mer_txns", merTxnIds.toString()).apply();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // Send the request
        request.execute();
    }


    /**
     * Opens Razorpay's checkout over this activity, and the outcome comes back through
     * onPaymentSuccess or onPaymentError. txnId is used as the order_id. notes carries userEmail
     * under student_reg_id together with the student name.
     */
    private void openRazorpayCheckout(int amount, String txnId, String phoneNumber, String emailId, String keyId) {
        Checkout checkout = new Checkout();
        checkout.setKeyID(keyId); // Razorpay API key
        checkout.setImage(R.drawable.sks);
        try {
            JSONObject options = new JSONObject();
            options.put("name", schoolName);
            options.put("description", "Student Fee");
            options.put("image", "https://s3.amazonaws.com/rzp-mobile/images/rzp.png");
            options.put("order_id", txnId);
            options.put("theme.color", "#3399cc");
            options.put("currency", "INR");
            // The amount is turned into paise by appending "00" to the whole number. For example,
            // amount 120 is sent as "12000".
            options.put("amount", amount + "00"); // Amount in paise (i.e., amount * 100)
            options.put("prefill.email", emailId);
            options.put("prefill.contact", phoneNumber);

            // Add student name to notes
            JSONObject notes = new JSONObject();
            notes.put("student_reg_id", userEmail);
            notes.put("student_name", studentName);
            options.put("notes", notes);

            // Set retry options
            JSONObject retryOptions = new JSONObject();
            // Lets the payer retry inside checkout up to four times before a failure is reported.
            retryOptions.put("enabled", true);
            retryOptions.put("max_count", 4);
            options.put("retry", retryOptions);

            checkout.open(this, options);
            Log.e("SendingDATA", options.toString());
            // Hides the loader that onPay showed, once checkout is open.
            loader.hide();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Starts PayActivity with request code 1, which onActivityResult matches. gatewayDetails must
     * already hold the gateway keys. The gateway_type "Testing" sends fixed test values and the
     * test return URL. Any other value sends the stored login, account number, merchantTxnRef from
     * requestTransaction, and the parent's phone and email. Both branches send the request and
     * response hash keys.
     */
    public void launchAtomPayment(String phone, String emailId) {
        Date currentDate = new Date();
        SimpleDateFormat dateFormatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        String formattedDate = dateFormatter.format(currentDate);

        try {

            Intent intent;

            if (gatewayDetails.getString("gateway_type").equals("Testing")) {

                intent = new Intent(FeeActivity_new_cust.this, PayActivity.class);
                intent.putExtra("merchantId", gatewayDetails.getString("login"));
                intent.putExtra("txnscamt", "0");
                intent.putExtra("loginid", "459");
                intent.putExtra("password", gatewayDetails.getString("password"));
                intent.putExtra("prodid", gatewayDetails.getString("product_id"));
                intent.putExtra("txncurr", "INR");
                intent.putExtra("clientcode", "001");
                intent.putExtra("custacc", "");
                intent.putExtra("channelid", "INT");
                // payableAmount is a double, so its text carries a decimal part. For example, 500
                // is sent as "500.0".
                intent.putExtra("amt", "" + payableAmount);
                intent.putExtra("txnid", "2365F315");
                intent.putExtra("date", formattedDate);
                intent.putExtra("cardtype", "DC");
                intent.putExtra("cardAssociate", "VISA");
                intent.putExtra("surcharge", "NO");
                intent.putExtra("ru", "https://paynetzuat.atomtech.in/mobilesdk/param");
                intent.putExtra("customerName", "Test Customer");
                intent.putExtra("billingAddress", "Hyderabad");
                intent.putExtra("optionalUdf9", userEmail);
                intent.putExtra("optionalUdf10", studentName);
                intent.putExtra("signature_request", gatewayDetails.getString("request_hash_key"));
                intent.putExtra("signature_response", gatewayDetails.getString("response_hash_key"));
            } else {

                intent = new Intent(FeeActivity_new_cust.this, PayActivity.class);
                intent.putExtra("merchantId", gatewayDetails.getString("login"));
                intent.putExtra("txnscamt", "0");
                intent.putExtra("loginid", gatewayDetails.getString("login"));
                intent.putExtra("password", gatewayDetails.getString("password"));
                intent.putExtra("prodid", gatewayDetails.getString("product_id"));
                intent.putExtra("txncurr", "INR");
                intent.putExtra("clientcode", "007");
                intent.putExtra("custacc", gatewayDetails.getString("account_number"));
                intent.putExtra("amt", "" + payableAmount);
                // merchantTxnRef is set by requestTransaction just before this method is called.
                intent.putExtra("txnid", merchantTxnRef);
                intent.putExtra("date", formattedDate);
                intent.putExtra("customerEmailID", emailId);
                intent.putExtra("ru", "https://payment.atomtech.in/mobilesdk/param");
                intent.putExtra("customerMobileNo", phone);
                intent.putExtra("optionalUdf9", userEmail);
                intent.putExtra("optionalUdf10", studentName);
                intent.putExtra("discriminator", "All");
                intent.putExtra("signature_request", gatewayDetails.getString("request_hash_key"));
                intent.putExtra("signature_response", gatewayDetails.getString("response_hash_key"));
            }
            // The request code 1 here must match the check in onActivityResult.
            startActivityForResult(intent, 1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Second step of the gateway "9" flow. It asks the school server for an access key and, on
     * status 1, opens PWECouponsActivity through paymentLauncher with that key in production mode.
     * The result arrives in the launcher callback registered in onCreate. Other statuses show the
     * server's message.
     */
    public void requestEasebuzzAccessKey(JSONObject requestData, String url) {
        new ApiRequest(this, requestData, url, new ResponseCallback() {
            @Override
            public void onResponse(String result) {
                Log.e("easebuzzjvesz", url);
                Log.e("_Response", result);
                if (result.equals("")) {
                    Toast.makeText(FeeActivity_new_cust.this, "Please try again", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int status = jsonObject.getInt("status");
                        if (status == 1) {
                            Intent intent = new Intent(FeeActivity_new_cust.this, PWECouponsActivity.class);
                            // FLAG_ACTIVITY_REORDER_TO_FRONT brings a running instance of the
                            // payment activity forward instead of starting a second one.
                            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            intent.putExtra("access_key", jsonObject.getString("data"));
                            intent.putExtra("pay_mode", "production");
                            // paymentLauncher must have been registered in onCreate before this
                            // launch.
                            paymentLauncher.launch(intent);
                            loader.hide();
                        } else {
                            String message = jsonObject.getString("message");
                            Toast.makeText(FeeActivity_new_cust.this, "" + message, Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }).execute();
    }

    /**
     * First step of the gateway "8" flow. It records the transaction with the school server and
     * then builds the order body for createJodoOrder. On status 1 it saves transaction_id, and it
     * saves mer_txn in merTxnId and in the persisted list before the order goes out. amount is the
     * totalDue string from onPay.
     */
    public void requestJodoOrder(JSONObject requestData, String url, String amount, String formattedDate, String keyId) {
        new ApiRequest(this, requestData, url, new ResponseCallback() {
            @Override
            public void onResponse(String result) {
                Log.e("Transaction_Sending", requestData.toString());
                Log.e("Transaction_Response", result);
                if (result.equals("")) {
                    Toast.makeText(FeeActivity_new_cust.this, "Please try again", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int status = jsonObject.getInt("status");
                        if (status == 1) {
                            // Read later by createJodoOrder, which sends it to the response
                            // service together with the order id.
                            transactionId = jsonObject.getString("transaction_id");
                            String mmpTxn = jsonObject.getString("mer_txn");
                            // Extract the relevant information
                            String jodoPhone = jsonObject.getString("residence_phone");
                            String jodoEmail = jsonObject.getString("parent_email");

                            // If email is not provided, use default email
                            if (TextUtils.isEmpty(jodoEmail)) {
                                jodoEmail = studentName + "@gmail.com";
                            }

                            // getString returns the text "null" for a JSON null. That text and an
                            // empty phone are both replaced by a fixed number.
                            if (TextUtils.isEmpty(jodoPhone) || jodoPhone.equals("null") || jodoPhone.equals(null)) {
                                jodoPhone = "9999999999";
                            }

                            // Recorded before the order is created, so the pending ref is kept in
                            // prefs whatever happens next.
                            FeeActivity_new_cust.this.merTxnId = mmpTxn;
                            merTxnIds.add(mmpTxn);
                            prefs.edit().putString("mer_txns", merTxnIds.toString()).apply();

                            JSONObject jodoOrder = new JSONObject();
                            jodoOrder.put("name", studentName);
                            jodoOrder.put("phone", jodoPhone);
                            // The server's mer_txn is used as the order's identifier.
                            jodoOrder.put("identifier", mmpTxn);
                            jodoOrder.put("email", jodoEmail.replace(" ", "").replace("/", "").replace("-", ""));
                            jodoOrder.put("callback_url", "");

                            // Prepare the "details" array for the order
                            JSONArray orderDetailsArray = new JSONArray();
                            JSONObject detailsObject = new JSONObject();
                            detailsObject.put("component_type", "Payable Amount");
                            detailsObject.put("amount", amount);  // Total amount passed to the method
                            orderDetailsArray.put(detailsObject);

                            // Add "details" to jodoOrder
                            jodoOrder.put("details", orderDetailsArray);


                            // The order is posted to the URL in R.string.jodo_orders_url, read
                            // from resources.
                            createJodoOrder(jodoOrder, getString(R.string.jodo_orders_url), amount, formattedDate);



                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            }
        }).execute();
    }

    /**
     * First step of the gateway "9" flow. It records the transaction with the school server and
     * then requests an access key through requestEasebuzzAccessKey. That request carries the
     * gateway login and password, the server's mer_txn, the amount, contact details and the
     * student's ids and name. A non-1 status shows the server's message.
     */
    public void requestEasebuzzPayment(JSONObject requestData, String url, String amount, String formattedDate) {
        new ApiRequest(this, requestData, url, new ResponseCallback() {
            @Override
            public void onResponse(String result) {
                Log.e("Transaction_Sending", requestData.toString());
                Log.e("Transaction_Response", result);
                if (result.equals("")) {
                    Toast.makeText(FeeActivity_new_cust.this, "Please try again", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int status = jsonObject.getInt("status");
                        if (status == 1) {

                            // The transaction id stored here is sent back in the payment result
                            // built by the launcher callback in onCreate.
                            transactionId = jsonObject.getString("transaction_id");
                            String mmpTxn = jsonObject.getString("mer_txn");
                            // Extract the relevant information
                            String phone = jsonObject.getString("residence_phone");
                            String email = jsonObject.getString("parent_email");

                            // If email is not provided, use default email
                            if (TextUtils.isEmpty(email)) {
                                email = studentName.replace(" ", "") + "@gmail.com";
                            }

                            JSONObject easebuzzRequest = new JSONObject();
                            easebuzzRequest.put("login", gatewayDetails.getString("login"));
                            easebuzzRequest.put("password", gatewayDetails.getString("password"));
                            easebuzzRequest.put("mer_txn", mmpTxn);
                            // amount here is the totalDueList string that onPay passes for this
                            // gateway.
                            easebuzzRequest.put("amt", amount);
                            easebuzzRequest.put("residence_phone", phone);
                            easebuzzRequest.put("parent_email", email);
                            easebuzzRequest.put("school_id", schoolId);
                            easebuzzRequest.put("student_id", studentId);
                            easebuzzRequest.put("student_name", studentName);

                            requestEasebuzzAccessKey(easebuzzRequest, appUtils.getBaseUrl() + "easebuzz-payment-request.php");


                        }else{
                            String message = jsonObject.getString("message");
                            Toast.makeText(FeeActivity_new_cust.this, "" + message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            }
        }).execute();
    }

    /**
     * Posts the order to the URL in R.string.jodo_orders_url, with headers built from the gateway
     * login and password. On status success it reads data.redirect_url and data.order_id, then
     * reports the order id as mmp_txn, with transactionId, to jodo-payment-response-service.php.
     * The redirect URL opens in the browser only when that report returns status 1.
     */
    public void createJodoOrder(JSONObject jsonObject, String url, String amount, String formattedDate) {

        loader.show();
        // Set up the POST JsonObjectRequest
        Log.e("Transaction_Sendingjj", jsonObject.toString());
        Request<JSONObject> request = new JsonObjectRequest(
                getString(R.string.jodo_orders_url),
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("Transaction_Sending", jsonObject.toString());
                        Log.e("Transaction_Response", response.toString());
                        try {
                            // Any status other than success skips the report and the redirect, and
                            // only hides the loader.
                            String status = response.getString("status");
                            if (status.equals("success")) {
                                String redirectUrl = null;
                                try {
                                    // A missing redirect_url is caught here and leaves redirectUrl
                                    // null. The order_id read below still needs data.
                                    redirectUrl = response.getJSONObject("data").getString("redirect_url");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                JSONObject requestData = new JSONObject();
                                requestData.put("school_id", schoolId);
                                requestData.put("student_id", studentId);
                                requestData.put("transaction_id", transactionId);
                                // The gateway's order id, not the server's mer_txn, is sent as
                                // mmp_txn.
                                requestData.put("mmp_txn", response.getJSONObject("data").getString("order_id"));

                                // A final copy is needed because redirectUrl is assigned twice,
                                // and the inner callback can only capture effectively final
                                // locals.
                                String finalRedirectUrl = redirectUrl;
                                new ApiRequest(FeeActivity_new_cust.this, requestData, appUtils.getBaseUrl() + "jodo-payment-response-service.php", new ResponseCallback() {
                                    @Override
                                    public void onResponse(String result) {
                                        Log.e("orderId_Sending", requestData.toString());
                                        Log.e("orderId_Response", result);
                                        if (result.equals("")) {
                                            Toast.makeText(FeeActivity_new_cust.this, "Please try again", Toast.LENGTH_SHORT).show();
                                        } else {
                                            try {
                                                JSONObject jsonObject1 = new JSONObject(result);
                                                int status = jsonObject1.getInt("status");
                                                if (status == 1) {
                                                    // Create an Intent to open the redirect URL in the web browser
                                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                                    // ACTION_VIEW with the URL hands the payment off to
                                                    // a browser. This screen then reloads fees in
                                                    // onResume when the user returns.
                                                    intent.setData(Uri.parse(finalRedirectUrl));

                                                    // Start the activity to open the URL in a web browser
                                                    startActivity(intent);

                                                } else {
                                                    // The status value itself is shown as the toast
                                                    // message.
                                                    String message = jsonObject1.getString("status");
                                                    Toast.makeText(FeeActivity_new_cust.this, "" + message, Toast.LENGTH_SHORT).show();
                                                }

                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                        }
                                    }
                                }).execute();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs once the outer response has been handled, including the JSON-error
                        // path.
                        loader.hide();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Log error response in case of failure
                        Log.e("ApplicationErrorLog", error.networkResponse.data.toString());
                        loader.hide();
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                try {

                    // The same login and password are sent twice: as Key and Secret headers, and
                    // as a Basic Authorization value.
                    headers.put("Key", gatewayDetails.getString("login"));
                    headers.put("Secret", gatewayDetails.getString("password"));

                    String credentials = gatewayDetails.getString("login") + ":" + gatewayDetails.getString("password");
                    byte[] byteCredentials = credentials.getBytes(StandardCharsets.UTF_8);
                    String base64EncodedCredentials = null;
                    // The Base64 encoding of login:password is done only on API level 26 and
                    // newer, where java.util.Base64 exists.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        base64EncodedCredentials = Base64.getEncoder().encodeToString(byteCredentials);
                    }

                    headers.put("Authorization", "Basic " + base64EncodedCredentials);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return headers;
            }
        };

        // Disable request caching
        request.setShouldCache(false);

        // Add request to the Volley queue
        Volley.newRequestQueue(this).add(request);

    }


    /**
     * Final step shared by every gateway. On status 1 it drops merTxnId from the pending list,
     * saves the list, closes this screen and opens FeeReceiptActivity_cust with the returned
     * invoice_id. Any other status also drops the ref, then restarts this activity from its own
     * intent without animation and shows a failure toast.
     */
    public void submitPaymentStatus(JSONObject requestData, String url) {
        new ApiRequest(FeeActivity_new_cust.this, requestData, url, new ResponseCallback() {
            @Override
            public void onResponse(String result) {
                Log.e("SucessResponse", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.getInt("status");
                    if (status == 1) {
                        // Only the ref from the current payment is removed. Refs restored from
                        // prefs in onCreate stay in the list.
                        merTxnIds.remove(merTxnId);
                        (merTxnIds.size() == 0 ? prefs.edit().putString("mer_txns", "") : prefs.edit().
                                putString("mer_txns", merTxnIds.toString())).apply();
                        String invoiceId = jsonObject.getString("invoice_id");
                        // This screen is finished before the receipt starts, so going back from
                        // the receipt does not land on this fee list.
                        FeeActivity_new_cust.this.finish();
                        startActivity(new Intent(getApplicationContext(), FeeReceiptActivity_cust.class).
                                putExtra("invoice_id", invoiceId));
                    } else {
                        merTxnIds.remove(merTxnId);
                        (merTxnIds.size() == 0 ? prefs.edit().putString("mer_txns", "") : prefs.edit().
                                putString("mer_txns", merTxnIds.toString())).apply();
                        // Starting getIntent() before finish reopens this screen with the same
                        // extras, which runs onCreate and reloads the fees.
                        FeeActivity_new_cust.this.startActivity(FeeActivity_new_cust.this.getIntent().addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
                        FeeActivity_new_cust.this.finish();
                        // Writes the trimmed list once more, this time as "[]" when it is empty.
                        prefs.edit().putString("mer_txns", merTxnIds.toString()).apply();
                        Toast.makeText(FeeActivity_new_cust.this, "Transaction failed / Cancelled by You", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }).execute();
    }

    /**
     * First step of the gateway "1" flow. It records the transaction with the school server and,
     * on status 1, stores transaction_id. It keeps mer_txn in merchantTxnRef, which
     * launchAtomPayment sends as txnid, and also in merTxnId and the persisted list. It then opens
     * PayActivity with the parent's phone and email.
     */
    public void requestTransaction(JSONObject requestData, String url) {
        new ApiRequest(FeeActivity_new_cust.this, requestData, url, new ResponseCallback() {
            @Override
            public void onResponse(String result) {
                if (result.equals("")) {
                    Toast.makeText(FeeActivity_new_cust.this, "Please try again", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int status = jsonObject.getInt("status");
                        if (status == 1) {
                            transactionId = jsonObject.getString("transaction_id");
                            // merchantTxnRef also becomes the receipt for any later gateway "3"
                            // order in this instance.
                            merchantTxnRef = jsonObject.getString("mer_txn");
                            transactionId = jsonObject.getString("transaction_id");
                            String mmpTxn = jsonObject.getString("mer_txn");
                            String phone = jsonObject.getString("residence_phone");
                            String email = jsonObject.getString("parent_email");

                            FeeActivity_new_cust.this.merTxnId = mmpTxn;
                            merTxnIds.add(mmpTxn);
                            prefs.edit().putString("mer_txns", merTxnIds.toString()).apply();
                            // gatewayDetails must already be set by a fee load, or
                            // launchAtomPayment fails inside its own catch.
                            launchAtomPayment(phone, email);
                            loader.hide();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }).execute();
    }


    /**
     * Entry point for a pay tap from the adapter. It replaces the selection with one fee_dts_id
     * and its amount list, sets payableAmount from totalDue and routes on gatewayType. "3" starts
     * a Razorpay order, "1" goes through requestTransaction to PayActivity, "8" through
     * requestJodoOrder, and "9" through requestEasebuzzPayment. Any other value sends nothing.
     */
    @Override
    public void onPay(int position, String totalDue, String totalDueList, String name, String title, String dueDate, String feeDtsId) {

        // The previous selection is discarded, so each payment covers only what this tap passed
        // in.
        feeDtsIds.clear();
        feeAmounts.clear();
        // pendingFeeId is assigned here and is not read again in this class.
        pendingFeeId = feeDtsId;
        feeDtsIds.add(feeDtsId);
        feeAmounts.add(totalDueList);
        // totalDue must be plain integer text. Integer.parseInt rejects a value such as "500.0"
        // and throws before any request is sent.
        payableAmount = Integer.parseInt(totalDue);

        int totalPayableAmount = Integer.parseInt(totalDue);

        // The loader is hidden later by the flow that opens a payment screen.
        loader.show();

        if (gatewayType.equals("3")) {
            try {
                // The receipt is merchantTxnRef, which stays "" until requestTransaction has run
                // in this instance. Discount amounts are sent as "0".
                authorizeAndCreateOrder(gatewayDetails.getString("login"), gatewayDetails.getString("password"), totalPayableAmount, merchantTxnRef, "0");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (gatewayType.equals("1")) {
            if (new NetworkChecker(this).isConnected()) {
                try {
                    Date currentDate = new Date();
                    // The compact timestamp builds mer_txn. The slash format fills the date field.
                    SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyyMMddHHmmss");
                    String timestamp = dateFormatter.format(currentDate);

                    SimpleDateFormat dateFormatter1 = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                    String formattedDate = dateFormatter1.format(currentDate);

                    JSONObject requestData = new JSONObject();
                    requestData.put("date", formattedDate);
                    requestData.put("surcharge", "NO");
                    requestData.put("CardNumber", "");
                    requestData.put("prod", gatewayDetails.getString("product_id"));
                    requestData.put("clientcode", "001");
                    requestData.put("mmp_txn", "");
                    requestData.put("signature", "");
                    requestData.put("udf5", "");
                    requestData.put("amt", "" + totalPayableAmount);
                    requestData.put("udf6", "");
                    requestData.put("udf3", "");
                    requestData.put("merchant_id", gatewayDetails.getString("login"));
                    requestData.put("udf4", "");
                    requestData.put("udf1", "");
                    requestData.put("udf2", "");
                    requestData.put("auth_code", "");
                    requestData.put("discriminator", "All");
                    // mer_txn is the login email followed by a yyyyMMddHHmmss stamp, so it is
                    // unique per user only down to the second.
                    requestData.put("mer_txn", userEmail + timestamp);
                    requestData.put("payment_through", "2");
                    requestData.put("app_version", String.valueOf(getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionCode));
                    requestData.put("bank_txn", "");
                    requestData.put("udf9", "");
                    requestData.put("ipg_txn_id", "");
                    requestData.put("bank_name", "");
                    requestData.put("desc", "");
                    requestData.put("f_code", "");
                    requestData.put("school_id", schoolId);
                    requestData.put("student_id", studentId);
                    requestData.put("fee_dts_id", feeDtsIds.toString().replace("[", "")
                            .replace("]", "").replace(" ", ""));
                    requestData.put("amounts", feeAmounts.toString().replace("[", "")
                            .replace("]", "").replace(" ", ""));

                    // Position 9999 is the only case in which dueDate carries discount amounts.
                    // Every other position sends no discount_amounts field.
                    if (position == 9999) {
                        requestData.put("discount_amounts", dueDate);
                    }

                    // From here the flow continues in requestTransaction's callback, which calls
                    // launchAtomPayment.
                    requestTransaction(requestData, appUtils.getBaseUrl() + ApiConfig.transactionPath);

                    Log.e("presubmit", requestData.toString());

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                Toast.makeText(this, "Please check your internet connectivity !", Toast.LENGTH_SHORT).show();
            }
        } else if (gatewayType.equals("8")) {
            // This branch builds the same transaction body as the "1" branch but posts it to
            // jodoOrderPath.
            if (new NetworkChecker(this).isConnected()) {
                try {
                    Date currentDate = new Date();
                    SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyyMMddHHmmss");
                    String timestamp = dateFormatter.format(currentDate);

                    SimpleDateFormat dateFormatter1 = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                    String formattedDate = dateFormatter1.format(currentDate);

                    JSONObject requestData = new JSONObject();
                    requestData.put("date", formattedDate);
                    requestData.put("surcharge", "NO");
                    requestData.put("CardNumber", "");
                    requestData.put("prod", gatewayDetails.getString("product_id"));
                    requestData.put("clientcode", "001");
                    requestData.put("mmp_txn", "");
                    requestData.put("signature", "");
                    requestData.put("udf5", "");
                    requestData.put("amt", "" + totalPayableAmount);
                    requestData.put("udf6", "");
                    requestData.put("udf3", "");
                    requestData.put("merchant_id", gatewayDetails.getString("login"));
                    requestData.put("udf4", "");
                    requestData.put("udf1", "");
                    requestData.put("udf2", "");
                    requestData.put("auth_code", "");
                    requestData.put("discriminator", "All");
                    requestData.put("mer_txn", userEmail + timestamp);
                    requestData.put("payment_through", "2");
                    requestData.put("app_version", String.valueOf(getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionCode));
                    requestData.put("bank_txn", "");
                    requestData.put("udf9", "");
                    requestData.put("ipg_txn_id", "");
                    requestData.put("bank_name", "");
                    requestData.put("desc", "");
                    requestData.put("f_code", "");
                    requestData.put("school_id", schoolId);
                    requestData.put("student_id", studentId);
                    requestData.put("fee_dts_id", feeDtsIds.toString().replace("[", "")
                            .replace("]", "").replace(" ", ""));
                    requestData.put("amounts", feeAmounts.toString().replace("[", "")
                            .replace("]", "").replace(" ", ""));

                    if (position == 9999) {
                        requestData.put("discount_amounts", dueDate);
                    }

                    // The name argument is passed into the keyId parameter, and totalDue becomes
                    // the order amount.
                    requestJodoOrder(requestData, appUtils.getBaseUrl() + ApiConfig.jodoOrderPath, totalDue, formattedDate, name);

                    Log.e("Payment_Requestjodo", requestData.toString());

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                Toast.makeText(this, "Please check your internet connectivity !", Toast.LENGTH_SHORT).show();
            }
        } else if (gatewayType.equals("9")) {
            // This branch builds the same body again, adds gateway_type, and posts it to
            // transactionPath.
            if (new NetworkChecker(this).isConnected()) {
                try {
                    Date currentDate = new Date();
                    SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyyMMddHHmmss");
                    String timestamp = dateFormatter.format(currentDate);

                    SimpleDateFormat dateFormatter1 = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                    String formattedDate = dateFormatter1.format(currentDate);

                    JSONObject requestData = new JSONObject();
                    requestData.put("date", formattedDate);
                    requestData.put("surcharge", "NO");
                    requestData.put("CardNumber", "");
                    requestData.put("prod", gatewayDetails.getString("product_id"));
                    requestData.put("clientcode", "001");
                    requestData.put("mmp_txn", "");
                    requestData.put("signature", "");
                    requestData.put("udf5", "");
                    requestData.put("amt", "" + totalPayableAmount);
                    requestData.put("udf6", "");
                    requestData.put("udf3", "");
                    requestData.put("merchant_id", gatewayDetails.getString("login"));
                    requestData.put("udf4", "");
                    requestData.put("udf1", "");
                    requestData.put("udf2", "");
                    requestData.put("auth_code", "");
                    requestData.put("discriminator", "All");
                    requestData.put("mer_txn", userEmail + timestamp);
                    requestData.put("payment_through", "2");
                    requestData.put("app_version", String.valueOf(getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionCode));
                    requestData.put("gateway_type", gatewayType);
                    requestData.put("bank_txn", "");
                    requestData.put("udf9", "");
                    requestData.put("ipg_txn_id", "");
                    requestData.put("bank_name", "");
                    requestData.put("desc", "");
                    requestData.put("f_code", "");
                    requestData.put("school_id", schoolId);
                    requestData.put("student_id", studentId);
                    requestData.put("fee_dts_id", feeDtsIds.toString().replace("[", "")
                            .replace("]", "").replace(" ", ""));
                    requestData.put("amounts", feeAmounts.toString().replace("[", "")
                            .replace("]", "").replace(" ", ""));

                    if (position == 9999) {
                        requestData.put("discount_amounts", dueDate);
                    }

                    // This branch passes totalDueList rather than totalDue as the amount for the
                    // next request.
                    requestEasebuzzPayment(requestData, appUtils.getBaseUrl() + ApiConfig.transactionPath, totalDueList, formattedDate);

                    Log.e("Payment_Request", requestData.toString());

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                Toast.makeText(this, "Please check your internet connectivity !", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Razorpay's failure callback. It reads error.description from the response JSON as comments
     * and reports the failure through submitPaymentStatus, together with payableAmount,
     * transactionId, merTxnId and the current selection. If response is not JSON with that shape,
     * the exception is caught and nothing is reported.
     */
    @Override
    public void onPaymentError(int code, String response) {
        Log.e("ResponseERROR", response);
        // The toast shows before the report is sent, whatever the server later answers.
        Toast.makeText(this, "Payment Failed / Cancelled", Toast.LENGTH_SHORT).show();
        JSONObject requestData = new JSONObject();
        try {

            JSONObject jsonObject = new JSONObject(response);
            String comments = jsonObject.getJSONObject("error").getString("description");

            requestData.put("surcharge", "0");
            requestData.put("comments", comments);
            // The amount is sent as the double's text, for example "500.0".
            requestData.put("amt", payableAmount + "");
            requestData.put("school_id", schoolId);
            requestData.put("student_id", studentId);
            requestData.put("discount_amounts", "0");
            requestData.put("razor_payment_id", "");
            requestData.put("transaction_id", transactionId);
            requestData.put("mer_txn", merTxnId);
            requestData.put("payment_through", "2");
            requestData.put("fee_dts_id", feeDtsIds.toString().replace("[", "")
                    .replace("]", "").replace(" ", ""));
            requestData.put("amounts", feeAmounts.toString().replace("[", "")
                    .replace("]", "").replace(" ", ""));

            Log.e("ResponseUpdating", requestData.toString());

            submitPaymentStatus(requestData, appUtils.getBaseUrl() + ApiConfig.paymentUpdatePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Razorpay's success callback. It reports the payment id, together with the same amount, ids
     * and selection as the failure path, so that submitPaymentStatus can open the receipt.
     */
    @Override
    public void onPaymentSuccess(String razorpayPaymentID) {
        Log.e("Response", razorpayPaymentID);
        JSONObject requestData = new JSONObject();
        try {
            requestData.put("surcharge", "0");
            requestData.put("amt", payableAmount + "");
            requestData.put("school_id", schoolId);
            requestData.put("student_id", studentId);
            requestData.put("discount_amounts", "0");
            requestData.put("razor_payment_id", razorpayPaymentID);
            requestData.put("transaction_id", transactionId);
            requestData.put("mer_txn", merTxnId);
            requestData.put("payment_through", "2");
            requestData.put("fee_dts_id", feeDtsIds.toString().replace("[", "")
                    .replace("]", "").replace(" ", ""));
            requestData.put("amounts", feeAmounts.toString().replace("[", "")
                    .replace("]", "").replace(" ", ""));

            Log.e("ResponseUpdating", requestData.toString());

            submitPaymentStatus(requestData, appUtils.getBaseUrl() + ApiConfig.paymentUpdatePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles PayActivity's return, which uses request code 1. The gateway's responseKeyArray and
     * responseValueArray are paired by index into one JSON object. The screen's ids and selection
     * are added on top, and everything is sent to paymentResultPath. A null intent, or either
     * array missing, means nothing is sent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && data != null) {

            // The status extra is only logged. The outcome is left for the server to judge from
            // the forwarded arrays.
            Log.e("PaytmData", data.getStringExtra("status"));
            String[] resKey = data.getStringArrayExtra("responseKeyArray");
            String[] resValue = data.getStringArrayExtra("responseValueArray");
            JSONObject requestData = new JSONObject();
            if (resKey != null && resValue != null) {
                // Pairs key i with value i. A failed put is caught per entry, and the remaining
                // pairs are still added.
                for (int i = 0; i < resKey.length; i++) {
                    try {
                        requestData.put(resKey[i], resValue[i]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                try {
                    // Fields added after the loop overwrite any response keys with the same names.
                    requestData.put("school_id", schoolId);
                    requestData.put("student_id", studentId);
                    requestData.put("transaction_id", transactionId);
                    requestData.put("mer_txn", merTxnId);
                    requestData.put("payment_through", "2");
                    requestData.put("fee_dts_id", feeDtsIds.toString().replace("[", "")
                            .replace("]", "").replace(" ", ""));
                    requestData.put("amounts", feeAmounts.toString().replace("[", "")
                            .replace("]", "").replace(" ", ""));

                    submitPaymentStatus(requestData, appUtils.getBaseUrl() + ApiConfig.paymentResultPath);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

        }
    }

    /**
     * Sets up the views and action bar, and reads the signed-in student's names and ids from the
     * first row of the local SchoolParent table. It restores pending merchant refs, starts the
     * academic-year load and registers paymentLauncher. onResume, which runs next, starts the
     * first fee load.
     */
    @SuppressLint("MissingInflatedId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fees_new_cust_group);

        academicYearSpinner = findViewById(R.id.academic_year);
        totalAmountView = findViewById(R.id.total_amount);
        payNowButton = findViewById(R.id.paynow);

        academicYearIds = new ArrayList<>();
        academicYearNames = new ArrayList<>();

        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar is dereferenced directly, so the theme must provide an action bar.
        actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.ab_bg)));
        actionBar.setTitle("VIEW FEE");  // Set title for the Action Bar
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setStackedBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        actionBar.setHomeButtonEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back);  // Set back button icon
        actionBar.setDisplayHomeAsUpEnabled(true);


        try {
            // Only the first row of SchoolParent is read. An exception anywhere here is caught and
            // leaves the fields with their initial values.
            databasePath = getApplicationInfo().dataDir + "/databases/";
            databaseFile = databasePath + databaseName;
            database = SQLiteDatabase.openOrCreateDatabase(databaseFile, null);
            Cursor cur = database.rawQuery("select school_name,uemail,student_name,mute," +
                    "ulogin," + "school_id,student_id from SchoolParent", null);
            // moveToFirst positions the cursor on the single row that every getString below reads.
            cur.moveToFirst();
            schoolName = cur.getString(cur.getColumnIndex("school_name"));
            userEmail = cur.getString(cur.getColumnIndex("uemail"));
            studentName = cur.getString(cur.getColumnIndex("student_name"));
            muteFlag = cur.getString(cur.getColumnIndex("mute"));
            userLogin = cur.getString(cur.getColumnIndex("ulogin"));
            studentId = cur.getString(cur.getColumnIndex("student_id"));
            schoolId = cur.getString(cur.getColumnIndex("school_id"));
            cur.close();
            database.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Uses the same "Users" prefs file that the payment methods write mer_txns to.
        prefs = getSharedPreferences("Users", Context.MODE_PRIVATE);
        String pendingTxns = prefs.getString("mer_txns", "");
        // mer_txns holds the list's toString text. For example, "[A1, B2]" loses its brackets and
        // splits on ", " into A1 and B2. Values of length 2 or less, "" or "[]", mean nothing is
        // pending.
        if (pendingTxns.length() > 2) merTxnIds.addAll(Arrays.asList(pendingTxns.substring(1, pendingTxns.length() - 1).split(", ")));

        feeGroups = new ArrayList<>();
        feesListView = findViewById(R.id.fees_list_cust);

        accountsButton = findViewById(R.id.accstbtn);
        // Hidden from the start. loadFeeDetails hides it again on each load.
        accountsButton.setVisibility(View.GONE);

        // The fee list itself loads in onResume and in the spinner listener, not here.
        if (new NetworkChecker(this).isConnected()) {
            try {
                JSONObject requestData = new JSONObject();
                requestData.put("school_id", schoolId);

                loadAcademicYears(requestData, appUtils.getBaseUrl() + "get-academic-years.php");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            Toast.makeText(this, "Your not connected to internet", Toast.LENGTH_SHORT).show();
        }


        // registerForActivityResult must run before the activity reaches STARTED, so it is done in
        // onCreate and not next to the launch call.
        paymentLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                Intent data = result.getData();
                if (data != null) {
                    // Only gateway "9" results are handled. A result without data, or for any
                    // other gateway, is ignored.
                    if (gatewayType.equals("9")){
                        String resultString = data.getStringExtra("result");
                        String payment_response = data.getStringExtra("payment_response");
                        Log.i("resp", resultString + "\n\n" + payment_response);
                        // An empty payment_response sends nothing to the server.
                        if (!TextUtils.isEmpty(payment_response)) {

                            try {
                                JSONObject responseData = new JSONObject(payment_response);

                                JSONObject requestData = new JSONObject();
                                // The gateway reply is renamed into the server's result fields.
                                // easepayid fills both mmp_txn and ipg_txn_id, status becomes
                                // f_code, and txnid becomes mer_txn.
                                requestData.put("mmp_txn", responseData.getString("easepayid"));
                                requestData.put("amt", responseData.getString("amount"));
                                requestData.put("bank_txn", responseData.getString("bank_ref_num"));
                                requestData.put("f_code", responseData.getString("status"));
                                requestData.put("ipg_txn_id", responseData.getString("easepayid"));
                                requestData.put("merchant_id", responseData.getString("key"));
                                // A card number is present only for some payment methods, so it is
                                // copied only when the key exists.
                                if (responseData.has("cardnum")) {
                                    requestData.put("card_number", responseData.getString("cardnum"));
                                }
                                requestData.put("sur_charge", "0");
                                // getString throws when error_Message is absent, and the catch
                                // then skips the whole report.
                                requestData.put("comments", responseData.getString("error_Message"));
                                requestData.put("school_id", schoolId);
                                requestData.put("student_id", studentId);
                                requestData.put("discount_amounts", "0");
                                requestData.put("transaction_id", transactionId);
                                requestData.put("mer_txn", responseData.getString("txnid"));
                                requestData.put("payment_through", "2");
                                requestData.put("fee_dts_id", feeDtsIds.toString().replace("[", "")
                                        .replace("]", "").replace(" ", ""));
                                requestData.put("amounts", feeAmounts.toString().replace("[", "")
                                        .replace("]", "").replace(" ", ""));

                                // submitPaymentStatus answers asynchronously. The toast below
                                // depends only on the gateway's own status, not on the server's
                                // reply.
                                submitPaymentStatus(requestData, appUtils.getBaseUrl() + ApiConfig.paymentResultPath);
                                if (responseData.getString("status").equals("success")) {
                                    Toast.makeText(FeeActivity_new_cust.this, "Transaction Successful! ", Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        }
                    }
                }
            }
        });

    }


    /**
     * A custom action view does not route its clicks to onOptionsItemSelected, so the listener is
     * set on the view itself to open Collections.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.fee_history, menu);
        View countLayout = menu.findItem(R.id.fee_history).getActionView();
        countLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FeeActivity_new_cust.this, Collections.class));
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The up arrow set in onCreate behaves like the back button. Other items fall through to
        // the superclass.
        if (itemId == android.R.id.home) {
            onBackPressed();  // Navigate back when back button is pressed
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Reloads fees for GridActivity.academicYear on every resume, including the first one after
     * onCreate and any return from a payment screen or the browser. Without a network connection
     * it does nothing and shows no toast.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (new NetworkChecker(this).isConnected()) {
            try {
                JSONObject requestData = new JSONObject();
                requestData.put("school_id", schoolId);
                requestData.put("student_id", studentId);
                requestData.put("academic_year", GridActivity.academicYear);
                // Set before the request because loadFeeDetails reads selectedYear when the reply
                // arrives.
                selectedYear = GridActivity.academicYear;
                // The loop finds a match only after loadAcademicYears has filled academicYearIds.
                // If that reply has not arrived yet, the loop does nothing.
                academicYearSpinner.setSelection(0);
                for (int i=0;i<academicYearIds.size();i++){
                    if(GridActivity.academicYear.equals(academicYearIds.get(i))) {
                        academicYearSpinner.setSelection(i);
                    }
                }
                loadFeeDetails(requestData, appUtils.getBaseUrl() + "get-updated-group-fee-details.php");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

}
