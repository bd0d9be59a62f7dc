/*
 * Shows the details of one holiday. onCreate takes holiday_id from the launching intent and
 * school_id from the first row of the local SchoolParent SQLite table. Then, only when the device
 * is online and both ids are non-empty, it posts them to get-holiday-details.php through
 * ApiRequest. The callback fills the title, description and date views from the reply's holiday
 * object. Back and the action bar's up arrow both return to Parent_EvAndHolActivity.
 */
package com.pridevio.sunflower;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.ui.styleable.NetworkChecker;
import callbacks.ResponseCallback;
import network.ApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class Full_desc_holidays extends AppCompatActivity {
    TextView desc, startDate, endDate, title;
    NetworkChecker connectionChecker;
    Boolean connected = false;
    /**
     * Stays null when the intent carries no holiday_id extra.
     */
    String holidayId;
    private static String dbName = "SchoolParent";
    private static String dbDirectory = "";
    SQLiteDatabase database;
    String dbPath = "";
    /**
     * Empty until the database read succeeds; an empty value makes onCreate skip the network
     * request.
     */
    String schoolId = "";
    String extraText = "";

    @Override
    public void onBackPressed() {
        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing Parent_EvAndHolActivity in the task and
        // removes the activities above it, this one included, instead of stacking a new copy;
        // super is not called, so back does nothing beyond this.
        startActivity(new Intent(Full_desc_holidays.this, Parent_EvAndHolActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_desc_holidays);

        ActionBar ab = getSupportActionBar();
        ab.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.ab_bg)));
        ab.setTitle("HOLIDAYS");
        ab.setDisplayShowHomeEnabled(true);
        ab.setDisplayShowTitleEnabled(true);
        ab.setStackedBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ab.setHomeButtonEnabled(true);


        ab.setHomeAsUpIndicator(R.drawable.back_arrow);
        ab.setDisplayHomeAsUpEnabled(true);

        Bundle extras = getIntent().getExtras();
        if (extras.getString("holiday_id") != null) {
            holidayId = extras.getString("holiday_id");
        }
        try {
            // Builds dataDir/databases/SchoolParent, the default location
            // Context.openOrCreateDatabase uses for that name, so this opens the same file
            // StudentDetailsCallback updates.
            dbDirectory = getApplicationInfo().dataDir + "/databases/";
            dbPath = dbDirectory + dbName;
            database = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
            Cursor c = database.rawQuery("select school_id from SchoolParent", null);
            // Only the first row is read; if the table is empty or missing, the query or getString
            // throws, the catch prints it and schoolId stays empty.
            c.moveToFirst();
            schoolId = c.getString(c.getColumnIndex("school_id"));
            c.close();
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        title = findViewById(R.id.title);
        desc = findViewById(R.id.desc);
        startDate = findViewById(R.id.startdate);
        endDate = findViewById(R.id.enddate);
        ab.setHomeButtonEnabled(true);
        connectionChecker = new NetworkChecker(getApplicationContext());
        connected = connectionChecker.isConnected();
        if (connected) {
            if (schoolId.length() > 0) {
                if (holidayId.length() > 0) {
                    try {
                        JSONObject holiday = new JSONObject();
                        holiday.put("school_id", schoolId);
                        holiday.put("holiday_id", holidayId);
                        // The JSON body carries school_id and holiday_id, and ApiRequest hands the
                        // raw reply string to onResponse.
                        new ApiRequest(this, holiday, AppUtils.BASE_URL + "get-holiday-details.php", new ResponseCallback() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    // Expects
                                    // {"holiday":{"title","description","start_date","end_date"}};
                                    // a missing key throws JSONException, which keeps whatever
                                    // views were already set and shows a retry toast.
                                    JSONObject details = new JSONObject(response).getJSONObject("holiday");
                                    title.setText(details.getString("title"));
                                    desc.setText(details.getString("description"));
                                    startDate.setText("Start Date : " + details.getString("start_date"));
                                    endDate.setText("End Date : " + details.getString("end_date"));
                                } catch (JSONException e) {
                                    Toast.makeText(Full_desc_holidays.this, "Please Retry", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }).execute();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            Toast.makeText(getApplicationContext(), "Please Check your internet connection", Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow reuses onBackPressed, so both return to Parent_EvAndHolActivity the same
        // way.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

}
