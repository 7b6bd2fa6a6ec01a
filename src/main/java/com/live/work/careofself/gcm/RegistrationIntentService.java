/*
 * Obtains the instance ID token on the IntentService worker thread, hands it to TokenStore when it
 * differs from the "regId" preference, and subscribes it to every topic in TOPICS.
 * MyInstanceIDListenerService starts this service again whenever the token is refreshed.
 */
package com.live.work.careofself.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.google.android.gms.gcm.GcmPubSub;
import com.google.android.gms.iid.InstanceID;
import com.live.work.careofself.App;
import com.live.work.careofself.config.AppSettings;
import com.live.work.careofself.utils.TokenStore;
import com.live.work.careofself.utils.AppLogger;

import java.io.IOException;

public class RegistrationIntentService extends IntentService {

    /**
     * Each name is sent as "/topics/" plus the name, so this entry becomes "/topics/global".
     */
    private static final String[] TOPICS = {"global"};

    public RegistrationIntentService() {
        super("RegIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        PreferenceManager.getDefaultSharedPreferences(this);


        try {
            InstanceID instanceID = InstanceID.getInstance(this);
            String token = instanceID.getToken("YOUR_GCM_SENDER_ID",
                    "GCM", null);



            AppLogger.log( "GCM Registration Token received");

            // Save the token

            storeRegistrationId(token);
            // Subscription runs after the token is stored, so a subscribe failure still leaves the
            // new token saved.
            subscribeTopics(token);

        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.log("style Exception");
        }
    }



    private void storeRegistrationId(String regId) {
        String saveId = AppSettings.getPreferences().getString("regId", "");
        // An unchanged token skips the save; with no stored value the default is an empty string,
        // so any token counts as new.
        if(!saveId.equals(regId)){
            AppLogger.log("regId updated");
            TokenStore.saveToken(App.getAppContext(),regId);

        }
    }
    private void subscribeTopics(String token) throws IOException {
        GcmPubSub pubSub = GcmPubSub.getInstance(this);
        for (String topic : TOPICS) {
            pubSub.subscribe(token, "/topics/" + topic, null);
        }
    }

}
