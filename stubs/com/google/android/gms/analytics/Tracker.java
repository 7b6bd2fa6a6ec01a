// Stand-in for Google's analytics tracker: a hit is logged instead of sent.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

    public void send(Map<String, String> hit) {
        Log.i("Tracker", "Hit: " + hit);
    }
}
