/*
 * Binds Fees_Act's FeeItem list to full fee rows and passes a PAY NOW tap to a registered listener
 * after raising a wait dialog. A status of "1" reads as PAID and any other value as UNPAID. The
 * button appears only when the status is "2" and the payable flag is "Yes", so a row with any
 * other status shows UNPAID with no button. The wait dialog sits in a static field shared by every
 * instance of this adapter.
 */
package fees;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.pridevio.sunflower.R;

import java.util.ArrayList;

import models.FeeItem;

/**
 * The rows of Fees_Act's fee list: title, due date, total, balance, discount and the amount to
 * pay, with PAY NOW on unpaid rows when the gateway is on.
 */
public class ProgressDialogHolder extends BaseAdapter {

    /** Shown on PAY NOW; Fees_Act dismisses it when the payment screen opens. */
    public static ProgressDialog dialog;

    public interface PayNowListener {
        void onPayNow(int position, String totalFee, String title, String dueDate, String feeDts, String feeDtsId, String discountAmount);
    }

    private final Context context;
    private final ArrayList<FeeItem> items;
    /**
     * Null until setPayNowListener runs. Each click reads it at tap time, so setting it after the
     * rows are bound still takes effect.
     */
    private PayNowListener listener;

    public ProgressDialogHolder(Context context, ArrayList<FeeItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setPayNowListener(PayNowListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.fee_list_item_row_cust, parent, false);
        }
        final FeeItem item = items.get(position);
        ((TextView) view.findViewById(R.id.term)).setText(item.getName());
        ((TextView) view.findViewById(R.id.due_date)).setText("Due Date : " + item.getDueDate());
        ((TextView) view.findViewById(R.id.total_amount)).setText("Total : ₹ " + item.getTotalAmount());
        ((TextView) view.findViewById(R.id.amount)).setText("Balance : ₹ " + item.getBalance());
        ((TextView) view.findViewById(R.id.disAmount)).setText("₹ " + item.getDiscountAmount() + " (" + item.getDiscountPercent() + "%)");
        ((TextView) view.findViewById(R.id.pendingFee)).setText("To pay : ₹ " + item.getPendingFee());
        ((TextView) view.findViewById(R.id.status)).setText(item.getStatus().equals("1") ? "PAID" : "UNPAID");
        // These parts of the shared row layout are hidden on every bind, recycled or new, so this
        // list never shows them.
        view.findViewById(R.id.tandc).setVisibility(View.GONE);
        view.findViewById(R.id.paynowtt).setVisibility(View.GONE);
        view.findViewById(R.id.tvPay_Discount).setVisibility(View.GONE);

        Button payNow = view.findViewById(R.id.paynow);
        payNow.setVisibility(item.getStatus().equals("2") && item.getPayable().equals("Yes") ? View.VISIBLE : View.GONE);
        // A new click listener is attached on each bind, so a recycled button pays for the item
        // now at this position, not the one it showed before.
        payNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap creates a new dialog and replaces the static reference, so only the
                // latest dialog can be reached through it.
                dialog = new ProgressDialog(context);
                dialog.setMessage("Please wait...");
                dialog.show();
                // The amount sent is the pending figure shown as To pay, not the balance or total
                // shown above it.
                listener.onPayNow(position, item.getPendingFee(), item.getName(), item.getDueDate(), item.getDtsId(), item.getDtsId(), item.getDiscountAmount());
            }
        });
        return view;
    }
}
