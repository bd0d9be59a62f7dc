/*
 * On creation it reads the stored student's ids from the SchoolParent database, marks today in a
 * per-day reminder record kept in the "Users" preferences, lists one tile per screen and asks the
 * school server for the student's details. A tile tap starts the matching screen, except the marks
 * graph, which first fetches the exam marks and keeps them in preferences. login signs in again
 * with the stored password and reloads the details on success, and showFeeReminder offers the
 * group fee screen and records today with a status. Every server reply arrives through a
 * ResponseCallback, where an empty reply fails JSON parsing.
 */
package com.pridevio.sunflower;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pridevio.sunflower.FeeModuleGroup.FeeActivity_new_cust;
import com.pridevio.sunflower.FeeModuleNew.FeeActivity_new;
import com.pridevio.sunflower.FeeModuleNew.Pay_fees;
import com.pridevio.sunflower.Products.CartActivity;
import com.pridevio.sunflower.Products.CategoriesPage;

import java.text.SimpleDateFormat;
import java.util.Date;

import callbacks.ResponseCallback;
import network.ApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The home screen: the signed-in student's header, loaded from the school server, and a tile for
 * each of the app's screens.
 */
@SuppressLint("Range")
public class GridActivity extends BaseActivity {

    /** The student's current academic year, from the details the school server sends. */
    public static String academicYear = "";

    /**
     * TILES and SCREENS are parallel: the label at a grid position opens the class at the same
     * index, so both arrays must keep the same length and order. For example, position 4, "SHOP",
     * opens CategoriesPage.
     */
    private static final String[] TILES = {"VIEW FEE", "FEE DETAILS", "GROUP FEES", "PAY FEES", "SHOP", "CART",
            "GRAPH", "MARKS GRAPH", "EVENTS & HOLIDAYS", "SHOWCASE"};
    private static final Class<?>[] SCREENS = {Fees_Act.class, FeeActivity_new.class, FeeActivity_new_cust.class,
            Pay_fees.class, CategoriesPage.class, CartActivity.class, GraphView.class, Graph_updated.class,
            Parent_EvAndHolActivity.class, Parent_Showcase.class};

