/*
 * Turns incoming GCM data messages into a single notification that opens either the environment
 * screen or the store-launching activity. onMessageReceived checks the payload keys text,
 * textIsNotStartApp, update and market in that order, uses the first one present, parses its value
 * as JSON and chooses the target activity; showNotification then builds the notification and
 * passes the JSON "data" field as the intent extra. The textIsNotStartApp case reads the static
 * FragmentEnvironment.isAppOpen flag shared with that class.
 */
package com.live.work.careofself.gcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.telephony.TelephonyManager;

import androidx.core.app.NotificationCompat;

import com.google.android.gms.gcm.GcmListenerService;
import com.live.work.careofself.App;
import com.live.work.careofself.R;
import com.live.work.careofself.config.AppSettings;
import com.live.work.careofself.utils.AppLogger;
import com.live.work.careofself.fragments.FragmentEnvironment;

import org.json.JSONObject;

public class MyGcmListenerService extends GcmListenerService {

    /**
     * Called when message is received.
     *
     * @param from SenderID of the sender.
     * @param data Data bundle containing message data as key/value pairs.
     */
    @Override
    public void onMessageReceived(String from, Bundle data) {
        try {
            AppLogger.log("version "+ AppSettings.getVersion(getApplicationContext()));
            JSONObject json =null;
            Class targetAct=null;
            // Only the first matching key is handled; a bundle with both "text" and "market" shows
            // the "text" message.
            if(data.containsKey("text")) {
                json = new JSONObject(data.getString("text"));
                targetAct= FragmentEnvironment.class;
            }
            else if(data.containsKey("textIsNotStartApp")) {
                if(FragmentEnvironment.isAppOpen)
                    return;
                json = new JSONObject(data.getString("textIsNotStartApp"));
                targetAct= FragmentEnvironment.class;
            }
            else if(data.containsKey("update")){
                json = new JSONObject(data.getString("update"));
                // The update payload is pointed at this app's own package, so tapping opens its
                // store page through MarketActivity.
                json.put("data",getPackageName());
                // When the pushed version equals the installed one, for example "1.4" against
                // "1.4", no notification is shown.
                if(json.optString("version").equals(AppSettings.getVersion(getApplicationContext())))
                    return;
                targetAct= MarketActivity.class;
            }

            else if(data.containsKey("market")){
                 json = new JSONObject(data.getString("market"));
                PackageManager pm = getPackageManager();
                PackageInfo pi= null;
                try {
                    // An unknown package throws NameNotFoundException, which leaves pi null.
                    pi = pm.getPackageInfo(json.optString("data"), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // Only suggest the market page when the package is not installed
                if(pi==null)
                  targetAct= MarketActivity.class;
                else
                    return;
            }
            // json stays null when none of the four keys is present, so such messages show
            // nothing.
            if(json!=null)
                showNotification(json,targetAct);
        } catch (Exception e) {
            // Malformed JSON in any payload ends up here and the message is dropped.
            e.printStackTrace();
        }
    }
    public void showNotification(JSONObject json, Class targetAct){
        // optString yields an empty string for missing keys, so a payload without title or mess
        // still builds.
        String title=json.optString("title");
        String text=json.optString("mess");
        Context ctx = App.getAppContext();

        Intent resultIntent = new Intent(ctx, targetAct);
        if(resultIntent.getExtras()!=null)
        resultIntent.getExtras().clear();
        resultIntent.putExtra("data", json.optString("data"));
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent, so its "data" extra
        // is replaced by the newest message.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(ctx, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder b=new NotificationCompat.Builder(ctx);
        AudioManager audioManager =
                (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
        TelephonyManager tManager = (TelephonyManager)ctx.getSystemService(Context.TELEPHONY_SERVICE);

        // A separate 300 ms vibration runs only when the ringer is not silent and no call is
        // ringing or active.
        if(audioManager.getRingerMode() != AudioManager.RINGER_MODE_SILENT) {
            if (tManager.getCallState() == TelephonyManager.CALL_STATE_IDLE) {
                Vibrator v = (Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE);
                v.vibrate(300);
            }
        }
        b.setAutoCancel(true);
        b.setDefaults(NotificationCompat.DEFAULT_ALL);
        b.setWhen(System.currentTimeMillis());
        b.setSmallIcon(R.drawable.ic_launcher);
        b.setContentTitle(title);
        b.setContentText(text);
        // setDefaults replaces rather than adds flags, so this value overrides DEFAULT_ALL set
        // above.
        b.setDefaults(5);



        // Notification id 1 is fixed, so each new message replaces the previous notification
        // instead of adding another.
        b.setContentIntent(resultPendingIntent);
        ((NotificationManager)ctx.getSystemService( Context.NOTIFICATION_SERVICE )).notify(1, b.build());
    }

}
