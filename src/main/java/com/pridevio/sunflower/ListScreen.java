/*
 * Runs one request for each screen built on it. onCreate reads the stored school and student ids,
 * posts them to the subclass's endpoint and lets show fill rows from the reply, which the list
 * then displays. Subclasses supply the title, the endpoint, the parsing and the tap handling. They
 * keep what open needs in lists whose positions line up with rows.
 */
package com.pridevio.sunflower;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import app.ui.styleable.NetworkChecker;
import callbacks.ResponseCallback;
import network.ApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A screen that lists, a row each, what the school server answers for the signed-in student, and
 * opens another screen for a tapped row.
 */
@SuppressLint("Range")
public abstract class ListScreen extends BaseActivity {
    protected String schoolId = "", studentId = "";
    /**
     * Backs the ListView's adapter directly, so a row's list position equals its index here and
     * the index passed to open.
     */
    protected final ArrayList<String> rows = new ArrayList<>();

    protected abstract String title();

    protected abstract String endpoint();

    /** Fills the rows, and what a tap needs, from the server's reply. */
    protected abstract void show(JSONObject reply) throws JSONException;

    protected abstract void open(int position);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.ab_bg)));
        actionBar.setTitle(title());
        actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Takes the first row only. On an empty table or any error the ids stay "", and the
        // request is still sent with them.
        try {
            SQLiteDatabase database = openOrCreateDatabase("SchoolParent", MODE_PRIVATE, null);
            Cursor c = database.rawQuery("select school_id,student_id from SchoolParent", null);
            c.moveToFirst();
            schoolId = c.getString(c.getColumnIndex("school_id"));
            studentId = c.getString(c.getColumnIndex("student_id"));
            c.close();
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        final ListView list = findViewById(R.id.list);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                open(position);
            }
        });
        // Without a connection the screen stays empty: no request is sent and the list never gets
        // an adapter.
        if (!new NetworkChecker(this).isConnected()) {
            Toast.makeText(this, "Please Check your internet connection", Toast.LENGTH_LONG).show();
            return;
        }
        try {
            JSONObject student = new JSONObject();
            student.put("school_id", schoolId);
            student.put("student_id", studentId);
            new ApiRequest(this, student, appUtils.getBaseUrl() + endpoint(), new ResponseCallback() {
                @Override
                public void onResponse(String response) {
                    // Cleared before parsing so each reply builds rows from scratch. show can
                    // throw part way, and whatever it added by then is still displayed.
                    rows.clear();
                    try {
                        show(new JSONObject(response));
                    } catch (JSONException e) {
                        Toast.makeText(ListScreen.this, "Please Retry", Toast.LENGTH_SHORT).show();
                    }
                    // A new adapter is set on every reply. The empty-list toast also follows a
                    // parse failure, after the retry toast.
                    list.setAdapter(new ArrayAdapter<>(ListScreen.this, android.R.layout.simple_list_item_1, rows));
                    if (rows.isEmpty()) {
                        Toast.makeText(ListScreen.this, "No Data Found!", Toast.LENGTH_SHORT).show();
                    }
                }
            }).execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow acts as the back button; the call to super still runs
        // afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
