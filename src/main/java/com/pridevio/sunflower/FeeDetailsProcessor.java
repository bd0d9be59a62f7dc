/*
 * Turns one fee-details reply into state on the owning Fees_Act: it hides the loader, records
 * whether a payment gateway is set up, rebuilds feeItems and installs a new list adapter that
 * reports pay-now taps to the activity. The callback's mode decides whether a follow-up load can
 * start. In mode "1" an empty fee list reloads year "8", and a year "9" list whose balances sum to
 * zero or less reloads year "9". Those follow-up loads use mode "2", so their replies never start
 * another load. Any parse error lands in the final catch, which skips every later step for that
 * reply.
 */
package com.pridevio.sunflower;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import fees.ProgressDialogHolder;
import app.ui.styleable.NetworkChecker;
import models.FeeItem;

import org.json.JSONArray;
import org.json.JSONObject;

class FeeDetailsProcessor implements Runnable {
    final FeeDetailsCallback callback;
    final String response;

    FeeDetailsProcessor(FeeDetailsCallback cb, String resp) {
        this.callback = cb;
        this.response = resp;
    }

    @Override
    public void run() {
        // Hidden before parsing so the loader disappears even when the reply is not valid JSON.
        callback.activity.shimmerFrame.setVisibility(View.GONE);
        try {
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.getString("status");
            if (status.equals("success")) {
                callback.activity.totalDue = 0.0;
                JSONArray fees = jsonObject.getJSONArray("feeDetails");

                // No fees for the selected year on the first load: fall back to year "8"
                if (fees.isNull(0) && callback.mode.equals("1")) {
                    // JSONArray.isNull(0) is also true for an empty array, because an out-of-range
                    // index reads as null. selectionState becomes 1 before the spinner is moved,
                    // so any selection callback caused by that move sends mode "2" requests.
                    callback.activity.selectionState = 1;
                    if (new NetworkChecker(callback.activity).isConnected()) {
                        try {
                            JSONObject student = new JSONObject();
                            student.put("school_id", callback.activity.schoolId);
                            student.put("student_id", callback.activity.studentId);
                            callback.activity.academicYearSpinner.setSelection(0);
                            student.put("academic_year", "8");
                            // This reply is still processed below after the reload is started, so
                            // it also clears the lists and may show "No Data Found!".
                            callback.activity.loadFeeDetails(student, callback.activity.appUtils.getBaseUrl() + "get-fee-details.php", "8", "2");
                        } catch (Exception e) {
                            Log.e("Exception", e.toString());
                        }
                    } else {
                        Toast.makeText(callback.activity, "Your not connected to internet", Toast.LENGTH_SHORT).show();
                    }
                }

                // get throws when gateway_details is missing, which skips everything below. A JSON
                // false arrives as a Boolean equal to false, and any object takes the "Yes" branch
                // and is kept for payments.
                if (jsonObject.get("gateway_details").equals(false)) {
                    callback.activity.gatewayEnabled = "No";
                } else {
                    callback.activity.gatewayEnabled = "Yes";
                    callback.activity.gatewayDetails = jsonObject.getJSONObject("gateway_details");
                }
                // Emptied for every successful reply, before the fee count is checked.
                callback.activity.feeItems.clear();
                callback.activity.feeDtsIds.clear();
                callback.activity.amounts.clear();
                if (fees.length() == 0) {
                    // With no fees, no new adapter is built; the existing one, created from
                    // feeItems, is only told to refresh.
                    if (callback.activity.feeAdapter != null) {
                        callback.activity.feeAdapter.notifyDataSetChanged();
                    }
                    if (callback.yearId.equals("8")) {
                        Toast.makeText(callback.activity, "No Data Found!", Toast.LENGTH_SHORT).show();
                    } else if (callback.yearId.equals("9")) {
                        Toast.makeText(callback.activity, "No Data Found!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    int totalDue1 = 0;
                    for (int i = 0; i < fees.length(); i++) {
                        JSONObject fee = fees.getJSONObject(i);
                        FeeItem feeObject = new FeeItem();
                        feeObject.setFeeDtsId(fee.getString("fee_dts_id"));
                        feeObject.setTitle(fee.getString("fee_head") + "/ " + fee.getString("term_name"));
                        feeObject.setTermDate(fee.getString("term_date"));
                        feeObject.setGatewayEnabled(callback.activity.gatewayEnabled);
                        feeObject.setTotalFee(fee.getString("total_fee"));
                        // Balances are summed as ints; for example, balances 0 and 1250 give 1250.
                        // A non-numeric balance makes getInt throw.
                        totalDue1 = totalDue1 + fee.getInt("balance");
                        if (fee.getInt("balance") == 0) {
                            feeObject.setPaymentStatus("1");
                        } else {
                            feeObject.setPaymentStatus("2");
                        }
                        // Integer math truncates the discount. Balance 1250 at 10 percent gives
                        // 125 off and a final amount of 1125. Balance 999 at 5 percent gives
                        // 4995/100 = 49 off and a final amount of 950.
                        int finalAmount = fee.getInt("balance") -((fee.getInt("balance") * fee.getInt("discount"))/100);
                        feeObject.setDiscountAmount(String.valueOf((fee.getInt("balance") * fee.getInt("discount"))/100));
                        feeObject.setFinalAmount(String.valueOf(finalAmount));
                        feeObject.setDiscountPercent(String.valueOf(fee.getInt("discount")));
                        feeObject.setBalance(fee.getString("balance"));
                        callback.activity.feeItems.add(feeObject);
                    }
                    // Nothing left to pay for year "9" on the first load: reload it in the second mode
                    if (callback.mode.equals("1")) {
                        // Set for every mode "1" reply that has fees, so later spinner picks in
                        // Fees_Act send mode "2".
                        callback.activity.selectionState = 1;
                        if (totalDue1 <= 0 && callback.yearId.equals("9")) {
                            try {
                                JSONObject student = new JSONObject();
                                student.put("school_id", callback.activity.schoolId);
                                student.put("student_id", callback.activity.studentId);
                                student.put("academic_year", "9");
                                // Index 1 is where Fees_Act puts year id "9" in its spinner list.
                                callback.activity.academicYearSpinner.setSelection(1);
                                callback.activity.loadFeeDetails(student, callback.activity.appUtils.getBaseUrl() + "get-fee-details.php", "9", "2");
                            } catch (Exception e) {
                                Log.e("Exception", e.toString());
                            }
                        }
                    }
                    // A fresh adapter is created for each non-empty reply; taps on its pay button
                    // reach Fees_Act.onPayNow.
                    callback.activity.feeAdapter = new ProgressDialogHolder(callback.activity, callback.activity.feeItems);
                    callback.activity.feeAdapter.setPayNowListener(callback.activity);
                    callback.activity.feesListView.setAdapter(callback.activity.feeAdapter);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
