/*
 * Shows the student's cart as the server holds it, lets the user change quantities, remove a
 * product or empty the cart, and runs checkout through the payment SDK's PayActivity. onCreate
 * reads the school and student ids from the local SchoolParent table, then loadCartProducts
 * rebuilds cartItems, the four parallel lists and totalAmount, which checkout sends later. Paying
 * goes from the button to requestPayment, which gets transaction ids from the server, then to
 * launchPayment and onActivityResult, which forwards the gateway's reply and the cart lists to
 * submitPayment. Every server call goes through ApiRequest, and its ResponseCallback decides
 * whether to reload, restart or leave the screen.
 */
package com.pridevio.sunflower.Products;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.atom.mobilepaymentsdk.PayActivity;

import com.pridevio.sunflower.BaseActivity;
import com.pridevio.sunflower.R;

import cart.CartAdapter;
import cart.CartChangeListener;
import cart.CartEventListener;
import cart.CartItem;

import config.ApiConfig;

import callbacks.ResponseCallback;

import network.ApiRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Suppresses the lint Range check raised by passing getColumnIndex results, which can be -1,
 * straight to getString in onCreate.
 */
@SuppressLint("Range")
public class CartActivity extends BaseActivity implements CartEventListener, CartChangeListener {

    RecyclerView cartRecycler;
    TextView totalAmountView, totalView;
    Button payButton;
    SQLiteDatabase db;
    /**
     * transactionId is set from the requestPayment reply and read again in onActivityResult, so
     * both steps must run on the same activity instance.
     */
    String databasePath, userEmail, studentName, mute, userLogin, transactionId;
    /**
     * Assigned only inside the pay button's click handler; submitPayment clears these preferences
     * after a successful payment.
     */
    SharedPreferences pref;
    String studentId, schoolId;
    /**
     * Scratch field that the loadCartProducts loop overwrites for each row; cartItems keeps the
     * built objects.
     */
    CartItem item;
    /**
     * Static, and filled in onCreate from the app's data directory before the database is opened.
     */
    private static String databaseDirectory = "";
    private static String databaseName = "SchoolParent";
    CartAdapter adapter;
    /**
     * Both listeners point to this activity (set in onCreate) and are handed to each new
     * CartAdapter, so adapter events arrive at removeFromCart and updateCartQuantity.
     */
    CartEventListener addListener;
    CartChangeListener changeListener;

    ArrayList<CartItem> items = new ArrayList<CartItem>();
    /**
     * Backing list for the adapter; it is cleared and refilled on every successful cart load.
     */
    private ArrayList<CartItem> cartItems = new ArrayList<CartItem>();
    /**
     * These four lists run in parallel: index i in each describes the same cart row, in the
     * server's order. Checkout joins each into a comma-separated string.
     */
    ArrayList<String> productIds = new ArrayList<>();
    ArrayList<String> attributeIds = new ArrayList<>();
    ArrayList<String> amounts = new ArrayList<>();
    ArrayList<String> quantities = new ArrayList<>();
    /**
     * The plain sum of every row's amount string. Rows with amounts "150" and "200" give 350,
     * which is shown in the view and sent as the payment amount.
     */
    int totalAmount = 0;
    /**
     * Replaced by the server's mer_txn value in requestPayment, then passed to PayActivity and
     * echoed back in submitPayment.
     */
    private String merchantTxnId = "";

