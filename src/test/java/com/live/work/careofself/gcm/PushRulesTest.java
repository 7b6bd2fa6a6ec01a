/*
 * Robolectric tests of which pushes post a notification, reusing JobsTest's helpers. Each message
 * key has its own rule, checked by pushing once where nothing may be posted and once where
 * notification 1 must appear. NOTE names a package other than this app, with version 1.0.
 */
package com.live.work.careofself.gcm;

import static com.live.work.careofself.gcm.JobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioManager;
import android.os.Vibrator;
import android.telephony.TelephonyManager;

import com.live.work.careofself.fragments.FragmentEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushRulesTest {

    static final String NOTE = "{\"data\":\"com.other\",\"version\":\"1.0\"}";

    @Test
    public void textIsNotStartAppOnlyWhileAppIsClosed() {
        // The flag is set directly rather than through the screen's lifecycle.
        FragmentEnvironment.isAppOpen = true;
        push("textIsNotStartApp", NOTE);
        assertNull(posted());
        FragmentEnvironment.isAppOpen = false;
        push("textIsNotStartApp", NOTE);
        assertOpens(FragmentEnvironment.class, opened());
    }

    @Test
    public void updateOnlyForAnotherVersionAndOpensOwnStorePage() {
        // Version 1.0 posts nothing; 2.0 posts an update whose intent carries this app's own
        // package.
        push("update", NOTE);
        assertNull(posted());
        push("update", NOTE.replace("1.0", "2.0"));
        assertOpens(MarketActivity.class, opened());
        assertEquals(app().getPackageName(), opened().getStringExtra("data"));
    }

    @Test
    public void marketOnlyForAPackageThatIsNotInstalled() {
        // The app's own package is installed, so nothing is posted; com.other is not installed
        // here, so it posts.
        push("market", NOTE.replace("com.other", app().getPackageName()));
        assertNull(posted());
        push("market", NOTE);
        assertOpens(MarketActivity.class, opened());
        assertEquals("com.other", opened().getStringExtra("data"));
    }

    @Test
    public void malformedOrUnknownPushPostsNothing() {
        // Neither bad JSON nor an unknown key may throw out of the service or post anything.
        push("text", "{not json");
        push("other", NOTE);
        assertNull(posted());
    }

    @Test
    public void vibratesOnlyWhenRingerOnAndNoCall() {
        var audio = app().getSystemService(AudioManager.class);
        var vibrator = shadowOf(app().getSystemService(Vibrator.class));
        var phone = shadowOf(app().getSystemService(TelephonyManager.class));
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        push("text", NOTE);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        push("text", NOTE);
        assertEquals(0, vibrator.getMilliseconds());
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        push("text", NOTE);
        assertEquals(300, vibrator.getMilliseconds());
    }
}
