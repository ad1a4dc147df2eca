package com.elrorio.adsdk.ads;

import android.app.Activity;
import android.util.Log;

import com.elrorio.adsdk.model.AdParameters;

/**
 * Stand-in for the ad network's video ads: showing one logs the placement it was started with.
 */
public class VideoAds {
    private static final String TAG = "VideoAds";
    private static final VideoAds INSTANCE = new VideoAds();

    private AdParameters parameters;

    public static VideoAds get() {
        return INSTANCE;
    }

    public void onStart(AdParameters parameters, Activity activity) {
        this.parameters = parameters;
    }

    public void show() {
        Log.i(TAG, "video shown for " + (parameters != null ? parameters.getPlacementKey() : null));
    }

    public void onStop() {
        parameters = null;
    }
}
