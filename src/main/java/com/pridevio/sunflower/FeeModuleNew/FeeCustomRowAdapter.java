/*
 * Binds each FeeItem to an inflated fee row and shows its term, paid amount (total minus balance),
 * pending fee, total and due date. The payable flag, status code, pay-button flag and discount
 * percent decide the status text and which pay, discount and terms controls appear. The host must
 * set an OnPayListener before rows are clicked, because both the pay button and the discount
 * banner end in onPay with the row's position, amounts, term, due date and detail id. The terms
 * link reads school fields from the local SchoolParent database into fields shared by all rows,
 * then shows them in a full-screen terms dialog.
 */
package com.pridevio.sunflower.FeeModuleNew;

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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;

import com.pridevio.sunflower.R;
import models.FeeItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The Range lint suppression covers the Cursor.getColumnIndex calls in the terms-link handler.
 */
@SuppressLint("Range")
public class FeeCustomRowAdapter extends BaseAdapter {

    static {
        // Runs once when the class loads and lets vector drawables be loaded through the compat
        // wrappers for the whole process.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    Context context;
    ArrayList<FeeItem> items;
    /**
     * Positions of two rows that the alternate pay handler combines; that handler reads entries 0
     * and 1, so both must exist before it fires.
     */
    ArrayList<Integer> selected = new ArrayList<>();
    String type;
    /**
     * The path is rebuilt from the app's data directory on every terms click; the database file
     * name is the same as the table queried there.
     */
    private static String databasePath = "";
    private static String databaseName = "SchoolParent";
    String databaseFile;
    SQLiteDatabase database;
    /**
     * Filled by the terms-link handler from the first SchoolParent row and kept across clicks;
     * they stay empty until a query succeeds.
     */
    String schoolName = "";
    String schoolId = "";
    String studentId = "";

    public FeeCustomRowAdapter(Context context, ArrayList<FeeItem> items, String listType) {
        this.context = context;
        this.items = items;
        this.type = listType;
    }


    /**
     * Payment callback: position is the row, amountToPay is the sum to charge, feeAmount is the
     * fee balance, and feeDtsId identifies the fee detail; every call in this adapter passes the
     * term as both term and title.
     */
    public interface OnPayListener {
        void onPay(int position, String amountToPay, String feeAmount, String term, String title, String dueDate, String feeDtsId); // more than one fee goes as a list with ',' between

    }

    /**
     * Set through setOnPayListener; the click handlers call it with no null check.
     */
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
        // Returns the position itself as an Integer, not the FeeItem, so callers must look up
        // items themselves.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup viewGroup) {
        final ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.fee_list_item_row_cust, viewGroup, false);