    /**
     * Sends a cart change to the server. Only a "success" status triggers a full reload through
     * loadCartProducts, so the list, totals and parallel lists always come from the server rather
     * than being patched locally. Any other status shows a retry toast.
     */
    private void addCartItem(JSONObject object, String url) {

        ApiRequest request = new ApiRequest(this, object, url, new ResponseCallback() {

            @Override
            public void onResponse(String response) {

                if (response != null && !response.equals("")) {
                    try {
                        Log.e("getaddcartResultsingle", response);
                        JSONObject jobj = new JSONObject(response);
                        String status = jobj.getString("status");
                        Log.d("stus", status);

                        if (status.equals("success")) {

                            try {
                                JSONObject cartObj = new JSONObject();
                                cartObj.put("school_id", schoolId);
                                cartObj.put("student_id", studentId);
                                // The reload uses the ids read in onCreate, so it fetches the
                                // whole cart again, not just the changed row.
                                String url = appUtils.getBaseUrl() + "getCartProducts.php";
                                loadCartProducts(cartObj, url);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            Toast.makeText(CartActivity.this, "Failed , Please Retry", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(CartActivity.this, "Please Retry", Toast.LENGTH_SHORT).show();
                }
            }
        });
        request.execute();
    }

    /**
     * Clears one product or the whole cart on the server, then navigates according to type. "2"
     * restarts this screen so a fresh onCreate reloads the cart; "1" leaves for CategoriesPage.
     * Any other type, or a non-success status, does nothing visible.
     */
    private void clearCart(JSONObject object, String url, String type) {
        ApiRequest request = new ApiRequest(this, object, url, new ResponseCallback() {

            @Override
            public void onResponse(String response) {

                if (response != null && !response.equals("")) {
                    try {
                        Log.e("clearCartResult", response);
                        JSONObject jobj = new JSONObject(response);
                        String status = jobj.getString("status");

                        Log.d("clearCartResult_status", status);

                        if (status.equals("success")) {

                            if (type.equals("2")) {
                                // finish comes before startActivity, so the old instance goes away
                                // and the new one loads the cart from scratch.
                                finish();
                                startActivity(new Intent(getApplicationContext(), CartActivity.class));
                            } else if (type.equals("1")) {
                                finish();
                                startActivity(new Intent(getApplicationContext(), CategoriesPage.class));
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(CartActivity.this, "Please Retry", Toast.LENGTH_SHORT).show();
                }
            }
        });
        request.execute();
    }

    /**
     * Rebuilds all cart state from the server reply. A successful reply without a cart_products
     * key counts as an empty cart and shows a dialog that closes the screen. A non-success status
     * changes nothing.
     */
    private void loadCartProducts(JSONObject object, String url) {
        Log.e("getaddcartdetails", object.toString() + url);
        ApiRequest request = new ApiRequest(this, object, url, new ResponseCallback() {

            @Override
            public void onResponse(String response) {

                if (response != null && !response.equals("")) {
                    try {
                        Log.e("getcartProductsResult", response);
                        JSONObject jobj = new JSONObject(response);
                        String status = jobj.getString("status");

                        if (status.equals("success")) {
                            // Every list and the total are reset first, so repeated reloads after
                            // quantity changes neither double the total nor shift the lists out of
                            // line with cartItems.
                            cartItems.clear();

                            quantities.clear();
                            amounts.clear();
                            productIds.clear();
                            attributeIds.clear();
                            totalAmount = 0;

                            if (jobj.has("cart_products")) {
                                JSONArray cartArray = jobj.getJSONArray("cart_products");

                                for (int i = 0; i < cartArray.length(); i++) {
                                    JSONObject cartObj = cartArray.getJSONObject(i);

                                    item = new CartItem();
                                    item.setId(cartObj.getLong("id"));
                                    item.setAttribute(cartObj.getString("attribute"));
                                    item.setAttributeId(cartObj.getString("product_attribute_id"));
                                    attributeIds.add(cartObj.getString("product_attribute_id"));
                                    item.setProductId(cartObj.getString("product_id"));
                                    productIds.add(cartObj.getString("product_id"));
                                    item.setProductName(cartObj.getString("product_name"));

                                    String amt = cartObj.getString("amount");
                                    amounts.add(amt);
                                    item.setAmount(amt);
                                    // A non-integer amount such as "99.50" makes parseInt throw.
                                    // The outer catch logs it, so the loop stops there and the
                                    // total view and adapter are not refreshed.
                                    totalAmount = totalAmount + Integer.parseInt(amt);
                                    // The image address is built from the Image_url string
                                    // resource, then the row's school_id, a slash and the image
                                    // name.
                                    item.setImage(getResources().getString(R.string.Image_url) + cartObj.getString("school_id") + "/" + cartObj.getString("image"));
                                    item.setQuantity(cartObj.getString("quantity"));
                                    quantities.add(cartObj.getString("quantity"));
                                    cartItems.add(item);
                                }

                                totalAmountView.setText(String.valueOf(totalAmount));

                                // A new adapter is built on each reload, carrying both listener
                                // references so row actions call back into this activity.
                                adapter = new CartAdapter(CartActivity.this, cartItems, addListener, changeListener);
                                adapter.notifyDataSetChanged();

                                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false);
                                cartRecycler.setAdapter(adapter);
                                cartRecycler.setLayoutManager(layoutManager);

                            } else {
                                // Reached only when the reply has no cart_products key. Pressing
                                // Okay closes the screen.
                                AlertDialog.Builder builder = new AlertDialog.Builder(CartActivity.this);
                                builder.setMessage("Your Cart is Empty");
                                builder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                });
                                builder.show();

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(CartActivity.this, "Please Retry", Toast.LENGTH_SHORT).show();
                }
            }
        });
        request.execute();

    }

    /**
     * Asks the server to open a payment. Only a status string of "1" stores transaction_id and
     * mer_txn and opens the payment screen, passing the gateway values the pay button read from
     * preferences through unchanged. Any other status, or a reply that fails to parse, leaves the
     * user on the cart with no message.
     */
    private void requestPayment(JSONObject object, String url, String amount, String date, String prodId, String login,
                                String password, String accountNumber, String requestHashKey,
                                String responseHashKey) {
        ApiRequest request = new ApiRequest(this, object, url, new ResponseCallback() {
            @Override
            public void onResponse(String response) {
                Log.e("ress", object + "\n" + url+ response);
                try {
                    JSONObject jobj = new JSONObject(response);
                    String status = jobj.getString("status");
                    if (status.equals("1")) {
                        transactionId = jobj.getString("transaction_id");
                        merchantTxnId = jobj.getString("mer_txn");

                        // Mobile number and email are passed as empty strings; the user's email
                        // travels in an optional UDF field instead.
                        launchPayment(amount, date, merchantTxnId, "", "", prodId, login, password, accountNumber, requestHashKey, responseHashKey);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
        request.execute();
    }

    /**
     * Packs the payment values into the extras PayActivity reads. The request code 1 used here is
     * the only one onActivityResult handles.
     */
    private void launchPayment(String amount, String date, String merchantTxnId, String mobile, String email, String prodId, String login,
                               String password, String accountNumber, String requestHashKey,
                               String responseHashKey) {
        Intent intent = new Intent(this, PayActivity.class);
        intent.putExtra("merchantId", prodId);
        intent.putExtra("txnscamt", "0");
        intent.putExtra("loginid", login);
        intent.putExtra("password", password);
        intent.putExtra("prodid", prodId);   //Product id
        intent.putExtra("txncurr", "INR"); // Currency Code
        intent.putExtra("clientcode", "001");  // Hardcoded value
        intent.putExtra("custacc", accountNumber);  //Account number
        intent.putExtra("amt", amount); // Transaction Amount
        intent.putExtra("txnid", merchantTxnId);    // Merchant Transaction ID
        intent.putExtra("date", date);   // date time stamp
        intent.putExtra("customerEmailID", email); // Customer email ID
        intent.putExtra("ru", "https://payment.atomtech.in/mobilesdk/param");
        intent.putExtra("customerMobileNo", mobile); // Customer mobile no
        // The logged-in user's email and the student name go into the optional user-defined fields
        // 9 and 10.
        intent.putExtra("optionalUdf9", userEmail);  //Udf9
        intent.putExtra("optionalUdf10", studentName); //Udf10

        intent.putExtra("discriminator", "All");
        intent.putExtra("signature_request", requestHashKey); // For Signature Request  Hash Key
        intent.putExtra("signature_response", responseHashKey); // For Signature Response Hash Key

        startActivityForResult(intent, 1);
    }

    /**
     * Reports the gateway result to the server. An integer status of 1 (org.json also converts a
     * numeric string) counts as paid: it shows a toast, clears the gateway preferences and empties
     * the cart with type "1", which ends on CategoriesPage. Any other status restarts this screen.
     * An empty reply is ignored.
     */
    public void submitPayment(JSONObject object, String url) {
        Log.e("jov", object.toString());
        ApiRequest request = new ApiRequest(this, object, url, new ResponseCallback() {
            @Override
            public void onResponse(String response) {
                if (!response.equals("")) {
                    Log.e("jovresult", response);
                    try {

                        JSONObject jobj = new JSONObject(response);
                        int stat = jobj.getInt("status");

                        if (stat == 1) {
                            Toast.makeText(CartActivity.this, "Payment made successfully", Toast.LENGTH_SHORT).show();

                            // Removes the stored gateway_details, so the next payment can start
                            // only after that JSON is saved to preferences again.
                            pref.edit().clear().apply();
                            try {
                                JSONObject cartObj = new JSONObject();
                                cartObj.put("school_id", schoolId);
                                cartObj.put("student_id", studentId);
                                // No product_id is sent, so the server clears the whole cart, the
                                // same request the menu's clear option makes.
                                String url = appUtils.getBaseUrl() + "clearCartProducts.php";

                                clearCart(cartObj, url, "1");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            // Relaunches this activity with its own intent and no animation, then
                            // finishes the current one, so the cart reloads from the server after
                            // a failed payment.
                            startActivity(getIntent().addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
                            finish();
                            Toast.makeText(CartActivity.this, "Payment Failed", Toast.LENGTH_SHORT).show();

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });

        request.execute();
    }

    @Override
    public void removeFromCart(String productId) {
        try {
            JSONObject object = new JSONObject();
            object.put("school_id", schoolId);
            object.put("student_id", studentId);
            object.put("product_id", productId);

            String url = appUtils.getBaseUrl() + "clearCartProducts.php";
            clearCart(object, url, "2");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateCartQuantity(String productId, String attributeId, int quantity) {
        JSONObject object = new JSONObject();

        try {
            object.put("school_id", schoolId);
            object.put("student_id", studentId);
            object.put("product_id", productId);
            object.put("product_attribute_id", attributeId);
            // cart_product_id is always sent as the fixed string "1", whatever row changed.
            object.put("cart_product_id", "1");
            object.put("quantity", String.valueOf(quantity));

            String url = appUtils.getBaseUrl() + "addProducttoCart.php";
            Log.e("addtoCartsingle_sending", object + url);
            addCartItem(object, url);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String fCode = "";

        if (requestCode == 1) {
            if (data != null) {
                String[] resKey = data.getStringArrayExtra("responseKeyArray");
                String[] resValue = data.getStringArrayExtra("responseValueArray");
                // Without both arrays nothing is submitted, and the cart stays as it is.
                if (!(resKey == null || resValue == null)) {
                    JSONObject object = new JSONObject();


                    for (int i = 0; i < resKey.length; i++) {
                        if (resKey[i].equals("f_code"))
                            fCode = resValue[i];
                        try {
                            object.put(resKey[i], resValue[i]);
                            Log.e("dtaaar", resKey[i] + " resValue : " + resValue[i] + "kkkkk   " + fCode);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    try {
                        object.put("school_id", schoolId);
                        object.put("student_id", studentId);
                        object.put("transaction_id", transactionId);
                        // The amount comes from the locally computed totalAmount, not from the
                        // gateway reply.
                        object.put("amount", totalAmount + "");
                        object.put("mer_txn", merchantTxnId);
                        object.put("payment_through", "2");
                        // List toString gives "[2, 1]", and stripping the brackets leaves "2, 1".
                        // product_id and amounts also drop spaces, so [12, 15] becomes "12,15",
                        // while quantity and attribute_id keep the space after each comma.
                        object.put("quantity", quantities.toString().replace("[", "").replace("]", ""));
                        object.put("product_id", productIds.toString().replace("[", "").replace("]", "").replace(" ", ""));
                        object.put("amounts", amounts.toString().replace("[", "").replace("]", "").replace(" ", ""));
                        object.put("attribute_id", attributeIds.toString().replace("[", "").replace("]", ""));

                        String url = appUtils.getBaseUrl() + ApiConfig.ApiEndpoints.paymentEndpoint;
                        submitPayment(object, url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this,R.color.ab_bg)));
        actionBar.setTitle("CART");
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setStackedBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        actionBar.setHomeButtonEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        actionBar.setDisplayHomeAsUpEnabled(true);

        cartRecycler = findViewById(R.id.cart_recycle);
        totalAmountView = findViewById(R.id.total_amount_tv);
        totalView = findViewById(R.id.total_tv);
        payButton = findViewById(R.id.pay_now);

        addListener = this;
        changeListener = this;

        try {
            // Opens the SchoolParent database file under the app's databases directory. If the
            // query has no row, moveToFirst fails and getString throws. The catch leaves the ids
            // null, and org.json put with a null value drops the key from the cart request.
            databaseDirectory = this.getApplicationInfo().dataDir + "/databases/";
            databasePath = databaseDirectory + databaseName;
            db = SQLiteDatabase.openOrCreateDatabase(databasePath, null);

            // Only the first row of the SchoolParent table is read, which supplies both the user
            // details and the school and student ids.
            String selectQuery = "select uemail,student_name,mute,ulogin,school_id,student_id from SchoolParent";

            Cursor cursor = db.rawQuery(selectQuery, null);
            cursor.moveToFirst();
            userEmail = cursor.getString(cursor.getColumnIndex("uemail"));
            studentName = cursor.getString(cursor.getColumnIndex("student_name"));
            mute = cursor.getString(cursor.getColumnIndex("mute"));
            userLogin = cursor.getString(cursor.getColumnIndex("ulogin"));
            studentId = cursor.getString(cursor.getColumnIndex("student_id"));
            schoolId = cursor.getString(cursor.getColumnIndex("school_id"));
            cursor.close();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            JSONObject object = new JSONObject();
            object.put("school_id", schoolId);
            object.put("student_id", studentId);
            String url = appUtils.getBaseUrl() + "getCartProducts.php";
            loadCartProducts(object, url);
        } catch (Exception e) {
            e.printStackTrace();
        }

        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // gateway_details holds one JSON string under a key of the same name. If it is
                // missing, parsing "" throws JSONException, the catch logs it, and the click does
                // nothing.
                pref = getSharedPreferences("gateway_details", Context.MODE_PRIVATE);
                try {
                    JSONObject object = new JSONObject(pref.getString("gateway_details", ""));
                    Date date = new Date();
                    // The same instant is formatted twice: dd/MM/yyyy HH:mm:ss for the date field
                    // and the PayActivity date extra, and the 14-digit yyyyMMddHHmmss form used to
                    // build mer_txn.
                    SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                    String dateStr = sdf1.format(date);
                    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMddHHmmss");
                    String timestamp = sdf2.format(date);

                    JSONObject jsonObject = new JSONObject();

                    jsonObject.put("clientcode", object.getString("client_code"));
                    jsonObject.put("date", dateStr);
                    jsonObject.put("surcharge", "NO");
                    jsonObject.put("CardNumber", "");
                    jsonObject.put("prod", object.getString("product_id"));
                    jsonObject.put("mmp_txn", "");
                    jsonObject.put("signature", "");
                    jsonObject.put("udf5", "");
                    jsonObject.put("amt", totalAmount + "");
                    jsonObject.put("udf6", "");
                    jsonObject.put("udf3", "");
                    jsonObject.put("merchant_id", object.getString("login"));
                    jsonObject.put("udf4", "");
                    jsonObject.put("udf1", "");
                    jsonObject.put("udf2", "");
                    jsonObject.put("auth_code", "");
                    jsonObject.put("discriminator", "All");
                    // The local mer_txn is the user's email followed by the timestamp digits. The
                    // server's reply supplies the mer_txn that is actually used afterwards.
                    jsonObject.put("mer_txn", userEmail + timestamp);
                    int versionCode = 0;
                    try {
                        // If the package lookup fails, versionCode stays 0 and that is sent as
                        // app_version.
                        versionCode = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    jsonObject.put("app_version", String.valueOf(versionCode));
                    jsonObject.put("payment_through", "2");
                    jsonObject.put("bank_txn", "");
                    jsonObject.put("udf9", "");
                    jsonObject.put("ipg_txn_id", "");
                    jsonObject.put("bank_name", "");
                    jsonObject.put("desc", "");
                    jsonObject.put("f_code", "");
                    jsonObject.put("school_id", schoolId);
                    jsonObject.put("student_id", studentId);
                    // Here all four joined lists keep the space after each comma, for example "12,
                    // 15", unlike the payload built in onActivityResult.
                    jsonObject.put("quantity", quantities.toString().replace("[", "").replace("]", ""));
                    jsonObject.put("amounts", amounts.toString().replace("[", "").replace("]", ""));
                    jsonObject.put("product_id", productIds.toString().replace("[", "").replace("]", ""));
                    jsonObject.put("attribute_id", attributeIds.toString().replace("[", "").replace("]", ""));

                    String url1 = appUtils.getBaseUrl() + ApiConfig.ApiEndpoints.requestPaymentEndpoint;
                    // The login, password, account number and both hash keys are read from the
                    // stored gateway JSON and wait for the server's reply before they reach
                    // launchPayment.
                    requestPayment(jsonObject, url1, totalAmount + "", dateStr, object.getString("product_id"), object.getString("login"),
                            object.getString("password"), object.getString("account_number"), object.getString("request_hash_key"), object.getString("response_hash_key"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu that holds the clear-cart action handled below.
        getMenuInflater().inflate(R.menu.clear_cart_menu,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.clear_cart) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Do you want to Clear The Cart ??");
            builder.setCancelable(false);
            builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        JSONObject object = new JSONObject();
                        object.put("school_id", schoolId);
                        object.put("student_id", studentId);
                        String url = appUtils.getBaseUrl() + "clearCartProducts.php";
                        clearCart(object, url, "1");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            builder.show();
        }
        if(id == android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
