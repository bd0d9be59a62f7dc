/*
 * Builds the fee list, one row per fee group. Each row shows the group's name and total, decides
 * which pay buttons appear from the item's visibility, enable and status strings, and nests a
 * FeeSubItemAdapter for the group's sub-items. Pay taps leave through PayListener.onPay: the full
 * button sends the group's balance with its comma-joined amounts and fee ids, and the partial
 * button sends the capped split built by payDue. The terms link reads the school name from the
 * first row of the local SchoolParent table and then opens a full-screen terms dialog.
 * setPayListener must be called before any pay button is tapped.
 */
package com.pridevio.sunflower.FeeModuleGroup;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;

import com.pridevio.sunflower.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import models.FeeItem;

public class FeeGroupAdapter extends  BaseAdapter {

    static {
        // Runs once, when the class is loaded, and lets AppCompat load vector drawables from
        // resources for the whole process.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    Context context;
    ArrayList<FeeItem> items;
    /**
     * Static, so all adapter instances share it; each terms tap rebuilds it from the app's data
     * directory before use.
     */
    private static String databaseDir = "";
    private static String databaseName = "SchoolParent";
    SQLiteDatabase database;
    String databasePath;
    /**
     * The terms tap fills these from the local table, and they persist between taps, so a failed
     * read leaves the previous values (empty strings at first) in the dialog text.
     */
    String schoolName="", schoolId="",studentId="";
    PayListener payListener;

    public FeeGroupAdapter(Context context, ArrayList<FeeItem> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * totalDue is the amount to charge, and totalDueList and feeDtsId are comma-joined lists
     * paired by index; this adapter passes the group name as both name and title.
     */
    public interface PayListener{
        void onPay(int position, String totalDue, String totalDueList, String name, String title, String dueDate, String feeDtsId);
    }

    public void setPayListener(PayListener payListener) {
        this.payListener = payListener;
    }
    
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the FeeItem.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView==null)
        {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.fee_listitem_cust_group, parent, false);
            holder.term = convertView.findViewById(R.id.term);
            holder.amount = convertView.findViewById(R.id.amount);
            holder.status = convertView.findViewById(R.id.status);
            holder.totalAmount = convertView.findViewById(R.id.total_amount);
            holder.termsAndConditions = convertView.findViewById(R.id.tandc);
            holder.balance = convertView.findViewById(R.id.balance);
            holder.payNow = convertView.findViewById(R.id.paynow);
            holder.feeInfo = convertView.findViewById(R.id.feeInfo);
            holder.payPartial = convertView.findViewById(R.id.paynow_paramt);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        holder.term.setText(items.get(position).getName());
        holder.totalAmount.setText("₹ " + items.get(position).getTotalAmount());
        holder.balance.setText("₹ " + items.get(position).getBalance());
        holder.balance.setVisibility(View.GONE);
        
        // The partial button is offered only for totals above 100000: "150000" shows it and
        // "100000" does not. A non-numeric total throws here, and later checks can still hide the
        // button.
        if(Double.parseDouble(items.get(position).getTotalAmount())>100000){
            holder.payPartial.setVisibility(View.VISIBLE);
            holder.payPartial.setOnClickListener(view -> payDue(position, view));
        } else { 
            holder.payPartial.setVisibility(View.GONE);
        }
        // The visibility rules run in order, and each can override the one before: a "hide" flag
        // removes both buttons whatever the total.
        if(items.get(position).getPayVisibility().equals("hide")){
            holder.payNow.setVisibility(View.GONE);
            holder.payPartial.setVisibility(View.GONE);
        } else {
            holder.payNow.setVisibility(View.VISIBLE);
        }
        // With pay disabled, status "2" keeps the visibility set by the earlier checks and any
        // other status removes both buttons. With pay enabled, status "2" gets the yellow PAY NOW
        // label and any other status gets the grey PAID label.
        if(items.get(position).getPayEnabled().equals("No")){
            if(items.get(position).getStatus().equals("2")){
            } else {
                holder.payNow.setVisibility(View.GONE);
                holder.payPartial.setVisibility(View.GONE);
            }
        } else {
            if(items.get(position).getStatus().equals("2")){
                holder.payNow.setText("PAY NOW");
                holder.payNow.setBackgroundColor(Color.parseColor("#ffc300"));
            } else {
                holder.payNow.setText("PAID");
                holder.payNow.setBackgroundColor(Color.parseColor("#777777"));
            }
        }
        
        // A new sub-adapter is built on every bind, so the nested list matches this row's
        // sub-items even when the view is recycled.
        FeeSubItemAdapter feeSubItemAdapter = new FeeSubItemAdapter(context,items.get(position).getSubItems());
        // The hosting context must implement FeeSubItemAdapter.SubItemPayListener, or this cast
        // throws.
        feeSubItemAdapter.setPayListener((FeeSubItemAdapter.SubItemPayListener)context);
        holder.feeInfo.setAdapter(feeSubItemAdapter);
        
        holder.termsAndConditions.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("Range")
            @Override
            public void onClick(View v) {
              
                try {
                    
                    // Reads only the first row. An empty table or a missing column throws inside
                    // the try, which only logs it, so the dialog still opens.
                    databaseDir = context.getApplicationInfo().dataDir + "/databases/";
                    databasePath = databaseDir + databaseName;
                    database = SQLiteDatabase.openOrCreateDatabase(databasePath, null);
                    Cursor cursor = database.rawQuery("select school_name,school_id,student_id,gcm_id from SchoolParent", null);
                    Log.e("schol name", DatabaseUtils.dumpCursorToString(cursor));
                    cursor.moveToFirst();
                    schoolName = cursor.getString(cursor.getColumnIndex("school_name"));
                    schoolId = cursor.getString(cursor.getColumnIndex("school_id"));
                    studentId = cursor.getString(cursor.getColumnIndex("student_id"));
                    
                    cursor.close();
                    database.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                
                
                // Opens as a full-screen untitled dialog on white, and the accept button only
                // dismisses it.
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.activity_terms__condicctions);
                Button accept = dialog.findViewById(R.id.accept);
                TextView descc = dialog.findViewById(R.id.descc);
                
                descc.setText("1."+schoolName+" will not store any of your Bank credentials / Card details, the system will redirect you to " +
                        "concerned Bank pages only to complete your transaction.\n\n" +
                        "2. There is No refund(s) / No Cancellations / No charge backs are allowed for the transactions done through this channel.\n\n" +
                        "3. In case of any dispute regarding the payments, you are requested to contact school administrator.\n\n" +
                        "4. Transaction fees charged would be borne by cardholder for any payment.\n\n" +
                        "5.Transaction fees charged would not be refunded/ reversed for any refund or reversal and chargeback of any transaction.\n");
               
                
                
                accept.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                Window window = dialog.getWindow();
                window.setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT,android.view.ViewGroup.LayoutParams.MATCH_PARENT);
                window.setGravity(Gravity.CENTER);
                window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                dialog.show();
                
            }
        });
        
        // Copied to a final local so the anonymous listener can read the row's current label.
        final ViewHolder finalHolder = holder;
        holder.payNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The label set during binding decides the action: only PAY NOW sends the
                    // balance, amounts, name, date and fee ids to the listener, and PAID shows a
                    // toast. Exceptions, including a null listener, are logged and swallowed.
                    if(finalHolder.payNow.getText().toString().equals("PAY NOW") ){
                        payListener.onPay(position,items.get(position).getBalance(),items.get(position).getAmounts(),items.get(position).getName(),items.get(position).getName(),items.get(position).getDate(),items.get(position).getFeeDtsIds());
                    } else {
                        Toast.makeText(context,"You don't have any  dues", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("Exception",e.toString());
                }
            }
        });
        return convertView;
    }
    
    /**
     * Splits a large due into one payment of 99000. Fee ids and amounts are paired by index, and
     * amounts must be whole numbers.
     */
    private void payDue(int position,View view){
        // Both strings are split on commas. The amounts list needs at least as many entries as the
        // ids list, or get(i) throws.
        List items_list =  new ArrayList<String>(Arrays.asList(items.get(position).getFeeDtsIds().split(",")));
        List items_amount =  new ArrayList<String>(Arrays.asList(items.get(position).getAmounts().split(",")));
        
        List items_assigned=new ArrayList();
        List items_balance=new ArrayList();
        
        // Take dues in order until their total reaches 99000; the last one is cut to the remainder
        int remainder=99000;
        for(int i=0; i<items_list.size(); i++){
            // An amount that reaches the remainder is cut to it, and the loop stops.
            if(Integer.parseInt((String) items_amount.get(i))>=remainder ) {
                items_assigned.add(items_list.get(i));
                items_balance.add(String.valueOf(remainder));
                break;
            } else {
                remainder=remainder-Integer.parseInt((String)items_amount.get(i));
                items_assigned.add(items_list.get(i));
                items_balance.add(items_amount.get(i));
            }
        }
        
        // The lists are joined by List.toString with the brackets stripped, so the items are
        // separated by a comma and a space, unlike the comma-only input. The total passed is the
        // fixed "99000".
        payListener.onPay(position,"99000",items_balance.toString().replace("[", "").replace("]", ""),items.get(position).getName(),items.get(position).getName(),items.get(position).getDate(),items_assigned.toString().replace("[", "").replace("]", ""));
    }
    
    static class ViewHolder{
        TextView term, amount, status, totalAmount, balance, termsAndConditions, payPartial;
        Button payNow;
        ListView feeInfo;
    }
  }
