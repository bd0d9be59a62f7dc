/*
 * Shows the details of one event, like the holiday screen but with start and end times as well.
 * onCreate reads event_id from the intent and school_id from the first row of the local
 * SchoolParent table. Then, only when the device is online and both ids are non-empty, it posts
 * them to get-event-details.php via ApiRequest. The callback fills six TextViews from the reply's
 * event object. Back and the up arrow both return to Parent_EvAndHolActivity.
 */
package com.pridevio.sunflower;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import app.ui.styleable.NetworkChecker;
import callbacks.ResponseCallback;
import network.ApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class FulldescofEventsHolidays extends AppCompatActivity {
    TextView desc, startDate, endDate, startTime, endTime, title;
    NetworkChecker connectionChecker;
    Boolean connected = false;
    /**
     * Null unless the intent has an event_id extra.
     */
    String eventId;
    private static String dbName = "SchoolParent";
    private static String dbDirectory = "";
    SQLiteDatabase database;
    String dbPath = "";
    /**
     * Stays empty when the database read fails, in which case the request is skipped with no
     * message.
     */
    String schoolId = "";
    String extraText = "";
    static ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();

    @Override
    public void onBackPressed() {
        // CLEAR_TOP brings back an existing Parent_EvAndHolActivity and clears the activities
        // above it, this one included; super is not called, so the default back handling does not
        // run.
        startActivity(new Intent(FulldescofEventsHolidays.this, Parent_EvAndHolActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_desc_evholidays);

        ActionBar ab = getSupportActionBar();
        ab.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.ab_bg)));
        ab.setTitle("EVENTS");
        ab.setDisplayShowHomeEnabled(true);
        ab.setDisplayShowTitleEnabled(true);
        ab.setStackedBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ab.setHomeButtonEnabled(true);

        ab.setHomeAsUpIndicator(R.drawable.back_arrow);
        ab.setDisplayHomeAsUpEnabled(true);

        Bundle extras = getIntent().getExtras();
        if (extras.getString("event_id") != null) {
            eventId = extras.getString("event_id");
        }
        // Views are bound before the request is started, so the callback always has them to write
        // into.
        title = findViewById(R.id.title);
        desc = findViewById(R.id.desc);
        startDate = findViewById(R.id.startdate);
        startTime = findViewById(R.id.starttime);
        endDate = findViewById(R.id.enddate);
        endTime = findViewById(R.id.endtime);

        try {
            // Same dataDir/databases/SchoolParent file that StudentDetailsCallback opens by name.
            dbDirectory = getApplicationInfo().dataDir + "/databases/";
            dbPath = dbDirectory + dbName;
            database = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
            Cursor c = database.rawQuery("select school_id from SchoolParent", null);
            // Only the first row counts; an empty or missing table throws here, the catch prints
            // it and schoolId stays empty.
            c.moveToFirst();
            schoolId = c.getString(c.getColumnIndex("school_id"));
            c.close();
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        connectionChecker = new NetworkChecker(getApplicationContext());
        connected = connectionChecker.isConnected();
        if (connected) {
            if (schoolId.length() > 0) {
                // Reached only when online with a non-empty schoolId; an empty event_id skips the
                // request and the views keep their layout text.
                if (eventId.length() > 0) {
                    try {
                        JSONObject event = new JSONObject();
                        event.put("school_id", schoolId);
                        event.put("event_id", eventId);
                        // The request body holds school_id and event_id; the reply arrives as a
                        // raw string in onResponse.
                        new ApiRequest(this, event, AppUtils.BASE_URL + "get-event-details.php", new ResponseCallback() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    // Expects an event object with title, description, start_date,
                                    // start_time, end_date and end_time; each value is shown after
                                    // a label such as "Start Time : ". A missing key stops filling
                                    // at that point and shows a retry toast.
                                    JSONObject details = new JSONObject(response).getJSONObject("event");
                                    title.setText(details.getString("title"));
                                    desc.setText(details.getString("description"));
                                    startDate.setText("Start Date : " + details.getString("start_date"));
                                    startTime.setText("Start Time : " + details.getString("start_time"));
                                    endDate.setText("End Date : " + details.getString("end_date"));
                                    endTime.setText("End Time : " + details.getString("end_time"));
                                } catch (JSONException e) {
                                    Toast.makeText(FulldescofEventsHolidays.this, "Please Retry", Toast.LENGTH_SHORT).show();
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
        // The up arrow is handled exactly like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

}
