/*
 * Holds the values of one ad request, filled in only through the nested Builder. Just the app key,
 * the placement key and the size have getters here; the other fields are written by the Builder
 * and are not read within this class.
 */
package com.elrorio.adsdk.model;

/**
 * What an ad request asks for. Built once through the Builder and read by the ad network.
 */
public class AdParameters {

    /**
     * Fixed banner sizes, given as width by height; for example, BANNER_468x60 gives a width of
     * 468 and a height of 60.
     */
    public enum AdSize {
        BANNER_300x50(300, 50),
        BANNER_320x50(320, 50),
        BANNER_468x60(468, 60),
        BANNER_728x90(728, 90);

        private final int width;
        private final int height;

        AdSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    public enum Gender {
        MALE, FEMALE
    }

    private String appKey;
    private String affId;
    private String placementKey;
    private String publisherId;
    private String market;
    /**
     * Stays false unless setScaleToFit(true) is called.
     */
    private boolean scaleToFit;
    private String createdDate;
    private AdSize size;
    private String campaign;
    private String adType;
    /**
     * Stays 0 when setAge is never called, so 0 also means that no age was given.
     */
    private int age;
    /**
     * Stays null until setGender is called.
     */
    private Gender gender;

    public String getAppKey() {
        return appKey;
    }

    public String getPlacementKey() {
        return placementKey;
    }

    public AdSize getSize() {
        return size;
    }

    public static class Builder {
        /**
         * Every setter writes into this one instance, and build returns that same object rather
         * than a copy. Setters called after build still change the returned parameters, and two
         * calls to build give the same object.
         */
        private final AdParameters params = new AdParameters();

        public Builder setAppKey(String appKey) {
            params.appKey = appKey;
            return this;
        }

        public Builder setAffId(String affId) {
            params.affId = affId;
            return this;
        }

        public Builder setPlacementKey(String placementKey) {
            params.placementKey = placementKey;
            return this;
        }

        public Builder setPublisherId(String publisherId) {
            params.publisherId = publisherId;
            return this;
        }

        public Builder setMarket(String market) {
            params.market = market;
            return this;
        }

        public Builder setScaleToFit(boolean scaleToFit) {
            params.scaleToFit = scaleToFit;
            return this;
        }

        public Builder setCreatedDate(String createdDate) {
            params.createdDate = createdDate;
            return this;
        }

        public Builder setSize(AdSize size) {
            params.size = size;
            return this;
        }

        public Builder setCampaign(String campaign) {
            params.campaign = campaign;
            return this;
        }

        public Builder setAdType(String adType) {
            params.adType = adType;
            return this;
        }

        public Builder setAge(int age) {
            params.age = age;
            return this;
        }

        public Builder setGender(Gender gender) {
            params.gender = gender;
            return this;
        }

        /**
         * Performs no checks, so fields that were never set are returned as null, 0 or false.
         */
        public AdParameters build() {
            return params;
        }
    }
}
