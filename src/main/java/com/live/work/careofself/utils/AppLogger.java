/*
 * Writes debug-level messages under one fixed tag; a null message is logged as the text "null".
 */
package com.live.work.careofself.utils;

import android.util.Log;

public class AppLogger {

    private static final String TAG = "careofself";

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
