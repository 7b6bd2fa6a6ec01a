/*
 * Robolectric tests that start the app's screens and push services as the system would, then check
 * the effects through shadows: started services, stored preferences, posted notifications and
 * launched intents. The static helpers, also imported by PushRulesTest, build a push for one
 * message key, read notification 1 and unwrap the intent it would open.
 */
package com.live.work.careofself.gcm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.live.work.careofself.config.AppSettings;
import com.live.work.careofself.fragments.FragmentEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Builds the intent that GcmListenerService accepts: the RECEIVE action, a "from" sender that
     * it strips, and the JSON under key; startCommand(0, 1) runs onStartCommand once.
     */
    static void push(String key, String json) {
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("from", "sender").putExtra(key, json);
        Robolectric.buildService(MyGcmListenerService.class, push).create().startCommand(0, 1);
    }

    /**
     * Only id 1 is read, so null means nothing was posted under that id.
     */
    static Notification posted() {
        return shadowOf(app().getSystemService(NotificationManager.class)).getNotification(1);
    }

    /**
     * Throws NullPointerException when nothing was posted, so call it only after a push that must
     * post.
     */
    static Intent opened() {
        return shadowOf(posted().contentIntent).getSavedIntent();
    }

    /**
     * Compares the target class name only; extras are checked separately.
     */
    static void assertOpens(Class<?> target, Intent intent) {
        assertEquals(target.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void launchStartsRegistrationAndTracksOpenScreen() {
        Intent main = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertOpens(FragmentEnvironment.class, main);
        // setup runs create through resume, so registration has started and the open flag is set.
        var screen = Robolectric.buildActivity(FragmentEnvironment.class, main).setup();
        assertTrue(FragmentEnvironment.isAppOpen);
        assertOpens(RegistrationIntentService.class, shadowOf(app()).getNextStartedService());
        screen.pause().stop();
        assertFalse(FragmentEnvironment.isAppOpen);
    }

    @Test
    public void registrationStoresTokenAndSubscribesToGlobal() {
        Robolectric.buildIntentService(RegistrationIntentService.class).create().handleIntent();
        // Passes only if registration saved a token as regId and GcmPubSub stored that same token
        // for /topics/global; if neither happened, "" differs from null and the test fails.
        assertEquals(AppSettings.getPreferences().getString("regId", ""),
                app().getSharedPreferences("com.google.android.gms.gcm", 0).getString("/topics/global", null));
    }

    @Test
    public void tokenRefreshRerunsRegistration() {
        // onStartCommand calls onTokenRefresh on any start, and that must start registration
        // again.
        Robolectric.buildService(MyInstanceIDListenerService.class).create().startCommand(0, 1);
        assertOpens(RegistrationIntentService.class, shadowOf(app()).getNextStartedService());
    }

    @Test
    public void textPushPostsNotificationOpeningTheScreen() {
        push("text", "{\"title\":\"Hi\",\"mess\":\"Rest\",\"data\":\"d1\"}");
        assertEquals("Hi", shadowOf(posted()).getContentTitle());
        assertEquals("Rest", shadowOf(posted()).getContentText());
        assertOpens(FragmentEnvironment.class, opened());
        assertEquals("d1", opened().getStringExtra("data"));
    }

    @Test
    public void marketScreenOpensStorePageAndFinishes() {
        Activity market = Robolectric.buildActivity(MarketActivity.class, new Intent()).setup().get();
        // With no data extra, nothing is started and the screen just finishes.
        assertNull(shadowOf(market).getNextStartedActivity());
        assertTrue(market.isFinishing());

        market = Robolectric.buildActivity(MarketActivity.class, new Intent().putExtra("data", "org.example")).setup().get();
        Intent store = shadowOf(market).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=org.example", store.getDataString());
        assertNull(shadowOf(market).getNextStartedActivity());
        assertTrue(market.isFinishing());
    }
}
