/*
 * Creates the SchoolParent table if needed and counts its rows; any row means a student is stored,
 * and GridActivity opens at once. Otherwise it shows the sign-in form and posts the user id,
 * password and push token to login.php. On success it inserts the first returned student, with the
 * credentials, into SchoolParent. It also keeps the full student list under "user_data" before
 * opening GridActivity.
 */
package com.pridevio.sunflower;

import android.content.ContentValues;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.ui.styleable.NetworkChecker;
import callbacks.ResponseCallback;
import network.ApiRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launcher. With a student in SchoolParent it opens GridActivity; otherwise it signs the
 * parent in on the school server and stores the returned student first.
 */
public class SplashActivity extends BaseActivity {
    EditText userIdText, passwordText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SQLiteDatabase database = openOrCreateDatabase("SchoolParent", MODE_PRIVATE, null);
        // The table must exist before it is counted, since queryNumEntries on a missing table
        // throws. Its columns are the ones GridActivity and ListScreen read back.
        database.execSQL("CREATE TABLE IF NOT EXISTS SchoolParent(id INTEGER PRIMARY KEY AUTOINCREMENT,school_id varchar,school_name varchar,student_name varchar,student_id varchar,uemail varchar,upwd varchar,utype varchar,class_type varchar,class_id varchar,mute varchar,ulogin varchar,gcm_id varchar)");
        long students = DatabaseUtils.queryNumEntries(database, "SchoolParent");
        database.close();
        if (students > 0) {
            startActivity(new Intent(this, GridActivity.class));
            // finish removes this screen from the back stack, so back from GridActivity does not
            // return here.
            finish();
            return;
        }
        setContentView(R.layout.activity_splash);
        userIdText = findViewById(R.id.user_id);
        passwordText = findViewById(R.id.password);
        findViewById(R.id.sign_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the user id is trimmed; the password is sent exactly as typed.
                signIn(userIdText.getText().toString().trim(), passwordText.getText().toString());
            }
        });
    }

    private void signIn(final String userId, final String password) {
        if (!new NetworkChecker(this).isConnected()) {
            Toast.makeText(this, "Please Check your internet connection", Toast.LENGTH_LONG).show();
            return;
        }
        try {
            JSONObject login = new JSONObject();
            login.put("user_id", userId);
            login.put("password", password);
            login.put("gcm_id", appUtils.getGcmId());
            // Shown before the request and dismissed first thing in the callback, so it closes for
            // every reply, including the empty one of a failed call.
            loader.show();
            new ApiRequest(this, login, appUtils.getBaseUrl() + "login.php", new ResponseCallback() {
                @Override
                public void onResponse(String response) {
                    loader.dismiss();
                    try {
                        JSONObject reply = new JSONObject(response);
                        if (!reply.getString("status").equals("success")) {
                            Toast.makeText(SplashActivity.this, reply.getString("message"), Toast.LENGTH_LONG).show();
                            return;
                        }
                        JSONArray students = reply.getJSONArray("students");
                        // Only the first student of the reply is stored. An empty "students" array
                        // throws JSONException and ends in the retry toast.
                        JSONObject student = students.getJSONObject(0);
                        ContentValues values = new ContentValues();
                        values.put("school_id", student.getString("school_id"));
                        values.put("school_name", student.getString("school_name"));
                        values.put("student_name", student.getString("first_name"));
                        values.put("student_id", student.getString("student_id"));
                        values.put("uemail", userId);
                        values.put("upwd", password);
                        values.put("utype", student.getString("user_type"));
                        values.put("class_type", student.getString("class_type"));
                        values.put("class_id", student.getString("class_id"));
                        // mute and ulogin start as "1" for every newly stored student.
                        values.put("mute", "1");
                        values.put("ulogin", "1");
                        values.put("gcm_id", appUtils.getGcmId());
                        SQLiteDatabase database = openOrCreateDatabase("SchoolParent", MODE_PRIVATE, null);
                        // This row is what makes the next launch go straight to GridActivity,
                        // since onCreate checks only the row count.
                        database.insert("SchoolParent", null, values);
                        database.close();
                        // The whole students array, not just the stored student, is kept as text
                        // under "user_data" in the "Users" preferences.
                        getSharedPreferences("Users", MODE_PRIVATE).edit().putString("user_data", students.toString()).apply();
                        startActivity(new Intent(SplashActivity.this, GridActivity.class));
                        finish();
                    } catch (JSONException e) {
                        Toast.makeText(SplashActivity.this, "Please Retry", Toast.LENGTH_SHORT).show();
                    }
                }
            }).execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
