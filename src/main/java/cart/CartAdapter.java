/*
 * Shows the cart as rows and turns each row's buttons into requests to two listeners. The adapter
 * never edits items itself, so a quantity change or a removal only shows once the owner changes
 * the list it passed in and tells the adapter. The list is held by reference, so its size is the
 * row count and each position reads straight from it.
 */
package cart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pridevio.sunflower.R;

import java.util.ArrayList;

/**
 * The cart's rows: the product's image, name, attribute, amount and quantity, with plus and minus
 * that ask for another quantity and a remove that takes the product out of the cart.
 */
public class CartAdapter extends RecyclerView.Adapter<CartAdapter.Holder> {
    private final Context context;
    private final ArrayList<CartItem> items;
    private final CartEventListener eventListener;
    private final CartChangeListener changeListener;

    public CartAdapter(Context context, ArrayList<CartItem> items, CartEventListener eventListener, CartChangeListener changeListener) {
        this.context = context;
        this.items = items;
        this.eventListener = eventListener;
        this.changeListener = changeListener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.cart_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The quantity is parsed once per bind and captured by the plus and minus handlers, so a
        // tap asks relative to the value shown when the row was bound. Text that is not an integer
        // throws NumberFormatException here.
        final CartItem item = items.get(position);
        final int quantity = Integer.parseInt(item.getQuantity());
        // Glide shows the placeholder drawable until the image at the item's address has loaded.
        // For a recycled row, it replaces the previous product's image.
        Glide.with(context).load(item.getImage()).placeholder(R.drawable.duser).into(holder.image);
        holder.name.setText(item.getProductName());
        holder.attribute.setText(item.getAttribute());
        holder.amount.setText("₹ " + item.getAmount());
        holder.quantity.setText(item.getQuantity());
        holder.plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeListener.updateCartQuantity(item.getProductId(), item.getAttributeId(), quantity + 1);
            }
        });
        holder.minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A quantity of 1 or less sends nothing, so minus never asks for zero; with "3",
                // plus asks for 4 and minus asks for 2.
                if (quantity > 1) {
                    changeListener.updateCartQuantity(item.getProductId(), item.getAttributeId(), quantity - 1);
                }
            }
        });
        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal is asked by product id alone, while quantity changes also send the
                // attribute id.
                eventListener.removeFromCart(item.getProductId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image, plus, minus;
        final TextView name, attribute, amount, quantity, remove;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.cart_image);
            name = view.findViewById(R.id.cart_name);
            attribute = view.findViewById(R.id.cart_attribute);
            amount = view.findViewById(R.id.cart_amount);
            quantity = view.findViewById(R.id.cart_quantity);
            plus = view.findViewById(R.id.cart_plus);
            minus = view.findViewById(R.id.cart_minus);
            remove = view.findViewById(R.id.cart_remove);
        }
    }
}
