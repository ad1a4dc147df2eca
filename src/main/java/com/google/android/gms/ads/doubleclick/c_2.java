/*
 * Declares two overloads named a, each receiving a PublisherInterstitialAd.
 */
package com.google.android.gms.ads.doubleclick;

public interface c_2 {
	public abstract boolean a(PublisherInterstitialAd ad, String name, String info);

	public abstract void a(PublisherInterstitialAd ad, a event);

}
