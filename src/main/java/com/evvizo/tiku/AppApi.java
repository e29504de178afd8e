/*
 * Process-wide entry point: Android creates it before any activity, and onCreate stores it in a
 * static and builds the one RequestHelper that every screen reaches through
 * getInstance().getRequestHelper().
 */
package com.evvizo.tiku;

import android.app.Application;

import com.android.volley.toolbox.Volley;
import com.evvizo.tiku.request.RequestHelper;

/** The Application class; holds the app's one Volley queue. */
public class AppApi extends Application {
    /**
     * Null until onCreate runs, so getInstance and every PrefsManager fail if used earlier.
     */
    private static AppApi instance;
    private RequestHelper requestHelper;

    public static AppApi getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        requestHelper = new RequestHelper(Volley.newRequestQueue(this));
    }

    public RequestHelper getRequestHelper() {
        return requestHelper;
    }
}
