package com.pridevio.sunflower;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import com.pridevio.sunflower.FeeModuleGroup.FeeReceiptActivity_cust;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

import com.atom.mobilepaymentsdk.PayActivity;
import com.easebuzz.payment.kit.PWECouponsActivity;
import com.razorpay.Checkout;

import schoolserver.SchoolServer;

/** Starts a fresh stand-in school server for each test and drives the app's screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected SchoolServer server;

    @Before
    public void startServer() throws Exception {
        // A new server for each test, so payments recorded in one test don't reach the next.
        server = SchoolServer.start();
        // signIn waits for this to become non-empty. A value left over from an earlier test would
        // end that wait at once.
        GridActivity.academicYear = "";
        // These answers are static. Resetting them to unpaid means a test gets a paid reply only
        // where it asks for one.
        PayActivity.answerPaid(false);
        Checkout.answerPaid(false);
        PWECouponsActivity.answerPaid(false);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main thread, moving its clock on, until the condition holds. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // Waits 15 s of wall time, moving the looper clock in 100 ms steps so delayed main-thread
        // posts run as well.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return;
            try {
                // Gives background threads, such as ApiRequest's, time to post their replies.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("Timed out waiting for " + what);
    }

    protected static ShadowApplication app() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    /** Waits until some screen starts an activity of the given class, and returns its intent. */
    protected static Intent started(Class<?> screen) {
        final Intent[] found = new Intent[1];
        waitFor(screen.getSimpleName() + " to start", () -> {
            // Drains the started-activity queue. Intents for other classes are consumed and
            // dropped, so a later started() won't see them.
            for (Intent intent; (intent = app().getNextStartedActivity()) != null; ) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Signs in from the launcher as a parent does, and opens the home screen it leads to. */
    protected GridActivity signIn(String userId, String password) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ((TextView) splash.findViewById(R.id.user_id)).setText(userId);
        ((TextView) splash.findViewById(R.id.password)).setText(password);
        splash.findViewById(R.id.sign_in).performClick();
        // The launcher only starts GridActivity; the test builds the activity itself from that
        // intent.
        GridActivity grid = open(GridActivity.class, started(GridActivity.class));
        // The fee screens need academicYear, which is filled only once the student's details
        // arrive.
        waitFor("the student's details", () -> !GridActivity.academicYear.isEmpty());
        return grid;
    }

    /** Posts a body to the stand-in school server, as another device or the school's office would. */
    protected static JSONObject post(String path, JSONObject body) throws Exception {
        // No method is set: setDoOutput alone makes HttpURLConnection send a POST.
        HttpURLConnection connection = (HttpURLConnection) new URL(AppUtils.BASE_URL + path).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** A list row, made by the list's own adapter. */
    protected static View row(ListView list, int position) {
        // A null convertView makes the adapter inflate a fresh row instead of reusing one.
        return list.getAdapter().getView(position, null, list);
    }

    /** Answers a payment screen that the given screen started for a result, as Android would. */
    protected static void answer(Activity caller, Class<? extends Activity> paymentScreen) {
        Intent request = started(paymentScreen);
        Activity payment = open(paymentScreen, request);
        // Delivers the payment screen's result to the caller's onActivityResult, matched to the
        // caller's own request.
        shadowOf(caller).receiveResult(request, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
    }

    /** Waits for the receipt screen that a payment opens, and for its invoice to show. */
    protected static Activity receipt() {
        Activity receipt = open(FeeReceiptActivity_cust.class, started(FeeReceiptActivity_cust.class));
        // TvAmount fills only after the invoice request returns.
        waitFor("the invoice", () -> shown(receipt, R.id.TvAmount).length() > 0);
        return receipt;
    }

    protected static String shown(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static String shown(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The shown view whose text this is. */
    protected static View find(View view, String text) {
        // A hidden view and everything under it are skipped. The first match in depth-first order
        // wins.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** All the text a screen shows, in view order. */
    protected static String text(View view) {
        if (view.getVisibility() != View.VISIBLE) return "";
        StringBuilder text = new StringBuilder();
        // Each TextView's text is followed by a newline.
        if (view instanceof TextView) text.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) text.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    protected static String text(Activity activity) {
        assertNotNull(activity);
        return text(activity.getWindow().getDecorView());
    }
}
