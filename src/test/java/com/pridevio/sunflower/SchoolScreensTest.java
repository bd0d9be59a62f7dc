package com.pridevio.sunflower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.BarChart;
import com.pridevio.sunflower.FeeModuleNew.Pay_fees;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The marks graphs, events and holidays, the showcase and Pay_fees. */
public class SchoolScreensTest extends AppTestBase {

    private static Graph_updated graph(String graphData) {
        RuntimeEnvironment.getApplication().getSharedPreferences("Progreaa_report_data", Context.MODE_PRIVATE)
                .edit().putString("graph_data", graphData).commit();
        Graph_updated graph = Robolectric.buildActivity(Graph_updated.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        return graph;
    }

    /** How many separate bars of a colour cross the chart just above its x labels. */
    private static int bars(Bitmap chart, int color) {
        int y = chart.getHeight() - 40, bars = 0;
        for (int x = 1; x < chart.getWidth(); x++) {
            if (chart.getPixel(x, y) == color && chart.getPixel(x - 1, y) != color) bars++;
        }
        return bars;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theChartShowsEachSubjectOfTheExamInThreeColours() throws Exception {
        JSONArray subjects = new JSONArray();
        for (String subject : new String[]{"Maths", "Science", "English"}) {
            subjects.put(new JSONObject().put("subject_name", subject).put("percentage", 80).put("avgScore", 60).put("topScore", 95));
        }
        JSONObject marks = new JSONObject().put("exam_marks", new JSONObject().put("Unit Test 1", subjects));
        Graph_updated graph = graph(JSONObject.quote(marks.toString()));
        assertEquals("Unit Test 1", graph.termSpinner.getSelectedItem());
        assertEquals(3, graph.subjectNames.size());

        BarChart chart = graph.findViewById(R.id.chart);
        Bitmap picture = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(picture));
        for (int color : new int[]{R.color.title1, R.color.title2, R.color.title}) {
            assertEquals(3, bars(picture, ContextCompat.getColor(graph, color)));
        }
    }

    @Test
    public void anEmptyOrBrokenGraphLeavesAnEmptyChart() {
        for (String graphData : new String[]{"", "\"{not json}\""}) {
            Graph_updated graph = graph(graphData);
            assertEquals(1, graph.examTerms.size());
            assertEquals(null, graph.termSpinner.getAdapter());
        }
    }

    @Test
    public void graphViewLoadsTheSchoolsPageForEachClassType() throws Exception {
        signIn("SUN1001", "2012-05-14");
        String[] pages = {"get-cbse-graph.php", "get-others-graph.php", "get-state-graph.php"};
        for (int type = 1; type <= 3; type++) {
            ContentValues student = new ContentValues();
            student.put("class_type", String.valueOf(type));
            SQLiteDatabase database = RuntimeEnvironment.getApplication().openOrCreateDatabase("SchoolParent", Context.MODE_PRIVATE, null);
            database.update("SchoolParent", student, null, null);
            database.close();
            GraphView graph = Robolectric.buildActivity(GraphView.class).setup().get();
            String url = shadowOf((WebView) graph.findViewById(R.id.parent_webView1)).getLastLoadedUrl();
            assertEquals(AppUtils.BASE_URL + pages[type - 1] + "?school_id=1&reg_id=SUN1001&password=2012-05-14", url);
            try (InputStream page = new URL(url).openStream()) {
                assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("<td>Maths</td>"));
            }
        }
    }

    @Test
    public void aHolidayOpensFromTheListAndSaysWhenOffline() {
        signIn("SUN1001", "2012-05-14");
        Parent_EvAndHolActivity list = Robolectric.buildActivity(Parent_EvAndHolActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.list);
        waitFor("the events and holidays", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3);
        assertEquals("HOLIDAY : Winter Break (2023-12-25)", rows.getAdapter().getItem(2));
        rows.performItemClick(row(rows, 2), 2, 2);
        Intent holiday = started(Full_desc_holidays.class);
        assertEquals("41", holiday.getStringExtra("holiday_id"));
        Full_desc_holidays screen = open(Full_desc_holidays.class, holiday);
        assertEquals("HOLIDAYS", screen.getSupportActionBar().getTitle());
        screen.onBackPressed();
        started(Parent_EvAndHolActivity.class);

        rows.performItemClick(row(rows, 0), 0, 0);
        Intent event = started(FulldescofEventsHolidays.class);
        assertEquals("31", event.getStringExtra("event_id"));
        assertEquals("EVENTS", open(FulldescofEventsHolidays.class, event).getSupportActionBar().getTitle());

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        open(Full_desc_holidays.class, holiday);
        assertEquals("Please Check your internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aShowcasePostOpensItsImagesFullScreen() {
        signIn("SUN1001", "2012-05-14");
        Parent_Showcase showcase = Robolectric.buildActivity(Parent_Showcase.class).setup().get();
        ListView posts = showcase.findViewById(R.id.list);
        waitFor("the posts", () -> posts.getAdapter() != null && posts.getAdapter().getCount() == 2);
        posts.performItemClick(row(posts, 0), 0, 0);
        Intent fullScreen = started(FullScreenViewActivity.class);
        assertEquals(0, fullScreen.getIntExtra("position", -1));
        assertEquals(2, Parent_Showcase.V.size());
        assertEquals(AppUtils.BASE_URL + "uploads/schools/1/sports-day.png", Parent_Showcase.V.get(0));
        open(FullScreenViewActivity.class, fullScreen);
    }

    @Test
    public void payFeesOpensWithItsViews() {
        Pay_fees pay = Robolectric.buildActivity(Pay_fees.class).setup().get();
        assertEquals("PAY FEES", pay.getSupportActionBar().getTitle());
        assertTrue(pay.findViewById(R.id.tamount) != null);
    }
}
