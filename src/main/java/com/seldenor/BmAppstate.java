package com.seldenor;

import android.app.Application;
import android.content.Context;

/**
 * The application: the app-wide context for code that has no screen of its own.
 */
public class BmAppstate extends Application {
    private static BmAppstate instance;

    public static BmAppstate getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public Context getContext() {
        return getApplicationContext();
    }
}
