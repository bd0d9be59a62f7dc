/*
 * Binds a list of FeeItem entries to compact rows showing name, due date and balance, for a list
 * nested inside a parent row. The row layout is shared with another list, so the parts this list
 * never uses are hidden once, when a row is first inflated.
 */
package fees;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pridevio.sunflower.R;

import java.util.ArrayList;

import models.FeeItem;

/**
 * The fees of one group, listed inside its termwise row: name, due date and balance.
 */
public class FeeInfoAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<FeeItem> items;

    public FeeInfoAdapter(Context context, ArrayList<FeeItem> items) {
        this.context = context;
        this.items = items;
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
    public View getView(int position, View view, ViewGroup parent) {
        // Hiding happens only on inflation. A recycled view keeps those parts gone because nothing
        // here shows them again.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.fee_sublist_item_group, parent, false);
            view.findViewById(R.id.amountpaid).setVisibility(View.GONE);
            view.findViewById(R.id.paynow_individual).setVisibility(View.GONE);
        }
        // Every reused row is rewritten from the item at this position, so no text from a previous
        // binding survives.
        FeeItem item = items.get(position);
        ((TextView) view.findViewById(R.id.feeName)).setText(item.getName());
        ((TextView) view.findViewById(R.id.feeNameassigned)).setText("Due Date : " + item.getDueDate());
        ((TextView) view.findViewById(R.id.amount)).setText("₹ " + item.getBalance());
        return view;
    }
}
