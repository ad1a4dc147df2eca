package com.elrorio.adsdk.model;

/**
 * Stand-in for the options the ad network serves with an ad: the placement they were served for.
 */
public class AdOptions {
    private final String placement;

    public AdOptions(String placement) {
        this.placement = placement;
    }

    public String getPlacement() {
        return placement;
    }
}
