/*
 * Shows a student's fees for a chosen academic year and runs a payment for one fee through the
 * external PayActivity screen. onCreate reads the student and school ids from the local SQLite row
 * and restores the pending merchant transaction ids from SharedPreferences. It then calls
 * fetchAcademicYears, which fills the spinner; each selection calls fetchFees, which rebuilds the
 * FeeItem lists and binds them to four ListViews in a layout chosen by the year key. An adapter
 * pay tap calls onPay, which calls createTransaction, then startPayment (request code 1), then
 * onActivityResult, then updateTransaction. Fields such as feeType, gatewayDetails, feeItems,
 * selectedPosition, merTxn and transactionId carry state between these steps, so onPay is only
 * meaningful after a fee fetch has finished.
 */
package com.pridevio.sunflower.FeeModuleNew;

import android.annotation.SuppressLint;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;

import com.atom.mobilepaymentsdk.PayActivity;
import com.pridevio.sunflower.BaseActivity;
import com.pridevio.sunflower.GridActivity;
import com.pridevio.sunflower.R;
import com.pridevio.sunflower.activities.Collections;
import com.pridevio.sunflower.FeeModuleGroup.FeeReceiptActivity_cust;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import callbacks.ResponseCallback;
import config.ApiConfig;
import models.FeeItem;
import network.ApiRequest;
import app.ui.styleable.NetworkChecker;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Suppresses the lint range check for cursor.getColumnIndex, whose result goes straight into
 * cursor.getString in onCreate without a -1 check.
 */
@SuppressLint("Range")
public class FeeActivity_new extends BaseActivity implements FeeListAdapter.OnPayListener, FeeCustomRowAdapter.OnPayListener {
    /**
     * Starts empty and is set in onCreate to the app's data directory plus "/databases/"; it is
     * static, so every instance shares and rewrites it.
     */
    private static String databaseDir = "";
    /**
     * Used as the database file name; the query in onCreate also reads a table of the same name.
     */
    private static String databaseName = "SchoolParent";
    /**
     * Opened only in onCreate to read one row, and closed straight after, so no other method can
     * use it.
     */
    SQLiteDatabase database;
    /**
     * Made visible only when the selected year id is "8"; every other id hides it.
     */
    LinearLayout tabsLayout;
    /**
     * Holds the FeeCustomRowAdapter for keys "10" and the default branch, which is bound to
     * feeItems so that onPay positions index that list.
     */
    FeeCustomRowAdapter feeRowAdapter;
    String databasePath;
    /**
     * Read from the SQLite row in onCreate and sent with every fee and transaction request; it
     * stays null if that read fails.
     */
    String studentId;
    String schoolId;
    // Academic year key of the most recent fee fetch
    String feeType;
    /**
     * Index reported by the adapter in onPay; for keys other than "8" and "9", both onPay and
     * startPayment read gateway fields from feeItems at this index.
     */
    int selectedPosition;
    /**
     * Parallel to academicYearNames: entry i of each comes from the same JSON object, so a spinner
     * position picks the matching id.
     */
    ArrayList<String> academicYearIds;
    ArrayList<String> academicYearNames;
    /**
     * The most recently created FeeListAdapter, whichever ListView it was bound to; fetchFees
     * calls notifyDataSetChanged on it when a group object comes back empty.
     */
    FeeListAdapter feeAdapter;
    TextView oneTimeTab;
    TextView termwiseTab;
    TextView monthlyTab;
    /**
     * Last "MonthlyFeeFullPayment" object received; the one-time tab shows its list only when this
     * is non-null and non-empty. A later response without that key leaves the old object here.
     */
    JSONObject monthlyFees;
    JSONObject termwiseFees;
    SharedPreferences prefs;
    /**
     * Main rows behind feesListView; all four item lists are cleared at the start of each
     * successful fetch and the adapters hold these same list instances.
     */
    ArrayList<FeeItem> feeItems;
    ArrayList<FeeItem> groupedFeeItems;
    /**
     * Groups from "termwiseFeeDetails", and for the "9" layout also the term group, bound to
     * termListView or customFeesListView.
     */
    ArrayList<FeeItem> termwiseItems;
    /**
     * Groups from "MonthlyFeeFullPayment", bound to oneTimeListView.
     */
    ArrayList<FeeItem> oneTimeItems;
    /**
     * The four lists are shown and hidden by fetchFees and by the tab click handlers; at most one
     * of the tab lists is meant to be visible after a tab click.
     */
    ListView termListView;
    ListView feesListView;
    ListView customFeesListView;
    ListView oneTimeListView;
    Spinner academicYearSpinner;
    /**
     * These four strings come from the SQLite row; userEmail prefixes the mer_txn sent in onPay
     * and becomes optionalUdf9, and studentName becomes optionalUdf10 in startPayment.
     */
    String mute = "";
    String userLogin = "";
    String studentName = "";
    String userEmail = "";
    /**
     * Set from the createTransaction response and sent back in updateTransaction so the server can
     * match the gateway result to the transaction.
     */
    String transactionId = "";
    String selectedFeeDtsId = "";
    /**
     * Running "Yes"/"No" value stamped onto each item; inside the per-fee loops it still holds the
     * previous fee's value when the next group object copies it.
     */
    String gatewayStatus = "";
    /**
     * Merchant transaction id returned by the server in createTransaction; startPayment sends it
     * as txnid and updateTransaction removes it from merTxns.
     */
    String merTxn = "";
    /**
     * Set only for keys "8" and "9" when the response carries a gateway object; when the response
     * has false it keeps whatever an earlier fetch stored.
     */
    JSONObject gatewayDetails = null;
    double amount = 0.0;
    /**
     * In onPay both lists are reset to exactly one entry, then joined as comma text for
     * createTransaction and again for updateTransaction.
     */
    ArrayList<String> feeDtsIds = new ArrayList<>();
    ArrayList<String> feeAmounts = new ArrayList<>();
    /**
     * Pending merchant ids, persisted under "mer_txns" in List.toString form, e.g. "[A, B]";
     * onCreate parses that text back and updateTransaction removes each finished id.
     */
    List<String> merTxns = new ArrayList<>();

