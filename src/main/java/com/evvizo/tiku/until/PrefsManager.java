/*
 * Thin wrapper over the app's private "tiku" preferences. getInstance builds a new wrapper on each
 * call, which needs AppApi's onCreate to have run first.
 */
package com.evvizo.tiku.until;

import android.content.Context;
import android.content.SharedPreferences;

import com.evvizo.tiku.AppApi;

public class PrefsManager {
    private SharedPreferences prefs = AppApi.getInstance().getSharedPreferences("tiku", Context.MODE_PRIVATE);

    public static PrefsManager getInstance() {
        return new PrefsManager();
    }

    public String getString(String key) {
        // A missing key reads as "", the same as a cleared value such as login_id after logout.
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /** A missing key gives -1, none of View's visibilities. */
    public int getInt(String key) {
        return prefs.getInt(key, -1);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }
}
