/*
 * Shows one product with its priced attributes and lets the user pick an attribute and quantity
 * and add it to a server-side cart. onCreate reads the school and student ids from the first row
 * of the local SchoolParent table. It then starts two independent requests: one loads the
 * student's cart entries into cartAttributeIds and cartQuantities, and one, sent only when
 * NetworkChecker reports a connection, loads the product. The product answer fills the parallel
 * attribute lists, stores each price in the "attribute_details" preferences under its attribute
 * name, and builds the spinner and a list whose rows mark attributes already in the cart. The
 * spinner choice sets selectedAttributeId and the unit price that plus and minus multiply by the
 * quantity, and the add button or a row's action sends these to addProducttoCart.php.
 */
package com.pridevio.sunflower.Products;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pridevio.sunflower.BaseActivity;
import com.pridevio.sunflower.R;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import network.ApiRequest;
import callbacks.ResponseCallback;
import app.ui.styleable.NetworkChecker;

/**
 * The fields hold state shared by the request callbacks, the spinner listener and the click
 * listeners, so each of those sees values the others have set.
 */
public class SingleProductAct extends BaseActivity {
    /**
     * Taken from the "product_id" intent extra and sent with the product request and with every
     * add-to-cart request.
     */
    private String productId;
    ListView itemsList;
    private Spinner attributeSpinner;
    private Button addCartButton;
    private RecyclerView sizeRecycler;
    private SharedPreferences preferences;
    /**
     * selectedAttributeId is set by the spinner selection or by a list row's action and is sent as
     * product_attribute_id; totalAmount holds the last total as a plain decimal string.
     */
    private String selectedAttributeId,
            totalAmount,
            productName,
            productImage;
    /**
     * itemCountText shows the quantity as text, and the plus and minus handlers parse it back to
     * compute the total, so it has to stay in step with quantity.
     */
    private TextView itemCountText,
            amountText,
            titleText,
            finalAmountText;
    private ImageView minusButton,
            plusButton,
            productImageView;
    /**
     * Filled from the single local row read in onCreate; only schoolId and studentId are sent in
     * requests, and schoolId also forms part of the image path.
     */
    String muteStatus = "",
            loginStatus = "",
            classId,
            studentId,
            schoolId,
            studentName = "",
            userEmail = "";
    SQLiteDatabase database;
    String databasePath;
    /**
     * The four attribute lists are parallel: index i in each refers to the same attribute from the
     * product answer. This lets a spinner or row position index attributeIds directly.
     */
    private ArrayList<String> attributeNames = new ArrayList<>();
    private ArrayList<String> attributePrices = new ArrayList<>();
    private ArrayList<String> attributeLabels = new ArrayList<>();
    private ArrayList<String> attributeIds = new ArrayList<>();
    /**
     * databaseName is both the file name under the app's databases folder and the table queried;
     * dbPath is rebuilt in onCreate.
     */
    private static String databaseName = "SchoolParent", dbPath = "";
    /**
     * Starts at 1 and is reset to 1 whenever the spinner selection changes.
     */
    private int quantity = 1;
    private double basePrice = 0.0;
    /**
     * Integer total used only by the plus and minus buttons inside list rows.
     */
    private int totalPrice = 0,
            counter;
    private ArrayList<String> pendingNames = new ArrayList<>();
    private ArrayList<String> pendingPrices = new ArrayList<>();
    /**
     * Parallel lists from loadCartProducts: entry i of each comes from the same cart item. Rows
     * use them to show "Added" and to refuse a second add.
     */
    ArrayList<String> cartAttributeIds = new ArrayList<>();
    ArrayList<String> cartQuantities = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_product_activity);
        ActionBar actionBar = getSupportActionBar();

        // Apply actionbar settings...
        actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.ab_bg)));

        actionBar.setTitle("ADD TO CART");
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setStackedBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        actionBar.setHomeButtonEnabled(true);

        // Set custom drawable icon...
        actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Each id must exist in single_product_activity; a missing one leaves the field null and
        // the listener setup below would throw.
        attributeSpinner = findViewById(R.id.spinner);
        addCartButton = findViewById(R.id.addcart);
        itemCountText = findViewById(R.id.item_count);
        minusButton = findViewById(R.id.minus);
        plusButton = findViewById(R.id.plus);
        productImageView = findViewById(R.id.prouct_image);
        amountText = findViewById(R.id.text_amount);
        finalAmountText = findViewById(R.id.final_amount);
        titleText = findViewById(R.id.text_title);
        sizeRecycler = findViewById(R.id.size_recycler);
        itemsList = findViewById(R.id.list_items);

        try {
            // Gives the app's own data directory plus "databases/SchoolParent", so the query below
            // reads whatever row that file already holds.
            dbPath = getApplicationInfo().dataDir + "/databases/";
            databasePath = dbPath + databaseName;
            // Open the local database
            database = SQLiteDatabase.openOrCreateDatabase(databasePath, null);

            String query = "select uemail,student_name,mute,ulogin,class_id,school_id,student_id from SchoolParent";
            Cursor cursor = database.rawQuery(query, null);
            // Only the first row is read. If the table is empty, getString throws, the catch logs
            // it, and the ids stay null, so the requests below go out without usable ids.
            cursor.moveToFirst();
            userEmail = cursor.getString(cursor.getColumnIndex("uemail"));
            studentName = cursor.getString(cursor.getColumnIndex("student_name"));
            muteStatus = cursor.getString(cursor.getColumnIndex("mute"));
            loginStatus = cursor.getString(cursor.getColumnIndex("ulogin"));
            classId = cursor.getString(cursor.getColumnIndex("class_id"));
            studentId = cursor.getString(cursor.getColumnIndex("student_id"));
            schoolId = cursor.getString(cursor.getColumnIndex("school_id"));
            cursor.close();
            // The database is closed right after reading because nothing else in this class
            // touches it.
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        productId = getIntent().getStringExtra("product_id");


        // Sent whether or not the device is online and before the product request; the two answers
        // can arrive in either order.
        try {
            JSONObject object = new JSONObject();
            object.put("school_id", schoolId);
            object.put("student_id", studentId);
            String url = appUtils.getBaseUrl() + "getCartProducts.php";

            loadCartProducts(object, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkChecker networkChecker = new NetworkChecker(SingleProductAct.this);

        // Without a connection only a toast appears: no product request is sent, so the spinner
        // and list stay empty and no price is ever shown.
        if (networkChecker.isConnected()) {

            try {
                JSONObject object = new JSONObject();
                object.put("school_id", schoolId);
                object.put("product_id", productId);
                String url = appUtils.getBaseUrl() + "getProduct.php";

                loadProduct(object, url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(SingleProductAct.this, "Your not connected to internet", Toast.LENGTH_SHORT).show();
        }

        // Sends the quantity currently shown in itemCountText with the attribute chosen in the
        // spinner; cart_product_id is sent empty.
        addCartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    JSONObject object = new JSONObject();
                    object.put("school_id", schoolId);
                    object.put("student_id", studentId);
                    object.put("product_id", productId);
                    // Until the spinner or a row sets it, selectedAttributeId is null, and
                    // org.json's put with a null value leaves this key out of the request.
                    object.put("product_attribute_id", selectedAttributeId);
                    object.put("cart_product_id", "");
                    object.put("quantity", itemCountText.getText().toString());
                    String url = appUtils.getBaseUrl() + "addProducttoCart.php";
                    Log.e("addtoCart_sending", object + url);

                    addToCart(object, url);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // The spinner adapter is built from attributeNames in the same order as attributeIds, so
        // the position maps straight to an id. Setting the adapter makes the spinner report its
        // first item as selected, which fills the price fields without a tap.
        attributeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedName = attributeSpinner.getSelectedItem().toString();
                selectedAttributeId = attributeIds.get(position);

                // The price is found by attribute name, so two attributes with the same name share
                // the price written last; an unknown name gives an empty string, which keeps plus
                // and minus inactive.
                String price = getSharedPreferences("attribute_details", Context.MODE_PRIVATE).getString(selectedName, "");
                amountText.setText(price);
                // Changing the attribute starts the count again at 1.
                quantity = 1;
                itemCountText.setText("1");
                finalAmountText.setText(price);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quantity never drops below 1; pressing minus at 1 leaves it at 1 and recomputes
                // the same total. Nothing is counted before a price shows.
                if (amountText.getText().length() == 0) return;
                quantity--;
                if (quantity < 1) quantity = 1;
                itemCountText.setText(String.valueOf(quantity));
                // The unit price and quantity are read back from the views rather than fields, so
                // the total always matches what the user sees.
                String one = amountText.getText().toString();
                String two = itemCountText.getText().toString();
                Log.e("one", one + two);

                // The unit price may have a decimal part. With a price of 120 and a quantity of 3,
                // the total shown is 360.
                BigDecimal a = new BigDecimal(one);
                // Parsing succeeds because itemCountText is only ever set from an int.
                int b = Integer.parseInt(two);
                totalAmount = a.multiply(BigDecimal.valueOf(b)).toPlainString();
                finalAmountText.setText(totalAmount);
                Log.e("last amount", totalAmount + "");

            }
        });

        plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quantity has no upper limit.
                if (amountText.getText().length() == 0) return;
                // Example: with a unit price of 99.50 and a count of 2, pressing plus gives 3 and
                // a total of 298.50, as BigDecimal keeps the two decimal places.
                quantity++;
                itemCountText.setText(String.valueOf(quantity));
                BigDecimal a = new BigDecimal(amountText.getText().toString());
                int b = Integer.parseInt(itemCountText.getText().toString());
                totalAmount = a.multiply(BigDecimal.valueOf(b)).toPlainString();
                finalAmountText.setText(totalAmount);
                Log.e("last amount", String.valueOf(finalAmountText));
                Log.e("finalcount", totalAmount);

            }
        });


    }

    /**
     * Inflates the cart menu, whose badge item opens the cart screen in onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.cart, menu);
        return true;
    }


    /**
     * The badge item opens CartActivity and the home arrow acts as back; both still pass the item
     * on to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();

        if (i == R.id.badge) {

            Intent intent = new Intent(this, CartActivity.class);
            startActivity(intent);
        }

        if (i == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Posts the cart request through ApiRequest and acts only on the reply. "success" shows a
     * dialog, any other status shows nothing, and a null or empty reply shows "Please Retry". The
     * cart lists are not reloaded here, so row markers do not change after this add.
     */
    private void addToCart(JSONObject object, String url) {

        ApiRequest apiRequest = new ApiRequest(SingleProductAct.this, object, url, new ResponseCallback() {
            @Override
            public void onResponse(String result) {
                if ((result != null) && (!result.equals(""))) {
                    try {
                        Log.e("getaddcartResult", result);
                        JSONObject json = new JSONObject(result);
                        String status = json.getString("status");
                        Log.d("stus", status);
                        if (status.equals("success")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(SingleProductAct.this);
                            builder.setMessage("Your Product Added to Cart Successfully");
                            builder.setCancelable(false);

                            // Closes this screen and returns to whatever screen opened it, where
                            // the user can choose another product.
                            builder.setPositiveButton("Add More Products", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    finish();

                                    dialog.dismiss();




                                }
                            });
                            // Opens the cart screen without closing this one.
                            builder.setNeutralButton("View Cart", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                            startActivity(new Intent(getApplicationContext(), CartActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                            dialog.dismiss();


                                        }
                                    });



                            // The dialog cannot be cancelled, so the user must pick one of the two
                            // buttons to leave it.
                            AlertDialog alert = builder.create();
                            alert.show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(SingleProductAct.this, "Please Retry", Toast.LENGTH_SHORT).show();

                }
            }
        });

        apiRequest.execute();
    }

    /**
     * Used by list rows. It matches addToCart except for its log tag and for dismissing the dialog
     * before starting the cart screen.
     */
    private void addToCartSingle(JSONObject object, String url) {

        ApiRequest apiRequest = new ApiRequest(SingleProductAct.this, object, url, new ResponseCallback() {
            @Override
            public void onResponse(String result) {
                if ((result != null) && (!result.equals(""))) {
                    try {
                        Log.e("getaddcartResultsingle", result);
                        JSONObject json = new JSONObject(result);
                        String status = json.getString("status");
                        Log.d("stus", status);


                        if (status.equals("success")) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(SingleProductAct.this);
                            builder.setMessage("Your Product Added to Cart Successfully");
                            builder.setCancelable(false);
                            builder.setPositiveButton("Add More Products", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    finish();
                                    dialog.dismiss();


                                }
                            });
                            builder.setNeutralButton("View Cart", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                            dialog.dismiss();
                                            startActivity(new Intent(getApplicationContext(), CartActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));


                                        }
                                    });


                            AlertDialog alert = builder.create();
                            alert.show();
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(SingleProductAct.this, "Please Retry", Toast.LENGTH_SHORT).show();

                }
            }
        });

        apiRequest.execute();
    }


    /**
     * Both cart lists are cleared before the status is checked, so a failed or non-success answer
     * leaves them empty and every row then offers "Add to Cart". Example: cart_products
     * [{"product_attribute_id":"7","quantity":"2"}] gives ids ["7"] and quantities ["2"]. An item
     * missing either key throws, and the catch leaves the lists filled only up to that item.
     */
    private void loadCartProducts(JSONObject object, String url) {

        ApiRequest apiRequest = new ApiRequest(SingleProductAct.this, object, url, new ResponseCallback() {
            @Override
            public void onResponse(String result) {
                if ((result != null) && (!result.equals(""))) {
                    try {
                        JSONObject json = new JSONObject(result);
                        String status = json.getString("status");
                        cartAttributeIds.clear();
                        cartQuantities.clear();
                        if (status.equals("success")) {
                            if (json.has("cart_products"))
                                if (status.equals("success")) {
                                    JSONArray products = json.getJSONArray("cart_products");
                                    for (int i = 0; i < products.length(); i++) {
                                        JSONObject item = products.getJSONObject(i);
                                        cartAttributeIds.add(item.getString("product_attribute_id"));
                                        cartQuantities.add(item.getString("quantity"));
                                    }


                                }

                        }
                        // The adapter is still null if the product answer has not arrived yet; in
                        // that case the rows read these lists when they are first drawn.
                        if (itemsList.getAdapter() != null) ((ArrayAdapter) itemsList.getAdapter()).notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(SingleProductAct.this, "Please Retry", Toast.LENGTH_SHORT).show();

                }
            }
        });
        apiRequest.execute();

    }


    /**
     * On "success" this parses the product, fills the attribute lists and preferences, and builds
     * the list, spinner, image and title. Any missing key throws into the catch and stops the rest
     * of the build.
     */
    private void loadProduct(JSONObject object, String url) {
        ApiRequest apiRequest = new ApiRequest(SingleProductAct.this, object, url, new ResponseCallback() {
            @Override
            public void onResponse(String result) {
                if ((result != null) && (!result.equals(""))) {
                    try {


                        Log.e("getproductResult", result + " - - " + object.toString());
                        JSONObject json = new JSONObject(result);
                        String status = json.getString("status");
                        Log.d("stus", status);
                        if (status.equals("success")) {
                            // Reset on each successful answer; nothing else in the class reads it.
                            basePrice = 0.0;

                            JSONObject product = json.getJSONObject("product");


                            pendingNames.clear();
                            pendingPrices.clear();


                            // The values are read and discarded, but getString still throws if
                            // either key is missing, which ends the parse.
                            product.getString("id");
                            product.getString("product_category_id");
                            productName = product.getString("product_name");

                            Log.e("product_name", productName);

                            productImage = product.getString("image");

                            JSONArray attributesArray = product.getJSONArray("attributes");

                            // With no attributes, no adapter, image or title is set, so the screen
                            // stays blank.
                            if (attributesArray.length() != 0) {
                                for (int i = 0; i < attributesArray.length(); i++) {
                                    JSONObject attr = attributesArray.getJSONObject(i);
                                    String attrId = attr.getString("attribute_id");
                                    String attrName = attr.getString("attribute");
                                    String attrValue = attr.getString("price");
                                    attr.getString("created_date");

                                    attributeNames.add(attrName);
                                    attributeLabels.add(attrName);
                                    attributePrices.add(attrValue);
                                    // apply writes to disk in the background, but the in-memory
                                    // value is visible at once, so the spinner listener can read
                                    // the price as soon as the adapter is set.
                                    preferences = getSharedPreferences("attribute_details", Context.MODE_PRIVATE);
                                    preferences.edit().putString(attrName, attrValue).apply();


                                    attributeIds.add(attrId);


                                }

                                // Rows are built from attributeLabels. getView rebuilds the label,
                                // the cart marker and all listeners on every bind, because a
                                // recycled row may have shown another attribute.
                                final ArrayAdapter adapter = new ArrayAdapter<String>(SingleProductAct.this, R.layout.simple_list_items, R.id.product_text1, attributeLabels) {
                                    @Override
                                    public View getView(int position, View convertView, ViewGroup parent) {
                                        View view = super.getView(position, convertView, parent);

                                        TextView label = view.findViewById(R.id.product_text1);
                                        final TextView productText2 = view.findViewById(R.id.product_text2);
                                        final ImageView productminus = view.findViewById(R.id.product_minus);
                                        final TextView productCount = view.findViewById(R.id.product_item_count);

                                        // The row count starts at "1" on each bind and is replaced
                                        // below only by a real cart quantity.
                                        productCount.setText("1");

                                        final ImageView productPlus = view.findViewById(R.id.product_plus);

                                        // Example: attribute "Large" priced "250" shows as "Large
                                        // (₹ 250)".
                                        label.setText(attributeLabels.get(position) + " (\u20b9 " + attributePrices.get(position) + ")");

                                        boolean isInCart = false;

                                        // The cart lists are filled by a separate request started
                                        // earlier in onCreate; if it has not answered yet when
                                        // rows are drawn, its answer redraws them.
                                        for (int i = 0; i < cartAttributeIds.size(); i++) {

                                            if (attributeIds.get(position).equals(cartAttributeIds.get(i))) {
                                                isInCart = true;


                                                // Quantities of "0", "" or "null" leave the row
                                                // count at 1; any other value is shown as is.
                                                if (cartQuantities.get(i).equals("0") || cartQuantities.get(i).equals("") || cartQuantities.get(i).equals(null) || cartQuantities.get(i).equals("null")) {


                                                } else {
                                                    productCount.setText("" + cartQuantities.get(i));


                                                }
                                            }
                                        }


                                        // The row plus and minus buttons are hidden in both cases,
                                        // so only the productText2 action can be tapped; only its
                                        // text and border show whether the attribute is already in
                                        // the cart.
                                        if (isInCart) {
                                            productText2.setText("Added");
                                            productminus.setVisibility(View.GONE);
                                            productPlus.setVisibility(View.GONE);


                                            productText2.setBackgroundResource(R.drawable.border2_gray);
                                        } else {
                                            productText2.setText("Add to Cart");
                                            productminus.setVisibility(View.GONE);
                                            productPlus.setVisibility(View.GONE);


                                            productText2.setBackgroundResource(R.drawable.border2_new);
                                        }
                                        // These change the screen-wide quantity and the top total,
                                        // not the row's own count, using whole-number math: a
                                        // price of 120 and a count of 3 give 360.
                                        productPlus.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                quantity++;
                                                itemCountText.setText(String.valueOf(quantity));
                                                int a = Integer.parseInt(amountText.getText().toString());
                                                int b = Integer.parseInt(itemCountText.getText().toString());
                                                totalPrice = a * b;
                                                totalAmount = String.valueOf(totalPrice);
                                                finalAmountText.setText(totalAmount);
                                                Log.e("last amount", String.valueOf(finalAmountText));
                                                Log.e("finalcount", String.valueOf(totalPrice));




                                            }
                                        });
                                        productminus.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                quantity--;
                                                if (quantity < 1) quantity = 1;
                                                itemCountText.setText(String.valueOf(quantity));
                                                String one = amountText.getText().toString();
                                                String two = itemCountText.getText().toString();
                                                Log.e("one", one + two);

                                                int a = Integer.parseInt(one);
                                                int b = Integer.parseInt(two);
                                                totalPrice = a * b;
                                                totalAmount = String.valueOf(totalPrice);
                                                finalAmountText.setText(totalAmount);
                                                Log.e("last amount", totalAmount + "");




                                            }
                                        });




                                        // Checks the cart list again at tap time rather than
                                        // relying on the "Added" label, since the cart answer may
                                        // have arrived after the row was drawn.
                                        productText2.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {


                                                // Set before the cart check, so even an "Already
                                                // added" tap changes the attribute the main add
                                                // button will send.
                                                selectedAttributeId = attributeIds.get(position);
                                                boolean existInCart = false;
                                                for (int i = 0; i < cartAttributeIds.size(); i++) {

                                                    if (attributeIds.get(position).equals(cartAttributeIds.get(i))) {


                                                        existInCart = true;

                                                    }
                                                }
                                                if (existInCart) {
                                                    Toast.makeText(SingleProductAct.this, "Already added to cart", Toast.LENGTH_SHORT).show();

                                                } else {
                                                    JSONObject object = new JSONObject();
                                                    try {
                                                        object.put("school_id", schoolId);
                                                        object.put("student_id", studentId);
                                                        object.put("product_id", productId);
                                                        object.put("product_attribute_id", selectedAttributeId);
                                                        object.put("cart_product_id", "");
                                                        // The quantity comes from the top count, not from
                                                        // this row's count text.
                                                        object.put("quantity", itemCountText.getText().toString());
                                                        String url = appUtils.getBaseUrl() + "addProducttoCart.php";
                                                        Log.e("addtoCartsingle_sending", object + url);

                                                        addToCartSingle(object, url);


                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }


                                                }


                                            }
                                        });


                                        return view;
                                    }
                                };
                                // The list adapter is set before the spinner adapter, so rows
                                // exist by the time the first spinner selection fills the price
                                // fields.
                                itemsList.setAdapter(adapter);
                                // Built from attributeNames, which shares its order with
                                // attributeIds, so spinner positions match ids.
                                ArrayAdapter<String> attributeAdapter = new ArrayAdapter<String>(SingleProductAct.this, android.R.layout.simple_spinner_item, attributeNames);
                                attributeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                attributeSpinner.setAdapter(attributeAdapter);
                                // The image address is the Image_url string, then schoolId, a
                                // slash, and the product's image file name. Glide loads it with
                                // the application context, so the load is not tied to this
                                // activity's lifecycle.
                                Glide.with(getApplicationContext()).load(getString(R.string.Image_url) + schoolId + "/" + productImage).into(productImageView);
                                titleText.setText(productName);

                            }
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // A null or empty reply leaves the screen blank apart from this message.
                    Toast.makeText(SingleProductAct.this, "Please Retry", Toast.LENGTH_SHORT).show();

                }
            }
        });

        apiRequest.execute();
    }
}
