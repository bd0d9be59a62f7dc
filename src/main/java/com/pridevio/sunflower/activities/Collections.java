/*
 * Lists each paid invoice as its payment date and its total in rupees. It keeps the invoice ids in
 * row order for the receipt screen.
 */
package com.pridevio.sunflower.activities;

import android.content.Intent;

import com.pridevio.sunflower.FeeModuleGroup.FeeReceiptActivity_cust;
import com.pridevio.sunflower.ListScreen;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fee history: the student's paid invoices. A tap opens that invoice's receipt.
 */
public class Collections extends ListScreen {
    final ArrayList<String> invoiceIds = new ArrayList<>();

    @Override
    protected String title() {
        return "FEE HISTORY";
    }

    @Override
    protected String endpoint() {
        return "get-invoices.php";
    }

    @Override
    protected void show(JSONObject reply) throws JSONException {
        JSONArray invoices = reply.getJSONArray("invoices");
        for (int i = 0; i < invoices.length(); i++) {
            JSONObject invoice = invoices.getJSONObject(i);
            invoiceIds.add(invoice.getString("invoice_id"));
            // Four spaces separate date and amount; a total_amount of "1500" ends the row with "₹
            // 1500".
            rows.add(invoice.getString("payment_date") + "    ₹ " + invoice.getString("total_amount"));
        }
    }

    @Override
    protected void open(int position) {
        // invoiceIds grows with rows in show, so the tapped position picks that invoice's id,
        // passed as "invoice_id".
        startActivity(new Intent(this, FeeReceiptActivity_cust.class).putExtra("invoice_id", invoiceIds.get(position)));
    }
}
