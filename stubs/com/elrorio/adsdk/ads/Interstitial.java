package com.elrorio.adsdk.ads;

import android.content.Context;
import android.util.Log;

import com.elrorio.adsdk.mediation.AdsProvider;
import com.elrorio.adsdk.model.AdParameters;

/**
 * Stand-in for the ad network's interstitial: it asks the ad network for an ad, logs whether one
 * was shown, and tells the listener.
 */
public class Interstitial {
    private static final String TAG = "Interstitial";

    public interface InterstitialListener {
        void onAdLoaded(Interstitial interstitial);

        void onAdLoadFailed(Interstitial interstitial);
    }

    private final Context context;
    private final AdParameters parameters;
    private InterstitialListener listener;

    public Interstitial(Context context, AdParameters parameters) {
        this.context = context;
        this.parameters = parameters;
    }

    public void setListener(InterstitialListener listener) {
        this.listener = listener;
    }

    public void showAd() {
        boolean loaded = AdsProvider.getInstance(context).loadAd(parameters) != null;
        Log.i(TAG, (loaded ? "shown " : "no ad for ") + parameters.getPlacementKey());
        if (listener == null) {
            return;
        }
        if (loaded) {
            listener.onAdLoaded(this);
        } else {
            listener.onAdLoadFailed(this);
        }
    }
}
