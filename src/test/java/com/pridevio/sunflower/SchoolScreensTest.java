/*
 * Tests the marks graph, the events and holidays screens, the showcase and the fee payment screen,
 * each against the school server run by AppTestBase after a sign-in. graph() and bars() serve the
 * graph tests: the first seeds the graph data that Graph_updated reads and lets its delayed work
 * run, the second counts coloured bars in a drawn chart. The other tests click rows, take the
 * intent each click starts and open it, then wait for the server's answer before asserting on the
 * shown text.
 */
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.BarChart;
import com.pridevio.sunflower.FeeModuleNew.Pay_fees;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The marks graphs, events and holidays, the showcase and Pay_fees. */
public class SchoolScreensTest extends AppTestBase {

    private static Graph_updated graph(String graphData) {
        // The value is committed, not applied, before the activity is built, so it is already
        // stored when Graph_updated runs its setup.
        RuntimeEnvironment.getApplication().getSharedPreferences("Progreaa_report_data", Context.MODE_PRIVATE)
                .edit().putString("graph_data", graphData).commit();
        Graph_updated graph = Robolectric.buildActivity(Graph_updated.class).setup().get();
        // Advances the main looper's clock by 2.5 seconds, which runs any main-thread work posted
        // with a delay up to that point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        return graph;
    }

    /** How many separate bars of a colour cross the chart just above its x labels. */
    private static int bars(Bitmap chart, int color) {
        // Scans one row, 40 pixels above the bottom edge, and counts rising edges. For example,
        // red at x 10 to 19 and 30 to 39 gives 2. The scan starts at x 1, so a bar touching x 0 is
        // not counted. Pixels must match the colour exactly, so antialiased edges are skipped but
        // the bar's inner pixels still count.
        int y = chart.getHeight() - 40, bars = 0;
        for (int x = 1; x < chart.getWidth(); x++) {
            if (chart.getPixel(x, y) == color && chart.getPixel(x - 1, y) != color) bars++;
        }
        return bars;
    }

