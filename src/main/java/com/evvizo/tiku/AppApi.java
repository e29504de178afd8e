package com.evvizo.tiku;

import android.content.Context;

import com.android.volley.toolbox.Volley;
import com.evvizo.tiku.request.RequestHelper;

public class AppApi {
    private static final AppApi instance = new AppApi();
    private RequestHelper requestHelper;

    public static AppApi getInstance() {
        return instance;
    }

    void init(Context context) {
        requestHelper = new RequestHelper(Volley.newRequestQueue(context));
    }

    public RequestHelper getRequestHelper() {
        return requestHelper;
    }
}
