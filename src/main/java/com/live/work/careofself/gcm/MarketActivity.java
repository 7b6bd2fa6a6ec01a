/*
 * Opens the store page for the package id passed in the "data" extra, then closes itself without
 * showing any content. The work runs in onCreateView, which the framework calls during layout
 * inflation, and finish() follows on every path.
 */
package com.live.work.careofself.gcm;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.analytics.HitBuilders;
import com.live.work.careofself.App;
import com.live.work.careofself.utils.AppLogger;

public class MarketActivity extends AppCompatActivity {

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        String data=getIntent().getStringExtra("data");
        AppLogger.log(data);
        // A missing or empty id, or a later call once finishing, skips the store launch, but the
        // activity still finishes.
        if(!isFinishing()&&data!=null&&!data.isEmpty()){
            Uri uri = Uri.parse("market://details?id=" + data);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // The store app is started in a new task so it does not stack on top of this activity,
            // which finishes at once.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // If no app handles the market: scheme, startActivity throws and the catch below skips
            // the tracker event.
            try {
                startActivity(intent);
                ((App) getApplication()).getTracker().send(new HitBuilders.EventBuilder()
                        .setCategory("gcm").setAction("market").setLabel(data).build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        finish();
        return super.onCreateView(name, context, attrs);
    }



    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
