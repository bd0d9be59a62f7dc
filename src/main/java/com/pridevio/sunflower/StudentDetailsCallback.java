/*
 * Handles the reply to a student details request made for GridActivity. On status "success" it
 * fills the school and student header, loads the profile photo through Glide and may show a fee
 * reminder. It also saves the photo URL into the matching entry of the stored user list and
 * updates that student's row in the local SchoolParent table. Status "9" logs in again at once,
 * while status "10" with "Already Loggedin" asks first through a dialog whose button runs
 * LoginRetryListener. Other replies appear as toasts, and parsing or storage exceptions are caught
 * and printed.
 */
package com.pridevio.sunflower;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Date;

import callbacks.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class StudentDetailsCallback implements ResponseCallback {
    final GridActivity gridActivity;
    /**
     * The student the request was made for; used to find the stored user entry and to retry login.
     */
    final String studentId;
    /**
     * Path segment placed between image_url and the image file name in the stored profile URL.
     */
    final String imagePath;

    StudentDetailsCallback(GridActivity activity, String studentId, String imagePath) {
        gridActivity = activity;
        this.studentId = studentId;
        this.imagePath = imagePath;
    }

    @Override
    public void onResponse(String json) {
        // TextUtils.isEmpty also covers null, so an empty or missing reply only shows a retry
        // toast.
        if (json == null || TextUtils.isEmpty(json)) {
            Toast.makeText(gridActivity.getApplicationContext(), "Please Try Again", Toast.LENGTH_LONG).show();
            return;
        }

        try {
            JSONObject jsonObj = new JSONObject(json);
            String status;
            if (jsonObj.getString("status").equals("success")) {
                JSONObject details = jsonObj.getJSONObject("student_details");
                this.gridActivity.schoolNameText.setText(details.getString("school_name"));
                // Builds "first middle last (reg id)" and, on a second line, "Class : name
                // (academic value)".
                this.gridActivity.studentInfoText.setText(details.getString("first_name") + " " + details.getString("middle_name") + " " + details.getString("last_name") + " (" + details.getString("student_reg_id") + ")\nClass : " + details.getString("class_name") + " (" + details.getString("academic_value") + ")");
                GridActivity.academicYear = details.getString("academic_year");
                // The load URL is image_url followed directly by image, and the placeholder shows
                // until the bitmap arrives.
                Glide.with(this.gridActivity).asBitmap().load(details.getString("image_url") + details.getString("image")).placeholder(R.drawable.duser).into(new ProfileImageTarget(this, this.gridActivity.profileImage));


                // The key is optional; without it, or with any value other than "Yes", no reminder
                // is considered.
                if (details.has("fee_reminder_status") && details.getString("fee_reminder_status").equals("Yes")) {
                    status = "1";
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                    String cdate = sdf.format(new Date());
                    try {
                        // The date preference holds a JSON object keyed by dd/MM/yyyy strings, and
                        // the reminder shows only when today's key exists with value "0"; an empty
                        // or non-JSON preference prints a JSONException and shows nothing.
                        JSONObject date = new JSONObject(this.gridActivity.appUtils.readPref("date"));
                        if (date.has(cdate) && date.getString(cdate).equals("0")) {
                            this.gridActivity.showFeeReminder(status);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    // Each entry whose student_id matches gets student_profile set to image_url +
                    // imagePath + "/" + image, and the whole array is written back; for example
                    // "u/", "p" and "a.jpg" give "u/p/a.jpg".
                    JSONArray users = new JSONArray(this.gridActivity.userPrefs.getString("user_data", ""));
                    JSONObject user;
                    for (int i = 0; i < users.length(); i++) {
                        user = users.getJSONObject(i);
                        if (user.getString("student_id").equals(this.studentId)) {
                            user.put("student_profile", details.getString("image_url") + this.imagePath + "/" + details.getString("image"));
                            SharedPreferences.Editor editor = this.gridActivity.userPrefs.edit();
                            users.put(i, user);
                            editor.putString("user_data", users.toString());
                            editor.apply();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Cursor c = null;
                try {
                    this.gridActivity.database = this.gridActivity.openOrCreateDatabase("SchoolParent", Context.MODE_PRIVATE, null);
                    // Creates the table only when it is missing, so the update below has a target
                    // on first run; the count cursor is only logged.
                    this.gridActivity.database.execSQL("CREATE TABLE IF NOT EXISTS SchoolParent(id INTEGER PRIMARY KEY AUTOINCREMENT,school_id varchar,school_name varchar,student_name varchar,student_id varchar,uemail varchar,upwd varchar,utype varchar,class_type varchar,class_id varchar,mute varchar,ulogin varchar)");
                    c = this.gridActivity.database.rawQuery("select count(*) from SchoolParent", null);
                    Log.e("Cursor", DatabaseUtils.dumpCursorToString(c));
                    c.moveToFirst();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String student_name = details.getString("first_name");
                String school_id = details.getString("school_id");
                String class_id = details.getString("class_id");
                String utype = details.getString("user_type");
                String class_type = details.getString("class_type");
                String student_id = details.getString("student_id");
                String uemail = details.getString("student_reg_id");
                String school_name = details.getString("school_name");
                // uemail takes student_reg_id and upwd takes dob, the values GraphView later sends
                // as reg_id and password.
                String upwd = details.getString("dob");
                ContentValues values = new ContentValues();
                values.put("school_id", school_id);
                values.put("uemail", uemail);
                values.put("upwd", upwd);
                values.put("utype", utype);
                values.put("mute", "1");
                values.put("ulogin", "1");
                values.put("school_name", school_name);
                values.put("student_name", student_name);
                values.put("student_id", student_id);
                values.put("class_id", class_id);
                values.put("class_type", class_type);
                values.put("gcm_id", this.gridActivity.appUtils.getGcmId());
                // Only rows already holding this student_id change; no row is inserted when none
                // matches.
                this.gridActivity.database.update("SchoolParent", values, "student_id=?", new String[]{student_id});
                // The cursor is still null if opening or querying failed above.
                if (c != null) {
                    c.close();
                }
                this.gridActivity.database.close();
            } else if (jsonObj.getString("status").equals("9")) {
                Toast.makeText(this.gridActivity.getApplicationContext(), "" + jsonObj.getString("message"), Toast.LENGTH_LONG).show();
                // Status 9 shows the server message, then retries login with no prompt.
                this.gridActivity.login(this.gridActivity.userId, this.studentId);
            } else if (jsonObj.getString("status").equals("10")) {
                if (jsonObj.getString("message").equals("Already Loggedin")) {
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.gridActivity);
                    dialogBuilder.setTitle("Alert!!");
                    dialogBuilder.setMessage("You are logged in to another Device. You can Login with this device however you will be logged out from the previous device.");
                    // LOGIN is the only button and the dialog cannot be cancelled, so closing it
                    // always starts a new login.
                    dialogBuilder.setNegativeButton("LOGIN", new LoginRetryListener(this));
                    dialogBuilder.setCancelable(false);
                    dialogBuilder.show();
                } else {
                    Toast.makeText(this.gridActivity, jsonObj.getString("message"), Toast.LENGTH_SHORT).show();
                }
            } else {
                // Any other status is shown as its raw value.
                Toast.makeText(this.gridActivity.getApplicationContext(), "" + jsonObj.getString("status"), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
