/*
 * Keeps the application context in a static field set in onCreate, so getAppContext returns null
 * before then, and hands out one Tracker per App, created on first request.
 */
package com.live.work.careofself;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.analytics.Tracker;

public class App extends Application {

    private static Context appContext;
    private Tracker tracker;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }

    public Tracker getTracker() {
        if (tracker == null)
            tracker = new Tracker();
        return tracker;
    }
}
