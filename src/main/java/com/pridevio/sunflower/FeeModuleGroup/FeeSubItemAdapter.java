/*
 * Fills the nested fee list inside a group row, one row per sub-item. Each row shows the item's
 * name with its formatted due date, its whole-number amount, its assigned and paid figures, and a
 * pay button only when the item's flag is "show". A tap sends the single item to the
 * SubItemPayListener, with its amount as both the total and the list and its own fee id.
 */
package com.pridevio.sunflower.FeeModuleGroup;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.pridevio.sunflower.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import models.FeeItem;

public class FeeSubItemAdapter extends BaseAdapter {

    static {
        // Runs once, on class load, and enables AppCompat vector drawables from resources for the
        // whole process.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    Context context;
    ArrayList<FeeItem> items;

    /**
     * Set by FeeGroupAdapter from the hosting context, and null until setPayListener is called.
     */
    SubItemPayListener payListener;


    public FeeSubItemAdapter(Context context, ArrayList<FeeItem> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Called once per sub-item payment; name and title both receive the item's name.
     */
    public interface SubItemPayListener {void onPay(int position, String totalDue, String totalDueList, String name, String title, String dueDate, String feeDtsId);}

    public void setPayListener(SubItemPayListener payListener) { this.payListener = payListener; }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the FeeItem.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SubItemFeeSubItemAdapter holder = null;
        if (convertView==null)
        {
            holder = new SubItemFeeSubItemAdapter();
            convertView = LayoutInflater.from(context).inflate(R.layout.fee_sublist_item_group, parent, false);
            holder.feeName = convertView.findViewById(R.id.feeName);
            holder.amount = convertView.findViewById(R.id.amount);
            holder.assigned = convertView.findViewById(R.id.feeNameassigned);
            holder.paid = convertView.findViewById(R.id.amountpaid);
            holder.payNow = convertView.findViewById(R.id.paynow_individual);
            convertView.setTag(holder);
        }else{
            holder = (SubItemFeeSubItemAdapter)convertView.getTag();
        }

        // The yyyy-MM-dd due date is parsed, then the pattern is switched to print dd/MM/yyyy
        // beside the name. If parsing fails, feeName is not updated, so a recycled row keeps its
        // old label.
        SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd");
        Date newDate = null;
        String spfs="";
        try {
            newDate = spf.parse(items.get(position).getDate());
            spf.applyPattern("dd/MM/yyyy");
            spfs = spf.format(newDate);
            holder.feeName.setText(items.get(position).getName() + " ( " + spfs + " ) ");



        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The amount must be a whole-number string: "1500" shows "₹ 1500", while "1500.50" throws
        // out of getView.
        holder.amount.setText("₹ "+Integer.parseInt(items.get(position).getAmount()));
        holder.assigned.setText("Assigned : "+items.get(position).getAssigned());
        holder.paid.setText("Paid : "+items.get(position).getPaid());
        // Any flag other than "show", including an empty one, hides the button.
        if(items.get(position).getItemPayVisibility().equals("show")){
            holder.payNow.setVisibility(View.VISIBLE);
        } else {
            holder.payNow.setVisibility(View.GONE);
        }



        holder.payNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {

                    // A missing listener or any other failure is logged and swallowed, so the tap
                    // does nothing visible.
                    payListener.onPay(position,items.get(position).getAmount(),items.get(position).getAmount(),items.get(position).getName(),items.get(position).getName(),items.get(position).getDate(),items.get(position).getDtsId());

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("Exception",e.toString());
                }
            }
        });

        return convertView;
    }

    static class SubItemFeeSubItemAdapter {
        TextView feeName, amount, assigned, paid;
        Button payNow;
    }


}
