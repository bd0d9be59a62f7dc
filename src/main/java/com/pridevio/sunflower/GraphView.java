/*
 * Shows a result graph page in a WebView. onCreate reads the school, class type and login values
 * from the first row of the local SchoolParent table. It builds a graph URL whose server script
 * depends on class_type and loads it with JavaScript and zoom enabled. If the read fails or
 * class_type is not "1", "2" or "3", graphUrl stays empty and nothing is loaded.
 */
package com.pridevio.sunflower;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;

import java.net.URLEncoder;

public class GraphView extends BaseActivity {

    WebView webView;

    private static String dbName = "SchoolParent";
    private static String dbDirectory = "";
    SQLiteDatabase database;
    String dbPath;
    /**
     * The empty defaults let the class_type check below treat a failed read as "no graph".
     */
    String schoolId = "";
    String classId = "";
    String classType = "";
    String userEmail = "";
    String password = "";
    String schoolName = "";
    String graphUrl = "";

    Boolean connected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar ab = getSupportActionBar();
        ab.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.ab_bg)));
        ab.setTitle("GRAPH");

        ab.setDisplayShowHomeEnabled(true);
        ab.setDisplayShowTitleEnabled(true);
        ab.setStackedBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ab.setHomeButtonEnabled(true);
        ab.setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        ab.setDisplayHomeAsUpEnabled(true);


        try {
            dbDirectory = getApplicationInfo().dataDir + "/databases/";
            dbPath = dbDirectory + dbName;
            // Opens the same dataDir/databases/SchoolParent file the other screens read.
            database = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
            Cursor c = database
                    .rawQuery(
                            "select school_name,school_id,class_id,class_type,uemail,upwd from SchoolParent",
                            null);
            c.moveToFirst();
            schoolName = c.getString(c.getColumnIndex("school_name"));
            schoolId = c.getString(c.getColumnIndex("school_id"));
            classId = c.getString(c.getColumnIndex("class_id"));
            classType = c.getString(c.getColumnIndex("class_type"));
            userEmail = URLEncoder.encode(c.getString(c.getColumnIndex("uemail")), "UTF-8");
            password = URLEncoder.encode(c.getString(c.getColumnIndex("upwd")), "UTF-8");
            c.close();
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each class type picks its own script, all taking the same school_id, reg_id and password
        // parameters, with the stored uemail value sent as reg_id.
        if (classType.length() > 0) {
            if (classType.equals("1")) {
                graphUrl = appUtils.getBaseUrl() + "get-cbse-graph.php?school_id="
                        + schoolId + "&reg_id=" + userEmail + "&password="
                        + password;
            } else if (classType.equals("2")) {
                graphUrl = appUtils.getBaseUrl() + "get-others-graph.php?school_id="
                        + schoolId + "&reg_id=" + userEmail + "&password="
                        + password;
            } else if (classType.equals("3")) {
                graphUrl = appUtils.getBaseUrl() + "get-state-graph.php?school_id="
                        + schoolId + "&reg_id=" + userEmail + "&password="
                        + password;
            }
        }


        setContentView(R.layout.web);
        webView = findViewById(R.id.parent_webView1);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        webView.setWebViewClient(new WebViewClient() {

            ProgressDialog progressDialog;

            @Override
            public void onLoadResource(WebView view, String url) {

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                // Any load error replaces the page with a short plain message instead of the
                // WebView's own error page.
                webView.loadData("Please check Your internet & restart app.",
                        "text/html", "UTF-8");
            }

        });

        // With no URL built, the WebView is left blank.
        if (graphUrl.length() > 0) {
            webView.loadUrl(graphUrl);
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Treats the up arrow as the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

}
