/*
 * Lists products by name and keeps their ids in row order for the tap. On each load it saves the
 * reply's gateway details to the "gateway_details" preferences.
 */
package com.pridevio.sunflower.Products;

import android.content.Intent;

import com.pridevio.sunflower.ListScreen;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The school shop's products; a tap opens the product. It also keeps the shop's gateway details,
 * which the cart pays with.
 */
public class CategoriesPage extends ListScreen {
    final ArrayList<String> productIds = new ArrayList<>();

    @Override
    protected String title() {
        return "SHOP";
    }

    @Override
    protected String endpoint() {
        return "getProducts.php";
    }

    @Override
    protected void show(JSONObject reply) throws JSONException {
        // Written before the products are read, so a reply without "gateway_details" throws here
        // and lists no products at all.
        getSharedPreferences("gateway_details", MODE_PRIVATE).edit()
                .putString("gateway_details", reply.getJSONObject("gateway_details").toString()).apply();
        JSONArray products = reply.getJSONArray("products");
        for (int i = 0; i < products.length(); i++) {
            JSONObject product = products.getJSONObject(i);
            productIds.add(product.getString("id"));
            rows.add(product.getString("product_name"));
        }
    }

    @Override
    protected void open(int position) {
        // productIds and rows grow together in show, so the tapped position picks that product's
        // id.
        startActivity(new Intent(this, SingleProductAct.class).putExtra("product_id", productIds.get(position)));
    }
}
