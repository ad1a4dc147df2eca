package com.google.android.gms.ads.doubleclick;

/**
 * Stand-in for the ad library's interstitial type; c_2 only names it.
 */
public class PublisherInterstitialAd {
}
