/*
 * Fills a fee list in which each row shows term, total and balance, plus a pay button that appears
 * only for a nonzero balance on a fee whose payable flag is not "No". When the list type is "1",
 * each row also gets a nested list of fee details. Tapping pay shows a static progress dialog and
 * passes the balance, amounts, term, due date and fee detail ids to the OnPayListener set by the
 * host. The dialog is left showing and stays reachable through the static field.
 */
package com.pridevio.sunflower.FeeModuleNew;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;

import com.pridevio.sunflower.R;
import fees.FeeInfoAdapter;
import models.FeeItem;

import java.util.ArrayList;

public class FeeListAdapter extends BaseAdapter {

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    Context context;

    ArrayList<FeeItem> items;
    /**
     * Static, so code outside this adapter can reach the dialog; each pay tap replaces it with a
     * new instance.
     */
    public static ProgressDialog progressDialog;
    String listType;

    public FeeListAdapter(Context context, ArrayList<FeeItem> items, String listType) {
        this.context = context;
        this.items = items;
        this.listType = listType;
    }
    public interface OnPayListener {
        void onPay(int position, String amountToPay, String feeAmount, String term, String title, String dueDate, String feeDtsId); // more than one fee goes as a list with ',' between
    }

    OnPayListener listener;

    public void setOnPayListener(OnPayListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.fee_listitem, viewGroup, false);

            holder.term = view.findViewById(R.id.term);
            holder.amount = view.findViewById(R.id.amount);
            holder.status = view.findViewById(R.id.status);
            holder.totalAmount = view.findViewById(R.id.total_amount);
            holder.balance = view.findViewById(R.id.balance);
            holder.payNow = view.findViewById(R.id.paynow);
            holder.feeInfo = view.findViewById(R.id.feeInfo);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.term.setText(items.get(position).getTerm());
        holder.totalAmount.setText("₹ " + items.get(position).getTotalAmount());
        holder.balance.setText("₹ " + items.get(position).getBalance());

        // The button text doubles as state: "PAY NOW" for a nonzero balance and "PAID" for zero,
        // and the click handler checks that text. A non-numeric balance throws from parseInt.
        if (Integer.parseInt(items.get(position).getBalance()) != 0) {
            holder.payNow.setVisibility(View.VISIBLE);
            holder.payNow.setText("PAY NOW");
        } else {
            holder.payNow.setVisibility(View.GONE);
            holder.payNow.setText("PAID");
        }
        // A non-payable fee hides the button even with a balance due; its text stays "PAY NOW".
        if (items.get(position).getPayable().equals("No")) {
            holder.payNow.setVisibility(View.GONE);
        }
        // Only list type "1" builds a detail adapter from the item's fee info for the nested list.
        if (listType.equals("1")) {
            FeeInfoAdapter adapter = new FeeInfoAdapter(context, items.get(position).getFeeInfo());
            holder.feeInfo.setAdapter(adapter);
        }
        holder.payNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                try {
                    if(holder.payNow.getText().toString().equals("PAY NOW")){


                   // Built from the clicked view's context so it shows over the current window;
                   // nothing here dismisses it.
                   progressDialog= new ProgressDialog(v.getContext());
                   progressDialog.setTitle("Please wait.......");
                   progressDialog.show();
                        // Amounts and ids come from getAmounts and getFeeDtsIds, not from a single
                        // balance and detail id.
                        listener.onPay(position, items.get(position).getBalance(),items.get(position).getAmounts(),items.get(position).getTerm(),items.get(position).getTerm(),items.get(position).getDueDate(),items.get(position).getFeeDtsIds());

                    }
                    else{
                        Toast.makeText(context, "You don't have any  dues", Toast.LENGTH_SHORT).show();

                    }
                } catch (Exception e) {
                    // A missing listener ends up here and is only logged, leaving the progress
                    // dialog on screen.
                    e.printStackTrace();
                }
            }
        });

        return view;
    }

    static class ViewHolder {
        TextView term;
        TextView amount;
        TextView status;
        TextView totalAmount;
        TextView balance;
        Button payNow;
        ListView feeInfo;
    }
}
