// Stand-in for Google's topic service: it checks the token and topic, then records and logs the
// subscription on the device.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.regex.Pattern;

public class GcmPubSub {

    private static final Pattern TOPIC = Pattern.compile("/topics/[a-zA-Z0-9-_.~%]+");
    private final SharedPreferences subscriptions;

    private GcmPubSub(Context context) {
        subscriptions = context.getSharedPreferences("com.google.android.gms.gcm", Context.MODE_PRIVATE);
    }

    public static GcmPubSub getInstance(Context context) {
        // Returns a new object on each call; the library returns one shared instance.
        return new GcmPubSub(context);
    }

    public void subscribe(String token, String topic, Bundle extras) throws IOException {
        if (TextUtils.isEmpty(token) || !TOPIC.matcher(topic).matches())
            throw new IOException("Invalid subscription to " + topic);
        subscriptions.edit().putString(topic, token).apply();
        Log.i("GcmPubSub", "Subscribed to " + topic);
    }
}