            holder.term = view.findViewById(R.id.term);
            holder.amount = view.findViewById(R.id.amount);
            holder.dueDate = view.findViewById(R.id.due_date);
            holder.pendingFee = view.findViewById(R.id.pendingFee);
            holder.status = view.findViewById(R.id.status);
            holder.totalAmount = view.findViewById(R.id.total_amount);
            holder.termsLink = view.findViewById(R.id.tandc);
            holder.payNow = view.findViewById(R.id.paynow);
            holder.payNowAlt = view.findViewById(R.id.paynowtt);
            holder.discountLabel = view.findViewById(R.id.disAmount);
            holder.discountAmount = view.findViewById(R.id.discountAmount);
            holder.payDiscount = view.findViewById(R.id.tvPay_Discount);


            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.term.setText(items.get(position).getTerm());
        // Paid amount is total minus balance, both parsed as ints; for example, total "5000" and
        // balance "1500" show ₹ 3500. A non-numeric value throws NumberFormatException out of
        // getView.
        holder.amount.setText("₹ " + ((Integer.parseInt(items.get(position).getTotalAmount())) - (Integer.parseInt(items.get(position).getBalance()))));
        holder.pendingFee.setText("₹ " + items.get(position).getPendingFee());
        holder.totalAmount.setText("₹ " + items.get(position).getTotalAmount());
        holder.payDiscount.setText("PAY NOW and Get " + items.get(position).getDiscountPercent() + "% DISCOUNT");
        // The discount banner has no payment logic of its own; it fires the pay button's handler,
        // which is set further down for the same position.
        holder.payDiscount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.payNow.callOnClick();

            }
        });


        // First pass at visibility, where status "2" means unpaid. Pay and terms controls appear
        // only when payable is not exactly "No" and the fee is unpaid. The pay-button and discount
        // blocks below can override payNow.
        if (items.get(position).getPayable().equals("No")) {
            if (items.get(position).getStatus().equals("2")) {

                holder.status.setText("UNPAID");
                holder.payNow.setVisibility(View.GONE);
                holder.termsLink.setVisibility(View.GONE);
                holder.dueDate.setVisibility(View.VISIBLE);
                holder.dueDate.setTextColor(Color.RED);

            } else {
                holder.status.setText("PAID");
                holder.payNow.setVisibility(View.GONE);
                holder.termsLink.setVisibility(View.GONE);
                holder.dueDate.setVisibility(View.VISIBLE);
                holder.dueDate.setTextColor(context.getResources().getColor(R.color.card_text_color));
            }
        } else {
            if (items.get(position).getStatus().equals("2")) {
                holder.status.setText("UNPAID");
                holder.payNow.setVisibility(View.VISIBLE);
                holder.termsLink.setVisibility(View.VISIBLE);
                holder.dueDate.setVisibility(View.VISIBLE);
                holder.dueDate.setTextColor(Color.RED);
            } else {
                holder.status.setText("PAID");
                holder.payNow.setVisibility(View.GONE);
                holder.termsLink.setVisibility(View.GONE);
                holder.dueDate.setVisibility(View.VISIBLE);
                holder.dueDate.setTextColor(context.getResources().getColor(R.color.card_text_color));
            }
        }

        // Due dates arrive as year-month-day and are shown as day-month-year; the parser has no
        // locale or time zone set, so the device defaults apply.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date due = null;
        try {
            due = df.parse(items.get(position).getDueDate());

            String inputPattern = "dd-MM-yyyy";

            SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.getDefault());
            String date = inputFormat.format(due);


            holder.dueDate.setText("Due Date : " + date);
            // The parsed date is midnight at the start of the due day, so a fee due today already
            // counts as past and turns red once that midnight has gone by, unless the row is PAID.
            if (due.getTime() < Calendar.getInstance().getTimeInMillis() && !holder.status.getText().toString().equals("PAID")) {

                holder.dueDate.setTextColor(Color.RED);
            }
            // Status colour is derived from the text set above: green for PAID and red for
            // anything else.
            if (holder.status.getText().toString().trim().equals("PAID")) {
                holder.status.setTextColor(Color.parseColor("#0c903e"));
            } else {
                holder.status.setTextColor(Color.RED);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }


        // Reads the school fields, then shows the dialog. A database failure is only logged, and
        // the dialog still opens with the previous or empty school name.
        holder.termsLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {

                    databasePath = context.getApplicationInfo().dataDir + "/databases/";
                    databaseFile = databasePath + databaseName;
                    database = SQLiteDatabase.openOrCreateDatabase(databaseFile, null);

                    Cursor query = database.rawQuery("select school_name,school_id,student_id,gcm_id from SchoolParent", null);
                    Log.e("schol name", DatabaseUtils.dumpCursorToString(query));
                    // With no rows, moveToFirst returns false and the following getString throws;
                    // the catch below absorbs this, so the cursor and database are left open.
                    query.moveToFirst();

                    schoolName = query.getString(query.getColumnIndex("school_name"));
                    schoolId = query.getString(query.getColumnIndex("school_id"));
                    studentId = query.getString(query.getColumnIndex("student_id"));
                    query.close();
                    database.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }


                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.activity_terms__condicctions);

                Button accept_btn = dialog.findViewById(R.id.accept);
                TextView desc = dialog.findViewById(R.id.descc);
                // The school name is joined directly after "1." with no space on either side.
                String txtDesc = "1." + schoolName + "will not store any of your Bank credentials / Card details, the system will redirect you to concerned Bank pages only to complete your transaction.\n" +
                        "\n" +
                        "2. There is No refund(s) / No Cancellations / No charge backs are allowed for the transactions done through this channel.\n" +
                        "\n" +
                        "3. In case of any dispute regarding the payments, you are requested to contact school administrator.\n" +
                        "\n" +
                        "4. Transaction fees charged would be borne by cardholder for any payment.\n" +
                        "\n" + "5.Transaction fees charged would not be refunded/ reversed for any refund or reversal and chargeback of any transaction.\n";
                desc.setText(txtDesc);
                accept_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });


                // The dialog fills the screen with a white background and centred content; Accept
                // only dismisses it.
                Window window1 = dialog.getWindow();
                window1.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                window1.setGravity(Gravity.CENTER);
                window1.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                dialog.show();

            }
        });

        // Second pass: the pay-button flag "show" overrides the payNow visibility chosen by
        // payable and status above.
        if (items.get(position).getPayButtonVisibility().equals("show")) {
            holder.payNow.setVisibility(View.VISIBLE);

        } else {
            holder.payNow.setVisibility(View.GONE);
        }
        // Discount "0" hides all discount views. payNow is then hidden for status "1", and for
        // payable exactly "yes" it follows the pay-button flag again. Any other percent shows the
        // banner and discount label and hides payNow, so payment goes through the banner.
        if (items.get(position).getDiscountPercent().equals("0")) {
            holder.payDiscount.setVisibility(View.GONE);
            if (!items.get(position).getStatus().equals("1")) {
                if (items.get(position).getPayable().equals("yes")) {
                    if (items.get(position).getPayButtonVisibility().equals("show")) {
                        holder.payNow.setVisibility(View.VISIBLE);
                    } else {
                        holder.payNow.setVisibility(View.GONE);
                    }
                }
            } else {
                holder.payNow.setVisibility(View.GONE);
            }
            holder.discountLabel.setVisibility(View.GONE);
            holder.discountAmount.setVisibility(View.GONE);
        } else {
            holder.discountAmount.setVisibility(View.VISIBLE);
            // The rupee discount figure goes into discountLabel, while discountAmount is only made
            // visible and keeps its layout text.
            holder.discountLabel.setText("₹ " + items.get(position).getDiscountAmount());
            holder.payDiscount.setVisibility(View.VISIBLE);
            holder.payNow.setVisibility(View.GONE);
            holder.discountLabel.setVisibility(View.VISIBLE);
        }
        // The alternate pay control is hidden on every row.
        holder.payNowAlt.setVisibility(View.GONE);

        holder.payNowAlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Adds the balances of the two selected rows; for example, 1200 and 800 charge
                // 2000, with feeAmount "1200,800" and the detail ids joined the same way. Term,
                // title and due date come from list row 0, not from the selected rows.
                int totalAmount = Integer.parseInt(items.get(selected.get(0)).getBalance()) + Integer.parseInt(items.get(selected.get(1)).getBalance());
                if (totalAmount > 0) {
                    listener.onPay(selected.get(0), String.valueOf(totalAmount), items.get(selected.get(0)).getBalance() + "," + items.get(selected.get(1)).getBalance(), items.get(0).getTerm(), items.get(0).getTerm(), items.get(0).getDueDate(), items.get(selected.get(0)).getDtsId() + "," + items.get(selected.get(1)).getDtsId());

                } else {
                    Toast.makeText(context, "You don't have any  dues", Toast.LENGTH_SHORT).show();
                }

            }
        });

        holder.payNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A balance of exactly "0" only shows a no-dues toast. Otherwise, a non-empty
                    // discount percent charges the pending fee and a blank one charges the
                    // balance; feeAmount is the balance in both cases.
                    if (!items.get(position).getBalance().equals("0")) {
                        if (!items.get(position).getDiscountPercent().equals("")) {
                            listener.onPay(position, items.get(position).getPendingFee(), items.get(position).getBalance(), items.get(position).getTerm(), items.get(position).getTerm(), items.get(position).getDueDate(), items.get(position).getDtsId());
                        } else {
                            listener.onPay(position, items.get(position).getBalance(), items.get(position).getBalance(), items.get(position).getTerm(), items.get(position).getTerm(), items.get(position).getDueDate(), items.get(position).getDtsId());
                        }


                    } else {
                        Toast.makeText(context, "You don't have any  dues", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Catches a missing listener or item and only logs it, so the tap does nothing
                    // visible.
                    e.printStackTrace();
                }
            }
        });
        return view;
    }

    /**
     * Caches the row's child views so recycled rows skip findViewById; it is attached to the row
     * view through setTag.
     */
    static class ViewHolder {
        TextView term;
        TextView amount;
        TextView dueDate;
        TextView status;
        TextView totalAmount;
        TextView termsLink;
        TextView pendingFee;
        TextView payDiscount;
        TextView discountLabel;
        TextView discountAmount;
        TextView payNowAlt;
        Button payNow;

    }
}
