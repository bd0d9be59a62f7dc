/*
 * Lists the events first and then the holidays. Beside each row it keeps the Intent its tap
 * starts, carrying the event or holiday id as an extra.
 */
package com.pridevio.sunflower;

import android.content.Intent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The school's events and holidays; a tap opens the event's or the holiday's screen.
 */
public class Parent_EvAndHolActivity extends ListScreen {
    /**
     * Holds one Intent per row, in row order. With 2 events and 3 holidays, positions 0 and 1 open
     * event screens and positions 2 to 4 open holiday screens.
     */
    final ArrayList<Intent> screens = new ArrayList<>();

    @Override
    protected String title() {
        return "EVENTS & HOLIDAYS";
    }

    @Override
    protected String endpoint() {
        return "get-events-holidays.php";
    }

    @Override
    protected void show(JSONObject reply) throws JSONException {
        JSONArray events = reply.getJSONArray("events");
        for (int i = 0; i < events.length(); i++) {
            JSONObject event = events.getJSONObject(i);
            rows.add("EVENT : " + event.getString("title") + " (" + event.getString("start_date") + ")");
            screens.add(new Intent(this, FulldescofEventsHolidays.class).putExtra("event_id", event.getString("event_id")));
        }
        // A reply without "events" throws above, so no holidays are listed either. A reply without
        // "holidays" still keeps the events already added.
        JSONArray holidays = reply.getJSONArray("holidays");
        for (int i = 0; i < holidays.length(); i++) {
            JSONObject holiday = holidays.getJSONObject(i);
            rows.add("HOLIDAY : " + holiday.getString("title") + " (" + holiday.getString("start_date") + ")");
            screens.add(new Intent(this, Full_desc_holidays.class).putExtra("holiday_id", holiday.getString("holiday_id")));
        }
    }

    @Override
    protected void open(int position) {
        startActivity(screens.get(position));
    }
}
