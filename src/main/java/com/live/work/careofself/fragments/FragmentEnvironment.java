/*
 * Activity whose lifecycle drives a shared static flag, true from onStart until onStop, so a
 * paused but still visible screen still counts as open.
 */
package com.live.work.careofself.fragments;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.live.work.careofself.gcm.RegistrationIntentService;

/** The launcher screen: starts push registration and tracks whether the app is open. */
public class FragmentEnvironment extends AppCompatActivity {

    public static boolean isAppOpen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every onCreate, including recreation after a configuration change, so
        // registration can start more than once.
        startService(new Intent(this, RegistrationIntentService.class));
    }

    @Override
    protected void onStart() {
        super.onStart();
        isAppOpen = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isAppOpen = false;
    }
}
