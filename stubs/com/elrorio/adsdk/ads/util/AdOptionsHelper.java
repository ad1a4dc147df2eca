package com.elrorio.adsdk.ads.util;

import android.content.Context;

import com.elrorio.adsdk.model.AdOptions;
import com.elrorio.adsdk.model.AdParameters;

/**
 * Stand-in for the ad SDK's options helper: applying the served options only logs them.
 */
public class AdOptionsHelper {

    public static void apply(AdOptions options, AdParameters parameters, Context context, String type) {
        DebugLog.log("AdOptionsHelper", type + " options for " + (options != null ? options.getPlacement() : null));
    }
}
