package com.hokaslibs.base;

import android.app.Application;

public class XApplication extends Application {
    /** When set, the message list is not fetched on refresh. */
    public static boolean APP_CHECK_CACHE = false;
    private static XApplication instance;

    public static XApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
