package com.live.work.careofself.gcm;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

/**
 * On token refresh, reruns RegistrationIntentService to fetch, store and resubscribe.
 */
public class MyInstanceIDListenerService extends InstanceIDListenerService {

    /**
     * Called if InstanceID token is updated. This call is initiated by the
     * InstanceID provider.
     */
    @Override
    public void onTokenRefresh() {
        // Fetch the updated Instance ID token again.
        Intent intent = new Intent(this, RegistrationIntentService.class);
        startService(intent);
    }
}
