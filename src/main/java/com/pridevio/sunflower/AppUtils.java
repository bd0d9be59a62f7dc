package com.pridevio.sunflower;

import android.content.Context;

/**
 * The school server's address, and the values the app keeps in its "Users" preferences.
 */
public class AppUtils {

    /** The school server. Here it is the stand-in school server of stubs/, on this machine. */
    public static final String BASE_URL = "http://127.0.0.1:8642/";

    private final Context context;

    public AppUtils(Context context) {
        this.context = context;
    }

    public String getBaseUrl() {
        return BASE_URL;
    }

    /**
     * A key that is missing gives "", never null.
     */
    public String readPref(String key) {
        return context.getSharedPreferences("Users", Context.MODE_PRIVATE).getString(key, "");
    }

    /** The device's push token, as the push service leaves it in the preferences. */
    public String getGcmId() {
        return readPref("gcm_id");
    }
}
