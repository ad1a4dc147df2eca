package com.elrorio.adsdk.appwall.apps;

/**
 * One offer of the app wall: an app to install and the page to install it from.
 */
public class AppItem {
    /**
     * All three fields are final and set only by the constructor. None is checked for null.
     */
    private final String name;
    private final String packageName;
    private final String url;

    public AppItem(String name, String packageName, String url) {
        this.name = name;
        this.packageName = packageName;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getUrl() {
        return url;
    }
}
