package com.elrorio.adsdk.appwall.apps;

/**
 * Hears the outcome of an AppListLoader.
 */
public interface AppListListener {
    /**
     * Called with the loaded data; onAppsError carries the failure text instead.
     */
    void onAppsLoaded(String[] strings);

    void onAppsError(String s);
}
