package com.elrorio.adsdk.mediation;

import com.elrorio.adsdk.model.Ad;

/**
 * Stand-in for the ad network's adapter: it carries the ad being shown.
 */
public class AdAdapter<T extends Ad> {
    private final T ad;

    public AdAdapter(T ad) {
        this.ad = ad;
    }

    public T getAd() {
        return ad;
    }
}