    /**
     * Posts the school id, keeps the last three academic years from the reply, fills the spinner,
     * and attaches the listener that starts a fee fetch on each selection.
     */
    private void fetchAcademicYears(JSONObject data, String link) {
        ApiRequest request = new ApiRequest(FeeActivity_new.this, data, link, new ResponseCallback() {
            @Override
            public void onResponse(String response) {
                // A null or empty reply shows "Please Retry" and leaves the spinner unset, so no
                // fees are fetched.
                if (response != null && !response.equals("")) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String status = jsonObject.getString("status");
                        // Any status other than "success" is shown as a toast, and the spinner
                        // gets no adapter or listener.
                        if (status.equals("success")) {
                            JSONArray array = jsonObject.getJSONArray("academicYears");

                            // Cleared before refilling so a repeat call does not append duplicate
                            // years; the spinner adapter below wraps academicYearNames itself.
                            academicYearIds.clear();
                            academicYearNames.clear();

                            // Only the last three academic years are listed.
                            for (int i = Math.max(0, array.length() - 3); i < array.length(); i++) {
                                // With five years in the array, i runs 2, 3, 4; with two years it
                                // starts at 0 and both are kept.
                                JSONObject object = array.getJSONObject(i);
                                academicYearIds.add(object.getString("id"));
                                academicYearNames.add(object.getString("academic_year"));
                            }

                            // The adapter shows academicYearNames in the same order as
                            // academicYearIds, so a spinner position indexes both lists alike.
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(FeeActivity_new.this, android.R.layout.simple_dropdown_item_1line, academicYearNames);

                            academicYearSpinner.setAdapter(adapter);
                            // Default to the second entry, then prefer the year selected in GridActivity.
                            academicYearSpinner.setSelection(1);
                            // The loop has no break, so the last id equal to
                            // GridActivity.academicYear wins; if none matches, the selection stays
                            // at position 1.
                            for (int i = 0; i < academicYearIds.size(); i++) {
                                if (GridActivity.academicYear.equals(academicYearIds.get(i))) {
                                    academicYearSpinner.setSelection(i);
                                }
                            }

                            // The listener is set after the selection, and the spinner reports its
                            // current selection once it lays out, which starts the first fee
                            // fetch.
                            academicYearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
                                    // Connectivity is checked on each selection, so switching
                                    // years offline only shows a toast and keeps the old lists.
                                    if (new NetworkChecker(FeeActivity_new.this).isConnected()) {
                                        try {
                                            JSONObject data = new JSONObject();
                                            data.put("school_id", schoolId);
                                            data.put("student_id", studentId);
                                            data.put("academic_year", academicYearIds.get(position));

                                            // The year id picks the endpoint and the key passed to
                                            // fetchFees: "8" and "9" use feeDetails from
                                            // ApiConfig, while "10" and any other id use the other
                                            // PHP endpoint. For an id such as "7", fetchFees gets
                                            // "7" and takes its default branch.
                                            if (academicYearIds.get(position).equals("8")) {
                                                tabsLayout.setVisibility(View.VISIBLE); // tabbed view only for this year
                                                fetchFees(data, appUtils.getBaseUrl() + ApiConfig.ApiEndpoints.feeDetails, "8");
                                            } else if (academicYearIds.get(position).equals("9")) {
                                                tabsLayout.setVisibility(View.GONE);
                                                fetchFees(data, appUtils.getBaseUrl() + ApiConfig.ApiEndpoints.feeDetails, "9");
                                            } else if (academicYearIds.get(position).equals("10")) {
                                                tabsLayout.setVisibility(View.GONE);
                                                fetchFees(data, appUtils.getBaseUrl() + "get-fee-details-by-sunflower.php", "10");
                                            } else {
                                                tabsLayout.setVisibility(View.GONE);
                                                fetchFees(data, appUtils.getBaseUrl() + "get-fee-details-by-sunflower.php", academicYearIds.get(position));
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        Toast.makeText(FeeActivity_new.this, "Your not connected to internet", Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });
                        } else {
                            // The server's status text is shown as is.
                            Toast.makeText(FeeActivity_new.this, "" + status, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    Toast.makeText(FeeActivity_new.this, "Please Retry", Toast.LENGTH_SHORT).show();
                }
            }
        });
        request.execute();
    }

    /**
     * Fetches fees for one year and rebuilds every list; endpointKey chooses how "feeDetails" is
     * parsed and which ListView is shown.
     */
    private void fetchFees(JSONObject data, String link, String endpointKey) {
        // Stored before the request, so onPay and startPayment use this key even if this fetch
        // later fails or returns nothing.
        feeType = endpointKey;
        Log.d("getfee", link + " " + data.toString());
        ApiRequest request = new ApiRequest(FeeActivity_new.this, data, link, new ResponseCallback() {
            @Override
            public void onResponse(String response) {
                if (response != null && !response.equals("")) {
                    try {
                        JSONObject result = new JSONObject(response);
                        // A non-success status returns without clearing anything, so the previous
                        // year's lists stay on screen.
                        if (!result.getString("status").equals("success")) {
                            return;
                        }
                        // Reset on each successful reply; onPay sets it again from the chosen fee.
                        amount = 0.0;
                        // For keys "8" and "9" the gateway comes once from the response top level;
                        // other keys read "gateway_details" from each fee inside the loops below.
                        if (endpointKey.equals("8") || endpointKey.equals("9")) {
                            // equals(Boolean.FALSE) is true only when the JSON value is the
                            // literal false; an object goes to the else branch, where
                            // getJSONObject reads it.
                            if (result.get("gateway_details").equals(Boolean.FALSE)) {
                                gatewayStatus = "No";
                            } else {
                                gatewayStatus = "Yes";
                                gatewayDetails = result.getJSONObject("gateway_details");
                            }
                        }
                        // All lists are emptied before parsing; an exception later in parsing
                        // leaves them holding only what was built up to that point.
                        feeItems.clear();
                        groupedFeeItems.clear();
                        feeDtsIds.clear();
                        feeAmounts.clear();
                        termwiseItems.clear();
                        oneTimeItems.clear();

                        // For every key, a "MonthlyFeeFullPayment" object becomes one group per
                        // JSON key, each with its fees as child items, shown in the one-time list.
                        if (result.has("MonthlyFeeFullPayment")) {
                            monthlyFees = result.getJSONObject("MonthlyFeeFullPayment");
                            // On an empty object, nothing is rebuilt; the last adapter, which may
                            // belong to any list, is told its now-cleared list changed.
                            if (monthlyFees.length() == 0) {
                                if (feeAdapter != null) {
                                    feeAdapter.notifyDataSetChanged();
                                }
                            } else {
                                Iterator<String> iterator = monthlyFees.keys();
                                while (iterator.hasNext()) {
                                    String key = iterator.next();
                                    FeeItem group = new FeeItem();
                                    group.setGatewayStatus(gatewayStatus);
                                    group.setFeeName(key);
                                    JSONArray array = monthlyFees.getJSONArray(key);
                                    ArrayList<FeeItem> list = new ArrayList<>();
                                    ArrayList<String> ids = new ArrayList<>();
                                    ArrayList<String> balances = new ArrayList<>();
                                    // balanceSum and totalSum both add "total_balance", so the
                                    // group's total fee and total balance are always equal here.
                                    int balanceSum = 0;
                                    int totalSum = 0;
                                    for (int j = 0; j < array.length(); j++) {
                                        JSONObject fee = array.getJSONObject(j);
                                        FeeItem item = new FeeItem();
                                        item.setFeeDtsId(fee.getString("fee_dts_id"));
                                        item.setFeeName(fee.getString("fee_head"));
                                        item.setTermDate("");
                                        item.setTotalFee(fee.getString("total_balance"));
                                        // getInt throws on a non-numeric value, which ends all
                                        // parsing through the outer catch.
                                        balanceSum += fee.getInt("total_balance");
                                        totalSum += fee.getInt("total_balance");
                                        item.setBalance(fee.getString("total_balance"));
                                        // The payable id and amount lists use "balance" while the
                                        // sums use "total_balance". A fee with balance "0" adds to
                                        // the sums but not to ids; e.g. balances "300" and "0"
                                        // give ids with one entry.
                                        if (!fee.getString("balance").equals("0")) {
                                            ids.add(fee.getString("fee_dts_id"));
                                            balances.add(fee.getString("balance"));
                                        }
                                        list.add(item);
                                    }
                                    // ArrayList.toString gives "[101, 102]"; removing brackets and
                                    // spaces leaves "101,102". An empty list becomes "", and any
                                    // spaces inside a value are lost too.
                                    group.setFeeDtsIds(ids.toString().replace("[", "").replace("]", "").replace(" ", ""));
                                    group.setBalances(balances.toString().replace("[", "").replace("]", "").replace(" ", ""));
                                    group.setTotalBalance("" + balanceSum);
                                    group.setTotalFee("" + totalSum);
                                    group.setItems(list);
                                    oneTimeItems.add(group);
                                }
                                // The adapter receives the oneTimeItems instance itself, so later
                                // clears and adds in this method reach it through
                                // notifyDataSetChanged.
                                feeAdapter = new FeeListAdapter(FeeActivity_new.this, oneTimeItems, "2");
                                feeAdapter.setOnPayListener(FeeActivity_new.this);
                                oneTimeListView.setAdapter(feeAdapter);
                            }
                        }

                        // Key "8": "feeDetails" is an object of named groups. Each group sums
                        // "balance" and keeps term_date on its children.
                        if (endpointKey.equals("8")) {
                            if (result.has("feeDetails")) {
                                // Hidden first and shown only once the adapter is bound, so an
                                // empty result leaves the list hidden.
                                feesListView.setVisibility(View.GONE);
                                JSONObject details = result.getJSONObject("feeDetails");
                                if (details.length() == 0) {
                                    if (feeAdapter != null) {
                                        feeAdapter.notifyDataSetChanged();
                                    }
                                    // Only this branch toasts on an empty "feeDetails" object; key
                                    // "9" stays silent.
                                    Toast.makeText(context, "Fee Details Not Available", Toast.LENGTH_SHORT).show();
                                } else {
                                    Iterator<String> iterator = details.keys();
                                    while (iterator.hasNext()) {
                                        String key = iterator.next();
                                        FeeItem group = new FeeItem();
                                        group.setGatewayStatus(gatewayStatus);
                                        group.setFeeName(key);
                                        JSONArray array = details.getJSONArray(key);
                                        ArrayList<FeeItem> list = new ArrayList<>();
                                        ArrayList<String> ids = new ArrayList<>();
                                        ArrayList<String> balances = new ArrayList<>();
                                        int balanceSum = 0;
                                        int totalSum = 0;
                                        for (int j = 0; j < array.length(); j++) {
                                            JSONObject fee = array.getJSONObject(j);
                                            FeeItem item = new FeeItem();
                                            item.setFeeDtsId(fee.getString("fee_dts_id"));
                                            item.setFeeName(fee.getString("fee_head"));
                                            item.setTermDate(fee.getString("term_date"));
                                            item.setTotalFee(fee.getString("balance"));
                                            balanceSum += fee.getInt("balance");
                                            totalSum += fee.getInt("balance");
                                            item.setBalance(fee.getString("balance"));
                                            if (!fee.getString("balance").equals("0")) {
                                                ids.add(fee.getString("fee_dts_id"));
                                                balances.add(fee.getString("balance"));
                                            }
                                            list.add(item);
                                        }
                                        group.setFeeDtsIds(ids.toString().replace("[", "").replace("]", "").replace(" ", ""));
                                        group.setBalances(balances.toString().replace("[", "").replace("]", "").replace(" ", ""));
                                        group.setTotalBalance("" + balanceSum);
                                        group.setTotalFee("" + totalSum);
                                        group.setItems(list);
                                        feeItems.add(group);
                                    }
                                    // feeAdapter now points at the feeItems adapter, so a later
                                    // empty-object reply notifies this one.
                                    feeAdapter = new FeeListAdapter(FeeActivity_new.this, feeItems, "2");
                                    feeAdapter.setOnPayListener(FeeActivity_new.this);
                                    feesListView.setAdapter(feeAdapter);
                                    feesListView.setVisibility(View.VISIBLE);
                                }
                            }
                        } else if (endpointKey.equals("10")) {
                            FeeItem group = new FeeItem();
                            group.setGatewayStatus(gatewayStatus);
                            group.setFeeName("feeDetails");
                            JSONArray array = result.getJSONArray("feeDetails");
                            // Fee terms 24644 and 24646 are listed first.
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject fee = array.getJSONObject(i);
                                if (fee.getString("fee_term_id").equals("24644")
                                        || fee.getString("fee_term_id").equals("24646")) {
                                    FeeItem item = new FeeItem();
                                    item.setFeeDtsId(fee.getString("fee_dts_id"));
                                    item.setFeeName(fee.getString("fee_head") + "/ " + fee.getString("term_name"));
                                    item.setTermDate(fee.getString("term_date"));
                                    item.setPayButtonStatus(fee.getString("pay_button_status"));
                                    item.setFeeTermId(fee.getString("fee_term_id"));
                                    // Gateway login, password, hash keys, product and account are
                                    // copied onto each item, because startPayment reads them from
                                    // feeItems at the tapped position for this key.
                                    if (fee.get("gateway_details").equals(Boolean.FALSE)) {
                                        gatewayStatus = "No";
                                    } else {
                                        gatewayStatus = "Yes";
                                        JSONObject gateway = fee.getJSONObject("gateway_details");
                                        item.setGatewayType(gateway.getString("gateway_type"));
                                        item.setLogin(gateway.getString("login"));
                                        item.setPassword(gateway.getString("password"));
                                        item.setRequestHashKey(gateway.getString("request_hash_key"));
                                        item.setResponseHashKey(gateway.getString("response_hash_key"));
                                        item.setProductId(gateway.getString("product_id"));
                                        item.setAccountNumber(gateway.getString("account_number"));
                                    }
                                    item.setGatewayStatus(gatewayStatus);
                                    item.setTotalFee(fee.getString("total_fee"));
                                    // paidStatus is "1" when the balance is exactly 0 and "2"
                                    // otherwise, negative balances included.
                                    if (fee.getInt("balance") == 0) {
                                        item.setPaidStatus("1");
                                    } else {
                                        item.setPaidStatus("2");
                                    }
                                    // Integer arithmetic rounds the discount down: balance 1234
                                    // with discount 10 gives 12340/100 = 123, so payable is 1111.
                                    // The product balance times discount overflows int beyond
                                    // about 2.1 billion.
                                    int payable = fee.getInt("balance")
                                            - fee.getInt("balance") * fee.getInt("discount") / 100;
                                    item.setDiscountAmount(String.valueOf(fee.getInt("balance") * fee.getInt("discount") / 100));
                                    item.setPayableAmount(String.valueOf(payable));
                                    item.setDiscount(String.valueOf(fee.getInt("discount")));
                                    item.setBalance(fee.getString("balance"));
                                    feeItems.add(item);
                                }
                            }
                            // The second pass builds two objects per remaining fee: a one-child
                            // group added to groupedFeeItems and a flat row added to feeItems.
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject fee = array.getJSONObject(i);
                                if (!fee.getString("fee_term_id").equals("24644")
                                        && !fee.getString("fee_term_id").equals("24646")) {
                                    FeeItem grouped = new FeeItem();
                                    // The group takes gatewayStatus before this fee's own gateway
                                    // check runs, so it carries the previous fee's value or the
                                    // value from the top of this method.
                                    grouped.setGatewayStatus(gatewayStatus);
                                    ArrayList<FeeItem> list = new ArrayList<>();
                                    ArrayList<String> ids = new ArrayList<>();
                                    ArrayList<String> balances = new ArrayList<>();
                                    FeeItem child = new FeeItem();
                                    child.setFeeDtsId(fee.getString("fee_dts_id"));
                                    child.setFeeName(fee.getString("fee_head"));
                                    grouped.setFeeName(fee.getString("fee_head") + "/" + fee.getString("term_name"));
                                    child.setTermDate(fee.getString("term_date"));
                                    child.setTotalFee(fee.getString("balance"));
                                    // With a single child, both sums equal that fee's balance; ids
                                    // stays empty when the balance is "0".
                                    int balanceSum = fee.getInt("balance");
                                    int totalSum = fee.getInt("balance");
                                    child.setBalance(fee.getString("balance"));
                                    if (!fee.getString("balance").equals("0")) {
                                        ids.add(fee.getString("fee_dts_id"));
                                        balances.add(fee.getString("balance"));
                                    }
                                    list.add(child);
                                    grouped.setFeeDtsIds(ids.toString().replace("[", "").replace("]", "").replace(" ", ""));
                                    grouped.setBalances(balances.toString().replace("[", "").replace("]", "").replace(" ", ""));
                                    grouped.setTotalBalance("" + balanceSum);
                                    grouped.setTotalFee("" + totalSum);
                                    grouped.setItems(list);
                                    groupedFeeItems.add(grouped);
                                    FeeItem item = new FeeItem();
                                    item.setFeeDtsId(fee.getString("fee_dts_id"));
                                    item.setFeeName(fee.getString("fee_head") + "/ " + fee.getString("term_name"));
                                    item.setTermDate(fee.getString("term_date"));
                                    // Unlike the first pass, which copies the server's
                                    // pay_button_status, these rows show the button whenever the
                                    // balance is above 0.
                                    item.setPayButtonStatus(fee.getInt("balance") > 0 ? "show" : "hide");
                                    item.setFeeTermId(fee.getString("fee_term_id"));
                                    if (fee.get("gateway_details").equals(Boolean.FALSE)) {
                                        gatewayStatus = "No";
                                    } else {
                                        gatewayStatus = "Yes";
                                        JSONObject gateway = fee.getJSONObject("gateway_details");
                                        item.setGatewayType(gateway.getString("gateway_type"));
                                        item.setLogin(gateway.getString("login"));
                                        item.setPassword(gateway.getString("password"));
                                        item.setRequestHashKey(gateway.getString("request_hash_key"));
                                        item.setResponseHashKey(gateway.getString("response_hash_key"));
                                        item.setProductId(gateway.getString("product_id"));
                                        item.setAccountNumber(gateway.getString("account_number"));
                                    }
                                    item.setGatewayStatus(gatewayStatus);
                                    item.setTotalFee(fee.getString("total_fee"));
                                    if (fee.getInt("balance") == 0) {
                                        item.setPaidStatus("1");
                                    } else {
                                        item.setPaidStatus("2");
                                    }
                                    int payable = fee.getInt("balance")
                                            - fee.getInt("balance") * fee.getInt("discount") / 100;
                                    item.setDiscountAmount(String.valueOf(fee.getInt("balance") * fee.getInt("discount") / 100));
                                    item.setPayableAmount(String.valueOf(payable));
                                    item.setDiscount(String.valueOf(fee.getInt("discount")));
                                    item.setBalance(fee.getString("balance"));
                                    feeItems.add(item);
                                }
                            }
                            // The row adapter gets feeItems itself, so the position it reports to
                            // onPay is an index into feeItems in the two-pass order.
                            feeRowAdapter = new FeeCustomRowAdapter(FeeActivity_new.this, feeItems, endpointKey);
                            feeRowAdapter.setOnPayListener(FeeActivity_new.this);
                            feesListView.setAdapter(feeRowAdapter);
                            feesListView.setVisibility(View.VISIBLE);
                            // The other three lists are hidden so only the row list shows,
                            // whatever tab was active before.
                            feesListView.setNestedScrollingEnabled(true);
                            termListView.setVisibility(View.GONE);
                            customFeesListView.setVisibility(View.GONE);
                            oneTimeListView.setVisibility(View.GONE);
                            // An empty array still leaves the adapter bound but hides the list and
                            // toasts.
                            if (array.length() == 0) {
                                feesListView.setVisibility(View.GONE);
                                Toast.makeText(FeeActivity_new.this, "No data found", Toast.LENGTH_SHORT).show();
                            }
                        } else if (endpointKey.equals("9")) {
                            // Key "9": the main list is hidden until the grouped feeDetails below
                            // is rebuilt.
                            feesListView.setVisibility(View.GONE);
                            if (result.has("feeDetails")) {
                                if (!endpointKey.equals("8") && !endpointKey.equals("9")) {
                                    FeeItem group = new FeeItem();
                                    group.setGatewayStatus(gatewayStatus);
                                    group.setFeeName("feeDetails");
                                    JSONArray array = result.getJSONArray("feeDetails");
                                    ArrayList<FeeItem> list = new ArrayList<>();
                                    ArrayList<String> ids = new ArrayList<>();
                                    ArrayList<String> balances = new ArrayList<>();
                                    int balanceSum = 0;
                                    int totalSum = 0;
                                    for (int j = 0; j < array.length(); j++) {
                                        JSONObject fee = array.getJSONObject(j);
                                        if (!fee.getString("fee_term_id").equals("24644")
                                                && !fee.getString("fee_term_id").equals("24646")) {
                                            FeeItem item = new FeeItem();
                                            item.setFeeDtsId(fee.getString("fee_dts_id"));
                                            item.setFeeName(fee.getString("fee_head") + "/ " + fee.getString("term_name"));
                                            item.setTermDate(fee.getString("term_date"));
                                            item.setPayButtonStatus(fee.getString("pay_button_status"));
                                            if (fee.get("gateway_details").equals(Boolean.FALSE)) {
                                                gatewayStatus = "No";
                                            } else {
                                                gatewayStatus = "Yes";
                                                JSONObject gateway = fee.getJSONObject("gateway_details");
                                                item.setGatewayType(gateway.getString("gateway_type"));
                                                item.setLogin(gateway.getString("login"));
                                                item.setPassword(gateway.getString("password"));
                                                item.setRequestHashKey(gateway.getString("request_hash_key"));
                                                item.setResponseHashKey(gateway.getString("response_hash_key"));
                                            }
                                            item.setGatewayStatus(gatewayStatus);
                                            item.setTotalFee(fee.getString("total_fee"));
                                            if (fee.getInt("balance") == 0) {
                                                item.setPaidStatus("1");
                                            } else {
                                                item.setPaidStatus("2");
                                            }
                                            int payable = fee.getInt("balance") - fee.getInt("balance")
                                                    * fee.getInt("discount") / 100;
                                            item.setDiscountAmount(String.valueOf(fee.getInt("balance") * fee.getInt("discount") / 100));
                                            item.setPayableAmount(String.valueOf(payable));
                                            item.setDiscount(String.valueOf(fee.getInt("discount")));
                                            item.setBalance(fee.getString("balance"));
                                            feeItems.add(item);
                                        } else {
                                            group.setGatewayStatus(gatewayStatus);
                                            group.setFeeName("Fee");
                                            FeeItem item = new FeeItem();
                                            item.setFeeDtsId(fee.getString("fee_dts_id"));
                                            item.setFeeName(fee.getString("term_name"));
                                            item.setFeeHead(fee.getString("fee_head"));
                                            item.setTermDate(fee.getString("term_date"));
                                            item.setTotalFee(fee.getString("balance"));
                                            balanceSum += fee.getInt("balance");
                                            totalSum += fee.getInt("balance");
                                            item.setBalance(fee.getString("balance"));
                                            if (fee.get("gateway_details").equals(Boolean.FALSE)) {
                                                gatewayStatus = "No";
                                            } else {
                                                gatewayStatus = "Yes";
                                                JSONObject gateway = fee.getJSONObject("gateway_details");
                                                item.setGatewayType(gateway.getString("gateway_type"));
                                                item.setLogin(gateway.getString("login"));
                                                item.setPassword(gateway.getString("password"));
                                                item.setRequestHashKey(gateway.getString("request_hash_key"));
                                                item.setResponseHashKey(gateway.getString("response_hash_key"));
                                            }
                                            if (!fee.getString("balance").equals("0")) {
                                                ids.add(fee.getString("fee_dts_id"));
                                                balances.add(fee.getString("balance"));
                                            }
                                            list.add(item);
                                        }
                                    }
                                    group.setFeeDtsIds(ids.toString().replace("[", "").replace("]", "").replace(" ", ""));
                                    group.setBalances(balances.toString().replace("[", "").replace("]", "").replace(" ", ""));
                                    group.setTotalBalance("" + balanceSum);
                                    group.setTotalFee("" + totalSum);
                                    group.setItems(list);
                                    termwiseItems.add(group);
                                    feeAdapter = new FeeListAdapter(FeeActivity_new.this, termwiseItems, "1");
                                    feeAdapter.setOnPayListener(FeeActivity_new.this);
                                    customFeesListView.setAdapter(feeAdapter);
                                    customFeesListView.setVisibility(View.VISIBLE);
                                    FeeCustomRowAdapter customFeeAdapter = new FeeCustomRowAdapter(FeeActivity_new.this, feeItems, endpointKey);
                                    customFeeAdapter.setOnPayListener(FeeActivity_new.this);
                                    feesListView.setAdapter(customFeeAdapter);
                                    feesListView.setVisibility(View.VISIBLE);
                                } else {
                                    // For key "9", "feeDetails" is read as an object of named
                                    // groups with the same shape and sums as key "8".
                                    JSONObject details = result.getJSONObject("feeDetails");
                                    // On an empty object the list stays hidden and no toast is
                                    // shown.
                                    if (details.length() == 0) {
                                        if (feeAdapter != null) {
                                            feeAdapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        Iterator<String> iterator = details.keys();
                                        while (iterator.hasNext()) {
                                            String key = iterator.next();
                                            FeeItem group = new FeeItem();
                                            group.setGatewayStatus(gatewayStatus);
                                            group.setFeeName(key);
                                            JSONArray array = details.getJSONArray(key);
                                            ArrayList<FeeItem> list = new ArrayList<>();
                                            ArrayList<String> ids = new ArrayList<>();
                                            ArrayList<String> balances = new ArrayList<>();
                                            int balanceSum = 0;
                                            int totalSum = 0;
                                            for (int j = 0; j < array.length(); j++) {
                                                JSONObject fee = array.getJSONObject(j);
                                                FeeItem item = new FeeItem();
                                                item.setFeeDtsId(fee.getString("fee_dts_id"));
                                                item.setFeeName(fee.getString("fee_head"));
                                                item.setTermDate(fee.getString("term_date"));
                                                item.setTotalFee(fee.getString("balance"));
                                                balanceSum += fee.getInt("balance");
                                                totalSum += fee.getInt("balance");
                                                item.setBalance(fee.getString("balance"));
                                                if (!fee.getString("balance").equals("0")) {
                                                    ids.add(fee.getString("fee_dts_id"));
                                                    balances.add(fee.getString("balance"));
                                                }
                                                list.add(item);
                                            }
                                            group.setFeeDtsIds(ids.toString().replace("[", "").replace("]", "").replace(" ", ""));
                                            group.setBalances(balances.toString().replace("[", "").replace("]", "").replace(" ", ""));
                                            group.setTotalBalance("" + balanceSum);
                                            group.setTotalFee("" + totalSum);
                                            group.setItems(list);
                                            feeItems.add(group);
                                        }
                                        // Once groups exist, only the main list is left visible;
                                        // termwiseFeeDetails below can still make the term list
                                        // visible again.
                                        feeAdapter = new FeeListAdapter(FeeActivity_new.this, feeItems, "2");
                                        feeAdapter.setOnPayListener(FeeActivity_new.this);
                                        feesListView.setAdapter(feeAdapter);
                                        feesListView.setVisibility(View.VISIBLE);
                                        termListView.setVisibility(View.GONE);
                                        customFeesListView.setVisibility(View.GONE);
                                        oneTimeListView.setVisibility(View.GONE);
                                    }
                                }
                            }
                        } else {
                            // Default keys, other than "8", "9" and "10": the same two-pass parse
                            // as key "10", with the pay button rule below being the only
                            // difference.
                            FeeItem group = new FeeItem();
                            group.setGatewayStatus(gatewayStatus);
                            group.setFeeName("feeDetails");
                            JSONArray array = result.getJSONArray("feeDetails");
                            // Fee terms 24644 and 24646 are listed first.
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject fee = array.getJSONObject(i);
                                if (fee.getString("fee_term_id").equals("24644")
                                        || fee.getString("fee_term_id").equals("24646")) {
                                    FeeItem item = new FeeItem();
                                    item.setFeeDtsId(fee.getString("fee_dts_id"));
                                    item.setFeeName(fee.getString("fee_head") + "/ " + fee.getString("term_name"));
                                    item.setTermDate(fee.getString("term_date"));
                                    item.setPayButtonStatus(fee.getString("pay_button_status"));
                                    item.setFeeTermId(fee.getString("fee_term_id"));
                                    if (fee.get("gateway_details").equals(Boolean.FALSE)) {
                                        gatewayStatus = "No";
                                    } else {
                                        gatewayStatus = "Yes";
                                        JSONObject gateway = fee.getJSONObject("gateway_details");
                                        item.setGatewayType(gateway.getString("gateway_type"));
                                        item.setLogin(gateway.getString("login"));
                                        item.setPassword(gateway.getString("password"));
                                        item.setRequestHashKey(gateway.getString("request_hash_key"));
                                        item.setResponseHashKey(gateway.getString("response_hash_key"));
                                        item.setProductId(gateway.getString("product_id"));
                                        item.setAccountNumber(gateway.getString("account_number"));
                                    }
                                    item.setGatewayStatus(gatewayStatus);
                                    item.setTotalFee(fee.getString("total_fee"));
                                    if (fee.getInt("balance") == 0) {
                                        item.setPaidStatus("1");
                                    } else {
                                        item.setPaidStatus("2");
                                    }
                                    int payable = fee.getInt("balance")
                                            - fee.getInt("balance") * fee.getInt("discount") / 100;
                                    item.setDiscountAmount(String.valueOf(fee.getInt("balance") * fee.getInt("discount") / 100));
                                    item.setPayableAmount(String.valueOf(payable));
                                    item.setDiscount(String.valueOf(fee.getInt("discount")));
                                    item.setBalance(fee.getString("balance"));
                                    feeItems.add(item);
                                }
                            }
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject fee = array.getJSONObject(i);
                                if (!fee.getString("fee_term_id").equals("24644")
                                        && !fee.getString("fee_term_id").equals("24646")) {
                                    FeeItem grouped = new FeeItem();
                                    grouped.setGatewayStatus(gatewayStatus);
                                    ArrayList<FeeItem> list = new ArrayList<>();
                                    ArrayList<String> ids = new ArrayList<>();
                                    ArrayList<String> balances = new ArrayList<>();
                                    FeeItem child = new FeeItem();
                                    child.setFeeDtsId(fee.getString("fee_dts_id"));
                                    child.setFeeName(fee.getString("fee_head"));
                                    grouped.setFeeName(fee.getString("fee_head") + "/" + fee.getString("term_name"));
                                    child.setTermDate(fee.getString("term_date"));
                                    child.setTotalFee(fee.getString("balance"));
                                    int balanceSum = fee.getInt("balance");
                                    int totalSum = fee.getInt("balance");
                                    child.setBalance(fee.getString("balance"));
                                    if (!fee.getString("balance").equals("0")) {
                                        ids.add(fee.getString("fee_dts_id"));
                                        balances.add(fee.getString("balance"));
                                    }
                                    list.add(child);
                                    grouped.setFeeDtsIds(ids.toString().replace("[", "").replace("]", "").replace(" ", ""));
                                    grouped.setBalances(balances.toString().replace("[", "").replace("]", "").replace(" ", ""));
                                    grouped.setTotalBalance("" + balanceSum);
                                    grouped.setTotalFee("" + totalSum);
                                    grouped.setItems(list);
                                    groupedFeeItems.add(grouped);
                                    FeeItem item = new FeeItem();
                                    item.setFeeDtsId(fee.getString("fee_dts_id"));
                                    item.setFeeName(fee.getString("fee_head") + "/ " + fee.getString("term_name"));
                                    item.setTermDate(fee.getString("term_date"));
                                    item.setFeeTermId(fee.getString("fee_term_id"));
                                    // Without a gateway the button is always hidden; with one it
                                    // shows only when the balance is above 0, e.g. balance 0 gives
                                    // "hide".
                                    if (fee.get("gateway_details").equals(Boolean.FALSE)) {
                                        gatewayStatus = "No";
                                        item.setPayButtonStatus("hide");
                                    } else {
                                        gatewayStatus = "Yes";
                                        item.setPayButtonStatus(fee.getInt("balance") > 0 ? "show" : "hide");
                                        JSONObject gateway = fee.getJSONObject("gateway_details");
                                        item.setGatewayType(gateway.getString("gateway_type"));
                                        item.setLogin(gateway.getString("login"));
                                        item.setPassword(gateway.getString("password"));
                                        item.setRequestHashKey(gateway.getString("request_hash_key"));
                                        item.setResponseHashKey(gateway.getString("response_hash_key"));
                                        item.setProductId(gateway.getString("product_id"));
                                        item.setAccountNumber(gateway.getString("account_number"));
                                    }
                                    item.setGatewayStatus(gatewayStatus);
                                    item.setTotalFee(fee.getString("total_fee"));
                                    if (fee.getInt("balance") == 0) {
                                        item.setPaidStatus("1");
                                    } else {
                                        item.setPaidStatus("2");
                                    }
                                    int payable = fee.getInt("balance")
                                            - fee.getInt("balance") * fee.getInt("discount") / 100;
                                    item.setDiscountAmount(String.valueOf(fee.getInt("balance") * fee.getInt("discount") / 100));
                                    item.setPayableAmount(String.valueOf(payable));
                                    item.setDiscount(String.valueOf(fee.getInt("discount")));
                                    item.setBalance(fee.getString("balance"));
                                    feeItems.add(item);
                                }
                            }
                            // As for key "10", onPay positions index feeItems in this two-pass
                            // order.
                            feeRowAdapter = new FeeCustomRowAdapter(FeeActivity_new.this, feeItems, endpointKey);
                            feeRowAdapter.setOnPayListener(FeeActivity_new.this);
                            feesListView.setAdapter(feeRowAdapter);
                            feesListView.setVisibility(View.VISIBLE);
                            feesListView.setNestedScrollingEnabled(true);
                            termListView.setVisibility(View.GONE);
                            customFeesListView.setVisibility(View.GONE);
                            oneTimeListView.setVisibility(View.GONE);
                            if (array.length() == 0) {
                                feesListView.setVisibility(View.GONE);
                                Toast.makeText(FeeActivity_new.this, "No data found", Toast.LENGTH_SHORT).show();
                            }
                        }

                        // Runs for every key after the branch above. When a non-empty
                        // "termwiseFeeDetails" object is present, it appends one group per key to
                        // termwiseItems and makes the term list visible, even where a branch above
                        // hid it.
                        if (result.has("termwiseFeeDetails")
                                && result.getJSONObject("termwiseFeeDetails").length() != 0) {
                            termwiseFees = result.getJSONObject("termwiseFeeDetails");
                            Iterator<String> iterator = termwiseFees.keys();
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                FeeItem group = new FeeItem();
                                group.setGatewayStatus(gatewayStatus);
                                group.setFeeName(key);
                                JSONArray array = termwiseFees.getJSONArray(key);
                                ArrayList<FeeItem> list = new ArrayList<>();
                                ArrayList<String> ids = new ArrayList<>();
                                ArrayList<String> balances = new ArrayList<>();
                                int totalSum = 0;
                                int balanceSum = 0;
                                for (int j = 0; j < array.length(); j++) {
                                    JSONObject fee = array.getJSONObject(j);
                                    FeeItem item = new FeeItem();
                                    item.setFeeDtsId(fee.getString("fee_dts_id"));
                                    // Child rows show term_name as their name and keep fee_head
                                    // separately, unlike the other groups, which use fee_head as
                                    // the name.
                                    item.setFeeName(fee.getString("term_name"));
                                    item.setFeeHead(fee.getString("fee_head"));
                                    item.setTermDate(fee.getString("term_date"));
                                    item.setTotalFee(fee.getString("balance"));
                                    balanceSum += fee.getInt("balance");
                                    totalSum += fee.getInt("balance");
                                    item.setBalance(fee.getString("balance"));
                                    if (!fee.getString("balance").equals("0")) {
                                        ids.add(fee.getString("fee_dts_id"));
                                        balances.add(fee.getString("balance"));
                                    }
                                    list.add(item);
                                }
                                group.setFeeDtsIds(ids.toString().replace("[", "").replace("]", "").replace(" ", ""));
                                group.setBalances(balances.toString().replace("[", "").replace("]", "").replace(" ", ""));
                                group.setTotalBalance("" + balanceSum);
                                group.setTotalFee("" + totalSum);
                                group.setItems(list);
                                termwiseItems.add(group);
                            }
                            // Key "8" uses the adapter mode "2" and all others use "1"; the term
                            // list then becomes visible.
                            if (endpointKey.equals("8")) {
                                feeAdapter = new FeeListAdapter(FeeActivity_new.this, termwiseItems, "2");
                            } else {
                                feeAdapter = new FeeListAdapter(FeeActivity_new.this, termwiseItems, "1");
                            }
                            feeAdapter.setOnPayListener(FeeActivity_new.this);
                            termListView.setAdapter(feeAdapter);
                            termListView.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // An empty or null reply keeps all old lists and only shows a toast.
                    Toast.makeText(FeeActivity_new.this, "Please Retry", Toast.LENGTH_SHORT).show();
                }
            }
        });
        request.execute();
    }

    // Registers the transaction with the server, then opens the payment page.
    public void createTransaction(JSONObject data, String payAmount, String date, String link) {
        // The callback uses payAmount and date from onPay, so the gateway screen gets the same
        // amount and time as the request body.
        ApiRequest request = new ApiRequest(FeeActivity_new.this, data, link, new ResponseCallback() {
            @Override
            public void onResponse(String response) {
                Log.e("Transaction_Sending", data.toString());
                Log.e("Transaction_Response", response);
                // An empty reply toasts, while a reply whose status is not 1 does nothing visible.
                if (!response.equals("")) {
                    try {
                        JSONObject result = new JSONObject(response);
                        // The status here is read as an int, while the fee calls compare a
                        // "success" string.
                        if (result.getInt("status") == 1) {
                            transactionId = result.getString("transaction_id");
                            String newMerTxn = result.getString("mer_txn");
                            String phone = result.getString("residence_phone");
                            String email = result.getString("parent_email");
                            // The server's mer_txn replaces the email-plus-timestamp value sent in
                            // the request and is used for the payment and its update.
                            merTxn = newMerTxn;
                            merTxns.add(newMerTxn);
                            // The id is persisted before the payment screen opens, so it stays
                            // recorded if the app stops before a result; e.g. "[A]" becomes "[A,
                            // B]" after a second payment.
                            prefs.edit().putString("mer_txns", merTxns.toString()).apply();
                            // payAmount is the adapter's amountToPay text, not the double amount
                            // field.
                            startPayment(payAmount, merTxn, date, phone, email);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(FeeActivity_new.this, "Please try again", Toast.LENGTH_SHORT).show();
                }
            }
        });
        request.execute();
    }

    @Override
    public void onPay(int position, String amountToPay, String feeAmount, String term, String title, String dueDate, String feeDtsId) {
        // For keys other than "8" and "9", this position picks the fee whose gateway fields are
        // sent, so it must index feeItems.
        selectedPosition = position;
        // Each payment covers exactly one fee: the lists are reset to the tapped fee's id and
        // amount.
        feeDtsIds.clear();
        feeAmounts.clear();
        selectedFeeDtsId = feeDtsId;
        feeDtsIds.add(feeDtsId);
        feeAmounts.add(feeAmount);
        // amountToPay is parsed as a whole number; "1500" becomes 1500.0, which is sent as "amt"
        // in the text form "1500.0".
        amount = Integer.parseInt(amountToPay);
        if (new NetworkChecker(this).isConnected()) {
            try {
                Date now = new Date();
                // Both strings format the same instant: the compact form builds the mer_txn and
                // the slashed form goes as "date".
                String timestamp = new SimpleDateFormat("yyyyMMddHHmmss").format(now);
                String date = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(now);
                JSONObject data = new JSONObject();
                data.put("date", date);
                data.put("surcharge", "NO");
                data.put("CardNumber", "");
                String merchantId;
                // The gateway source must match startPayment's: the response-level gatewayDetails
                // for keys "8" and "9", otherwise the fee at selectedPosition. If gatewayDetails
                // is null here, the exception is printed and no transaction is made.
                if (feeType.equals("8") || feeType.equals("9")) {
                    data.put("prod", gatewayDetails.getString("product_id"));
                    merchantId = gatewayDetails.getString("login");
                } else {
                    data.put("prod", feeItems.get(selectedPosition).getProductId());
                    merchantId = feeItems.get(selectedPosition).getLogin();
                }
                data.put("merchant_id", merchantId);
                data.put("clientcode", "001");
                data.put("mmp_txn", "");
                data.put("signature", "");
                data.put("udf5", "");
                data.put("amt", "" + amount);
                data.put("udf6", "");
                data.put("udf3", "");
                data.put("udf4", "");
                data.put("udf1", "");
                data.put("udf2", "");
                data.put("auth_code", "");
                data.put("discriminator", "All");
                // This value is only what is sent; the server's reply supplies the mer_txn that is
                // actually used.
                data.put("mer_txn", userEmail + timestamp);
                // The installed versionCode is sent as text; getPackageInfo can throw, which the
                // catch below swallows.
                data.put("app_version",
                        String.valueOf(getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionCode));
                data.put("payment_through", "2");
                data.put("bank_txn", "");
                data.put("udf9", "");
                data.put("ipg_txn_id", "");
                data.put("bank_name", "");
                data.put("desc", "");
                data.put("f_code", "");
                data.put("school_id", schoolId);
                data.put("student_id", studentId);
                // With one entry, the join gives just the id, e.g. "[55]" becomes "55".
                data.put("fee_dts_id", feeDtsIds.toString().replace("[", "").replace("]", "").replace(" ", ""));
                data.put("amounts", feeAmounts.toString().replace("[", "").replace("]", "").replace(" ", ""));
                createTransaction(data, amountToPay, date, appUtils.getBaseUrl() + ApiConfig.createTransaction);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, "Please check your internet connectivity !", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1 && intent != null) {
            String[] responseKeys = intent.getStringArrayExtra("responseKeyArray");
            String[] responseValues = intent.getStringArrayExtra("responseValueArray");
            // If either array is missing, the server is never updated, and the pending mer_txn
            // stays in preferences.
            if (responseKeys != null && responseValues != null) {
                JSONObject data = new JSONObject();
                // Keys and values are paired by index into one JSON object.
                for (int i = 0; i < responseKeys.length; i++) {
                    try {
                        data.put(responseKeys[i], responseValues[i]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                try {
                    // These fields are put after the gateway pairs, so they replace any gateway
                    // keys with the same name.
                    data.put("school_id", schoolId);
                    data.put("student_id", studentId);
                    data.put("mer_txn", merTxn);
                    data.put("payment_through", "2");
                    data.put("transaction_id", transactionId);
                    // feeDtsIds and feeAmounts are held in memory only, so they hold the onPay
                    // values only while this activity instance lives.
                    data.put("fee_dts_id", feeDtsIds.toString().replace("[", "").replace("]", "").replace(" ", ""));
                    data.put("amounts", feeAmounts.toString().replace("[", "").replace("]", "").replace(" ", ""));
                    updateTransaction(data, appUtils.getBaseUrl() + ApiConfig.updateTransaction);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    @SuppressLint("MissingInflatedId")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fees_new);
        academicYearSpinner = findViewById(R.id.academic_year);
        feesListView = findViewById(R.id.fees_list);
        tabsLayout = findViewById(R.id.tabs);
        termListView = findViewById(R.id.fees_term_list);
        customFeesListView = findViewById(R.id.fees_list_cust);
        oneTimeListView = findViewById(R.id.oneTimeData);
        oneTimeTab = findViewById(R.id.tvOnetime);
        monthlyTab = findViewById(R.id.tvMonthly);
        termwiseTab = findViewById(R.id.tvTermwise);
        // The same "Users" preferences file is written by createTransaction and updateTransaction.
        prefs = getSharedPreferences("Users", MODE_PRIVATE);
        String pendingTxns = prefs.getString("mer_txns", "");
        // Reverses List.toString: "[X1, X2]" loses its brackets and splits on ", " into X1 and X2.
        // The length check skips "" and "[]".
        if (pendingTxns.length() > 2) merTxns.addAll(Arrays.asList(pendingTxns.substring(1, pendingTxns.length() - 1).split(", ")));
        // The term tab starts highlighted, but list visibility at start is set by fetchFees, not
        // by this styling.
        termwiseTab.setBackgroundColor(getResources().getColor(R.color.feeBt_color));
        termwiseTab.setTextColor(getResources().getColor(R.color.white));
        oneTimeTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The one-time list is shown only when a non-empty monthly object has been
                // received; the button is highlighted either way.
                if (monthlyFees == null || monthlyFees.length() == 0) {
                    oneTimeListView.setVisibility(View.GONE);
                } else {
                    oneTimeListView.setVisibility(View.VISIBLE);
                }
                feesListView.setVisibility(View.GONE);
                termListView.setVisibility(View.GONE);
                oneTimeTab.setBackgroundColor(getResources().getColor(R.color.feeBt_color));
                oneTimeTab.setTextColor(getResources().getColor(R.color.white));
                monthlyTab.setBackgroundColor(getResources().getColor(R.color.white));
                monthlyTab.setTextColor(getResources().getColor(R.color.ab_bg));
                termwiseTab.setBackgroundColor(getResources().getColor(R.color.white));
                termwiseTab.setTextColor(getResources().getColor(R.color.ab_bg));
            }
        });
        monthlyTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                oneTimeListView.setVisibility(View.GONE);
                // This tab shows feesListView whether or not it has an adapter.
                feesListView.setVisibility(View.VISIBLE);
                termListView.setVisibility(View.GONE);
                monthlyTab.setBackgroundColor(getResources().getColor(R.color.feeBt_color));
                monthlyTab.setTextColor(getResources().getColor(R.color.white));
                oneTimeTab.setBackgroundColor(getResources().getColor(R.color.white));
                oneTimeTab.setTextColor(getResources().getColor(R.color.ab_bg));
                termwiseTab.setBackgroundColor(getResources().getColor(R.color.white));
                termwiseTab.setTextColor(getResources().getColor(R.color.ab_bg));
            }
        });
        termwiseTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                oneTimeListView.setVisibility(View.GONE);
                feesListView.setVisibility(View.GONE);
                termListView.setVisibility(View.VISIBLE);
                termwiseTab.setBackgroundColor(getResources().getColor(R.color.feeBt_color));
                termwiseTab.setTextColor(getResources().getColor(R.color.white));
                oneTimeTab.setBackgroundColor(getResources().getColor(R.color.white));
                oneTimeTab.setTextColor(getResources().getColor(R.color.ab_bg));
                monthlyTab.setBackgroundColor(getResources().getColor(R.color.white));
                monthlyTab.setTextColor(getResources().getColor(R.color.ab_bg));
            }
        });

        // Created before the academic-year request, whose callback clears and fills them.
        academicYearIds = new ArrayList<>();
        academicYearNames = new ArrayList<>();

        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.ab_bg)));
        supportActionBar.setTitle("VIEW FEE");
        supportActionBar.setDisplayShowHomeEnabled(true);
        supportActionBar.setDisplayShowTitleEnabled(true);
        supportActionBar.setStackedBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        supportActionBar.setHomeButtonEnabled(true);
        supportActionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        supportActionBar.setDisplayHomeAsUpEnabled(true);

        // Reads the first row of the local table. On a missing table or an empty cursor the
        // exception is caught, leaving the strings at "" and studentId and schoolId null.
        try {
            databaseDir = getApplicationInfo().dataDir + "/databases/";
            databasePath = databaseDir + databaseName;
            database = SQLiteDatabase.openOrCreateDatabase(databasePath, null);
            Cursor cursor = database.rawQuery("select uemail,student_name,mute,ulogin,school_id,student_id from SchoolParent", null);
            cursor.moveToFirst();
            userEmail = cursor.getString(cursor.getColumnIndex("uemail"));
            studentName = cursor.getString(cursor.getColumnIndex("student_name"));
            mute = cursor.getString(cursor.getColumnIndex("mute"));
            userLogin = cursor.getString(cursor.getColumnIndex("ulogin"));
            studentId = cursor.getString(cursor.getColumnIndex("student_id"));
            schoolId = cursor.getString(cursor.getColumnIndex("school_id"));
            // Closed straight after the read, because no later code uses the database.
            cursor.close();
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The lists must exist before any spinner selection, because fetchFees clears them first.
        feeItems = new ArrayList<>();
        groupedFeeItems = new ArrayList<>();
        termwiseItems = new ArrayList<>();
        oneTimeItems = new ArrayList<>();

        // Only the school id is sent for the year list; the student id is added per fee request.
        if (new NetworkChecker(this).isConnected()) {
            try {
                JSONObject data = new JSONObject();
                data.put("school_id", schoolId);
                fetchAcademicYears(data, appUtils.getBaseUrl() + "get-academic-years.php");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, "Your not connected to internet", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.fee_history, menu);
        menu.findItem(R.id.fee_history).getActionView()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(FeeActivity_new.this, Collections.class));
                    }
                });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves as back; the call still falls through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    // Opens the payment gateway page with the selected fee's merchant details.
    public void startPayment(String payAmount, String txnId, String date, String mobile, String email) {
        // All extras come from fields set by onPay and createTransaction, so this runs only after
        // those have succeeded.
        try {
            Intent intent = new Intent(this, PayActivity.class);
            intent.putExtra("txnscamt", "0");
            // Same source rule as onPay, so the merchant and product sent to the server match the
            // ones given to the gateway.
            if (feeType.equals("8") || feeType.equals("9")) {
                intent.putExtra("merchantId", gatewayDetails.getString("login"));
                intent.putExtra("loginid", gatewayDetails.getString("login"));
                intent.putExtra("password", gatewayDetails.getString("password"));
                intent.putExtra("prodid", gatewayDetails.getString("product_id"));
                intent.putExtra("custacc", gatewayDetails.getString("account_number"));
            } else {
                // selectedPosition indexes feeItems, which is the list the row adapters report
                // positions from.
                intent.putExtra("merchantId", feeItems.get(selectedPosition).getLogin());
                intent.putExtra("loginid", feeItems.get(selectedPosition).getLogin());
                intent.putExtra("password", feeItems.get(selectedPosition).getPassword());
                intent.putExtra("prodid", feeItems.get(selectedPosition).getProductId());
                intent.putExtra("custacc", feeItems.get(selectedPosition).getAccountNumber());
                Log.e("reqatamll", feeItems.get(selectedPosition).getLogin());
            }
            intent.putExtra("txncurr", "INR");
            intent.putExtra("clientcode", "007");
            intent.putExtra("amt", payAmount);
            // txnId is the server's mer_txn, which updateTransaction later removes from the
            // pending list.
            intent.putExtra("txnid", txnId);
            intent.putExtra("date", date);
            intent.putExtra("customerEmailID", email);
            intent.putExtra("ru", "https://payment.atomtech.in/mobilesdk/param");
            intent.putExtra("customerMobileNo", mobile);
            // The parent email and student name go to the gateway as optional user-defined fields.
            intent.putExtra("optionalUdf9", userEmail);
            intent.putExtra("optionalUdf10", studentName);
            intent.putExtra("discriminator", "All");
            if (feeType.equals("8") || feeType.equals("9")) {
                intent.putExtra("signature_request", gatewayDetails.getString("request_hash_key"));
                intent.putExtra("signature_response", gatewayDetails.getString("response_hash_key"));
            } else {
                intent.putExtra("signature_request", feeItems.get(selectedPosition).getRequestHashKey());
                intent.putExtra("signature_response", feeItems.get(selectedPosition).getResponseHashKey());
            }
            // Request code 1 is the only code onActivityResult handles.
            startActivityForResult(intent, 1);
            // The progress dialog, a static field of FeeListAdapter, is dismissed after the
            // payment screen is launched.
            FeeListAdapter.progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Sends the gateway result to the server and opens the receipt on success.
    public void updateTransaction(JSONObject data, String link) {
        // Called from onActivityResult with the gateway fields plus the ids and amounts of the fee
        // paid.
        Log.e("ResponseUpdate", data.toString());
        ApiRequest request = new ApiRequest(FeeActivity_new.this, data, link, new ResponseCallback() {
            @Override
            public void onResponse(String response) {
                Log.e("SucessResponse", response);
                try {
                    JSONObject result = new JSONObject(response);
                    // Status 1 counts as a paid transaction; any other status goes to the failure
                    // branch.
                    if (result.getInt("status") == 1) {
                        // Removes the first match by value; an empty list is stored as "", which
                        // onCreate skips.
                        merTxns.remove(merTxn);
                        if (merTxns.size() == 0) {
                            prefs.edit().putString("mer_txns", "").apply();
                        } else {
                            prefs.edit().putString("mer_txns", merTxns.toString()).apply();
                        }
                        String invoiceId = result.getString("invoice_id");
                        // The receipt activity is opened with the invoice id after this one
                        // finishes, so back does not return to this fee list.
                        FeeActivity_new.this.finish();
                        FeeActivity_new.this.startActivity(new Intent(FeeActivity_new.this.getApplicationContext(),
                                FeeReceiptActivity_cust.class).putExtra("invoice_id", invoiceId));
                    } else {
                        // On failure the id is still removed from the pending list, then the
                        // activity restarts with its own intent to reload the fees.
                        merTxns.remove(merTxn);
                        if (merTxns.size() == 0) {
                            prefs.edit().putString("mer_txns", "").apply();
                        } else {
                            prefs.edit().putString("mer_txns", merTxns.toString()).apply();
                        }
                        FeeActivity_new.this.startActivity(FeeActivity_new.this.getIntent().addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
                        FeeActivity_new.this.finish();
                        // This second write stores "[]" when the list is empty, which onCreate's
                        // length check still treats as no pending ids.
                        prefs.edit().putString("mer_txns", merTxns.toString()).apply();
                        Toast.makeText(FeeActivity_new.this, "Transaction failed / Cancelled by You", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // A reply that is not JSON or has no status changes nothing, so the mer_txn
                    // stays pending in preferences.
                    e.printStackTrace();
                }
            }
        });
        request.execute();
    }
}
