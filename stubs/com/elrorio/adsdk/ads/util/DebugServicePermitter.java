package com.elrorio.adsdk.ads.util;

import android.content.Context;

import com.elrorio.adsdk.model.AdOptions;
import com.elrorio.adsdk.model.AdParameters;

/**
 * Stand-in for the ad SDK's permission check: an ad may be shown when options were served for
 * the requested placement.
 */
public class DebugServicePermitter {
    private static final DebugServicePermitter INSTANCE = new DebugServicePermitter();

    public static DebugServicePermitter get(Context context) {
        return INSTANCE;
    }

    public boolean isAllowed(AdParameters parameters, AdOptions options, String type) {
        return options != null && options.getPlacement().equals(parameters.getPlacementKey());
    }
}
