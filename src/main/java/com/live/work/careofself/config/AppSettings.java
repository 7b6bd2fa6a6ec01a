/*
 * Static helpers: getPreferences goes through App's stored context, so it needs App.onCreate to
 * have run first; getVersion reads the installed package's versionName and throws
 * NameNotFoundException if the lookup fails.
 */
package com.live.work.careofself.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.live.work.careofself.App;

public class AppSettings {

    /** The default preferences, where TokenStore keeps "regId". */
    public static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(App.getAppContext());
    }

    public static String getVersion(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }
}
