package com.evvizo.tiku;

import android.app.Application;

public class TikuApplication extends Application {
    public static TikuApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppApi.getInstance().init(this);
    }
}
