/*
 * Tests sign-in and the home screen. users() reads values the app keeps in the Users preferences,
 * and header() waits until GridActivity has filled its student line. The tests cover a normal
 * sign-in, a wrong password, a session taken over by another device, a changed device token, and
 * the fee reminder's once-a-day record.
 */
package com.pridevio.sunflower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import com.pridevio.sunflower.FeeModuleGroup.FeeActivity_new_cust;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The start: sign-in from SplashActivity, the home screen and its student details. */
public class StartTest extends AppTestBase {

    private static String users(String key) {
        // Returns an empty string for a missing key, which is what aWrongPasswordStoresNothing
        // compares against.
        return RuntimeEnvironment.getApplication().getSharedPreferences("Users", Context.MODE_PRIVATE).getString(key, "");
    }

    private static GridActivity header(GridActivity grid) {
        // The student line is filled after a server answer, so callers wait on it before reading
        // the screen's text.
        waitFor("the header", () -> grid.studentInfoText.getText().length() > 0);
        return grid;
    }

    @Test
    public void signInShowsTheStudentOnTheHomeScreen() throws Exception {
        String shown = text(header(signIn("SUN1001", "2012-05-14")));
        assertTrue(shown, shown.contains("Asha K Rao (SUN1001)\nClass : VII A (2023-2024)"));
        assertTrue(shown, shown.contains("Sunflower Public School"));
        // academicYear is a static field, set from the sign-in answer.
        assertEquals("10", GridActivity.academicYear);
        assertEquals("101", new JSONArray(users("user_data")).getJSONObject(0).getString("student_id"));
    }

    @Test
    public void aWrongPasswordStoresNothing() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ((TextView) splash.findViewById(R.id.user_id)).setText("SUN1001");
        ((TextView) splash.findViewById(R.id.password)).setText("wrong");
        splash.findViewById(R.id.sign_in).performClick();
        waitFor("the server's answer", () -> "Invalid User ID or Password".equals(ShadowToast.getTextOfLatestToast()));
        SQLiteDatabase database = splash.openOrCreateDatabase("SchoolParent", Context.MODE_PRIVATE, null);
        // A failed sign-in leaves the SchoolParent table with no rows and the activity still open.
        assertEquals(0, DatabaseUtils.queryNumEntries(database, "SchoolParent"));
        database.close();
        assertEquals("", users("user_data"));
        assertTrue(!splash.isFinishing());
    }

    @Test
    public void loginAfterAnotherDeviceSignedInTakesTheStudentBack() throws Exception {
        signIn("SUN1001", "2012-05-14");
        // A second login under another gcm_id moves the server's session away from this device
        // before the home screen opens.
        post("login.php", new JSONObject().put("user_id", "SUN1001").put("password", "2012-05-14").put("gcm_id", "another-phone"));
        GridActivity grid = Robolectric.buildActivity(GridActivity.class).setup().get();
        waitFor("the alert", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Alert!!".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(text(header(grid)).contains("Asha K Rao"));
    }

    @Test
    public void aDeviceWithoutASessionSignsInAgainByItself() {
        signIn("SUN1001", "2012-05-14");
        // A changed gcm_id is stored before the home screen opens, and the student line still
        // appears.
        RuntimeEnvironment.getApplication().getSharedPreferences("Users", Context.MODE_PRIVATE).edit().putString("gcm_id", "renewed-token").commit();
        GridActivity grid = Robolectric.buildActivity(GridActivity.class).setup().get();
        assertTrue(text(header(grid)).contains("Asha K Rao"));
    }

    @Test
    public void theFeeReminderShowsOnceADay() throws Exception {
        header(signIn("SUN1001", "2012-05-14"));
        AlertDialog reminder = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Fee Reminder", shadowOf(reminder).getTitle().toString());
        String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        // The reminder records today's date, formatted dd/MM/yyyy in the default time zone, as a
        // key with value 1.
        assertEquals("1", new JSONObject(users("date")).getString(today));
        reminder.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        started(FeeActivity_new_cust.class);

        ShadowAlertDialog.reset();
        // A second home screen on the same day finds today's key and shows no reminder dialog.
        header(Robolectric.buildActivity(GridActivity.class).setup().get());
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }
}