    /**
     * Native graphics mode is needed so that chart.draw writes real pixels for bars() to read.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void marksGraphFromTheHomeScreenShowsEachSubjectOfTheExamInThreeColours() {
        // signIn returns the home screen, and the tile at position 7 opens the marks graph; the
        // same number is passed as both position and id.
        GridView tiles = signIn("SUN1001", "2012-05-14").findViewById(R.id.tiles);
        tiles.performItemClick(tiles.getAdapter().getView(7, null, tiles), 7, 7);
        Graph_updated graph = open(Graph_updated.class, started(Graph_updated.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        // The first entry is always the prompt, followed by the terms from the server. The spinner
        // then selects the first real term.
        assertEquals(Arrays.asList("Select Exam", "Unit Test 1"), graph.examTerms);
        assertEquals("Unit Test 1", graph.termSpinner.getSelectedItem());
        assertEquals(Arrays.asList("Maths", "Science", "English"), graph.subjectNames);

        BarChart chart = graph.findViewById(R.id.chart);
        // The chart already has its size from setup. getPixel returns ARGB values, so the colour
        // resources below are resolved through ContextCompat before comparing.
        Bitmap picture = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(picture));
        // There is one bar per subject in each colour: three subjects, so three bars for each of
        // the three colours.
        for (int color : new int[]{R.color.title1, R.color.title2, R.color.title}) {
            assertEquals(3, bars(picture, ContextCompat.getColor(graph, color)));
        }

        // With the server stopped, the second tile click fails, shows the retry toast and must
        // start no further activity.
        server.stop();
        tiles.performItemClick(tiles.getAdapter().getView(7, null, tiles), 7, 7);
        waitFor("the retry", () -> "Please Retry".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, app().getNextStartedActivity());
    }

    @Test
    public void anEmptyOrBrokenGraphLeavesAnEmptyChart() {
        // Covers an empty value and a JSON string that holds no object. Either way only the prompt
        // term remains and the spinner gets no adapter.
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
        // Class type 1 maps to pages[0], the CBSE page, 2 to the others page, and 3 to the state
        // page.
        for (int type = 1; type <= 3; type++) {
            ContentValues student = new ContentValues();
            student.put("class_type", String.valueOf(type));
            SQLiteDatabase database = RuntimeEnvironment.getApplication().openOrCreateDatabase("SchoolParent", Context.MODE_PRIVATE, null);
            // A null where clause updates every row. The database is closed before GraphView is
            // built, so the activity reads the new class type.
            database.update("SchoolParent", student, null, null);
            database.close();
            GraphView graph = Robolectric.buildActivity(GraphView.class).setup().get();
            String url = shadowOf((WebView) graph.findViewById(R.id.parent_webView1)).getLastLoadedUrl();
            assertEquals(AppUtils.BASE_URL + pages[type - 1] + "?school_id=1&reg_id=SUN1001&password=2012-05-14", url);
            // Fetches the loaded URL from the server itself, to check that the page exists and
            // holds the marks table.
            try (InputStream page = new URL(url).openStream()) {
                assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("<td>Maths</td>"));
            }
        }
    }

    @Test
    public void anEventAndAHolidayShowTheirDetailsOrSayWhenOffline() {
        signIn("SUN1001", "2012-05-14");
        Parent_EvAndHolActivity list = Robolectric.buildActivity(Parent_EvAndHolActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.list);
        waitFor("the events and holidays", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3);
        // A holiday row shows its title with its start date in brackets. It is the third of the
        // three rows, after the events.
        assertEquals("HOLIDAY : Winter Break (2023-12-25)", rows.getAdapter().getItem(2));
        rows.performItemClick(row(rows, 2), 2, 2);
        Intent holiday = started(Full_desc_holidays.class);
        assertEquals("41", holiday.getStringExtra("holiday_id"));
        Full_desc_holidays screen = open(Full_desc_holidays.class, holiday);
        assertEquals("HOLIDAYS", screen.getSupportActionBar().getTitle());
        waitFor("the holiday", () -> shown(screen, R.id.title).equals("Winter Break"));
        assertEquals("School closed for the winter break.", shown(screen, R.id.desc));
        assertEquals("Start Date : 2023-12-25", shown(screen, R.id.startdate));
        assertEquals("End Date : 2024-01-01", shown(screen, R.id.enddate));
        // Back from the holiday screen must start the list activity again.
        screen.onBackPressed();
        started(Parent_EvAndHolActivity.class);

        rows.performItemClick(row(rows, 0), 0, 0);
        Intent event = started(FulldescofEventsHolidays.class);
        assertEquals("31", event.getStringExtra("event_id"));
        FulldescofEventsHolidays sportsDay = open(FulldescofEventsHolidays.class, event);
        assertEquals("EVENTS", sportsDay.getSupportActionBar().getTitle());
        waitFor("the event", () -> shown(sportsDay, R.id.title).equals("Sports Day"));
        // The event fields are joined with newlines so one assertion checks all six values.
        assertEquals("Track and field events for all classes.\nStart Date : 2023-12-15\nStart Time : 09:00\n"
                + "End Date : 2023-12-15\nEnd Time : 13:00", shown(sportsDay, R.id.desc) + "\n" + shown(sportsDay, R.id.startdate)
                + "\n" + shown(sportsDay, R.id.starttime) + "\n" + shown(sportsDay, R.id.enddate) + "\n" + shown(sportsDay, R.id.endtime));

        // An id the server does not know gives the retry toast rather than details.
        open(Full_desc_holidays.class, new Intent().putExtra("holiday_id", "99"));
        waitFor("the retry", () -> "Please Retry".equals(ShadowToast.getTextOfLatestToast()));

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the toast is asserted without waiting, so the connectivity check
        // happens during the screen's setup, before any request.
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
        // postImages is a static list filled for the clicked post. Its entries are full URLs built
        // from BASE_URL.
        assertEquals(2, Parent_Showcase.postImages.size());
        assertEquals(AppUtils.BASE_URL + "uploads/schools/1/sports-day.png", Parent_Showcase.postImages.get(0));
        ViewPager pager = open(FullScreenViewActivity.class, fullScreen).findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        // The first page's image loads asynchronously, so the test waits until the pager has a
        // child holding a drawable.
        waitFor("the first image", () -> pager.getChildCount() > 0 && ((ImageView) pager.getChildAt(0)).getDrawable() != null);
    }

    /**
     * Pay_fees is opened without a sign-in, and only its title and amount field are checked.
     */
    @Test
    public void payFeesOpensWithItsViews() {
        Pay_fees pay = Robolectric.buildActivity(Pay_fees.class).setup().get();
        assertEquals("PAY FEES", pay.getSupportActionBar().getTitle());
        assertTrue(pay.findViewById(R.id.tamount) != null);
    }
}