    TextView schoolNameText, studentInfoText;
    ImageView profileImage;
    SharedPreferences userPrefs;
    SQLiteDatabase database;
    String userId = "", password = "", studentId = "", schoolId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid);
        schoolNameText = findViewById(R.id.school_name);
        studentInfoText = findViewById(R.id.student_info);
        profileImage = findViewById(R.id.profile_image);
        userPrefs = getSharedPreferences("Users", MODE_PRIVATE);
        // Reads only the first row of SchoolParent. If the table is empty or a column is missing,
        // the exception is caught and the ids stay "", so the details request still goes out, with
        // empty ids.
        try {
            database = openOrCreateDatabase("SchoolParent", MODE_PRIVATE, null);
            Cursor c = database.rawQuery("select uemail,upwd,student_id,school_id from SchoolParent", null);
            c.moveToFirst();
            userId = c.getString(c.getColumnIndex("uemail"));
            password = c.getString(c.getColumnIndex("upwd"));
            studentId = c.getString(c.getColumnIndex("student_id"));
            schoolId = c.getString(c.getColumnIndex("school_id"));
            c.close();
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The first opening of a day enters it in the reminder record as "0": not yet reminded.
        if (!reminderDates().has(today())) {
            recordReminder("0");
        }

        GridView tiles = findViewById(R.id.tiles);
        tiles.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, TILES));
        tiles.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The marks graph is told apart by its class rather than its position, so it still
                // goes through openMarksGraph if the arrays are reordered.
                if (SCREENS[position] == Graph_updated.class) {
                    openMarksGraph();
                } else {
                    startActivity(new Intent(GridActivity.this, SCREENS[position]));
                }
            }
        });
        loadDetails();
    }

    void loadDetails() {
        try {
            JSONObject student = new JSONObject();
            student.put("school_id", schoolId);
            student.put("student_id", studentId);
            student.put("gcm_id", appUtils.getGcmId());
            // The reply goes to StudentDetailsCallback, together with this screen and the two ids,
            // rather than to an inline callback.
            new ApiRequest(this, student, appUtils.getBaseUrl() + "get-student-details.php",
                    new StudentDetailsCallback(this, studentId, schoolId)).execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Keeps the student's exam marks where Graph_updated reads them, then opens the marks graph. */
    void openMarksGraph() {
        try {
            JSONObject student = new JSONObject();
            student.put("school_id", schoolId);
            student.put("student_id", studentId);
            new ApiRequest(this, student, appUtils.getBaseUrl() + "get-exam-marks.php", new ResponseCallback() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject reply = new JSONObject(response);
                        // A reply without "status" or "message" throws JSONException and ends in
                        // the retry toast, as does the empty reply of a failed call.
                        if (!reply.getString("status").equals("success")) {
                            Toast.makeText(GridActivity.this, reply.getString("message"), Toast.LENGTH_LONG).show();
                            return;
                        }
                        // JSONObject.quote stores the whole reply as a JSON string literal,
                        // wrapped in double quotes with its inner quotes and backslashes escaped.
                        // A reader of "graph_data" therefore gets quoted text, not the bare
                        // object.
                        getSharedPreferences("Progreaa_report_data", MODE_PRIVATE).edit()
                                .putString("graph_data", JSONObject.quote(response)).apply();
                        startActivity(new Intent(GridActivity.this, Graph_updated.class));
                    } catch (JSONException e) {
                        Toast.makeText(GridActivity.this, "Please Retry", Toast.LENGTH_SHORT).show();
                    }
                }
            }).execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Signs the student in again on this device, then loads the details once more. */
    void login(String userId, String studentId) {
        try {
            JSONObject login = new JSONObject();
            login.put("user_id", userId);
            // The password comes from the field read out of SchoolParent, while the user and
            // student ids are the arguments, which shadow the fields of the same names.
            login.put("password", password);
            login.put("student_id", studentId);
            login.put("gcm_id", appUtils.getGcmId());
            new ApiRequest(this, login, appUtils.getBaseUrl() + "login.php", new ResponseCallback() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject reply = new JSONObject(response);
                        if (reply.getString("status").equals("success")) {
                            // On success the details request runs again with the fields' schoolId
                            // and studentId, not with the studentId argument.
                            loadDetails();
                        } else {
                            Toast.makeText(GridActivity.this, reply.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        Toast.makeText(GridActivity.this, "Please Try Again", Toast.LENGTH_LONG).show();
                    }
                }
            }).execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Says that fees are due, and records today with the given status so it shows once a day. */
    void showFeeReminder(String status) {
        new AlertDialog.Builder(this)
                .setTitle("Fee Reminder")
                .setMessage("Fees are due for your ward. Please pay them before the due date.")
                .setPositiveButton("PAY NOW", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(GridActivity.this, FeeActivity_new_cust.class));
                    }
                })
                .setNegativeButton("LATER", null)
                .show();
        // The dialog does not block, so today is recorded as soon as it is shown, whichever button
        // is later pressed. Putting today again replaces the "0" entered in onCreate.
        recordReminder(status);
    }

    private static String today() {
        // Formats with the device's default locale. The result is the key of the reminder record,
        // so there is one key per calendar day.
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date());
    }

    private JSONObject reminderDates() {
        try {
            // readPref answers "" when nothing is stored, and that fails to parse, so the first
            // run starts from an empty object instead of failing.
            return new JSONObject(appUtils.readPref("date"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private void recordReminder(String status) {
        try {
            // Reads the whole record, sets today's entry and writes it all back, so entries of
            // earlier days stay and accumulate. apply writes asynchronously.
            userPrefs.edit().putString("date", reminderDates().put(today(), status).toString()).apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
