package com.elrorio.adsdk.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the ad SDK's entry point: starting it only logs.
 */
public class AdSDK {

    public static void a(Context context, boolean enabled) {
        Log.i("AdSDK", "started for " + context.getPackageName() + ", enabled " + enabled);
    }
}
