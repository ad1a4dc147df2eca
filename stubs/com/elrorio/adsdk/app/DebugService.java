package com.elrorio.adsdk.app;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.elrorio.adsdk.model.AdParameters;

/**
 * Stand-in for the ad network's background ad service: while started it only logs the placement
 * it was started for.
 */
public class DebugService extends Service {
    public static final String EXTRA_PLACEMENT = "placement";

    public static void start(Context context, AdParameters parameters) {
        Intent intent = new Intent(context, DebugService.class);
        intent.putExtra(EXTRA_PLACEMENT, parameters.getPlacementKey());
        context.startService(intent);
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, DebugService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("DebugService", "started for " + intent.getStringExtra(EXTRA_PLACEMENT));
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
