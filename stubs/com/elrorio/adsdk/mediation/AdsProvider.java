package com.elrorio.adsdk.mediation;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.elrorio.adsdk.model.Ad;
import com.elrorio.adsdk.model.AdOptions;
import com.elrorio.adsdk.model.AdParameters;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ad network. It serves a plain page naming the request's placement, with the
 * AdOptions under EXTRA_AD_OPTIONS, and serves nothing when the device has no active network or
 * the request has no app key or placement.
 */
public class AdsProvider {
    public static final String EXTRA_AD_OPTIONS = "com.elrorio.adsdk.mediation.AdsProvider.EXTRA_AD_OTPIONS";

    private final Context context;

    private AdsProvider(Context context) {
        this.context = context;
    }

    /**
     * The stand-in keeps no state, so each caller gets one bound to its own context.
     */
    public static AdsProvider getInstance(Context context) {
        return new AdsProvider(context);
    }

    public Ad loadAd(AdParameters parameters) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        if (network == null || !network.isConnected()
                || TextUtils.isEmpty(parameters.getAppKey()) || TextUtils.isEmpty(parameters.getPlacementKey())) {
            return null;
        }
        Map<String, Object> extras = new HashMap<>();
        extras.put(EXTRA_AD_OPTIONS, new AdOptions(parameters.getPlacementKey()));
        return new Ad("<html><body>Ad: " + parameters.getPlacementKey() + "</body></html>", extras);
    }
}
