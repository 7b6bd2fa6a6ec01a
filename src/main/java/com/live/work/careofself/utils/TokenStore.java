/*
 * Saves the token under "regId" in the default preferences; apply writes to disk asynchronously.
 */
package com.live.work.careofself.utils;

import android.content.Context;
import android.preference.PreferenceManager;

public class TokenStore {

    public static void saveToken(Context context, String token) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("regId", token).apply();
    }
}
