/*
 * Asks the package manager whether offered apps are on the device. AppListParser uses the
 * single-app check to drop offers that are already installed, and the list check stops at the
 * first match.
 */
package com.elrorio.adsdk.appwall.apps;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.List;

public class InstalledAppChecker {

    /**
     * True when at least one of the offered apps is installed on the device.
     */
    public static boolean hasInstalledApp(List<AppItem> apps, Context context) {
        // An empty list never enters the loop, so the result is false.
        for (AppItem app : apps) {
            if (isInstalled(app, context)) {
                return true;
            }
        }
        return false;
    }

    static boolean isInstalled(AppItem app, Context context) {
        try {
            // Flag 0 asks for no extra details; only whether the call throws matters.
            context.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
