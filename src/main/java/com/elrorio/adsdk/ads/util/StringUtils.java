/*
 * Each public getter passes a fixed resource name to one private lookup, which resolves the name
 * to an id in the host app's package and reads the string.
 */
package com.elrorio.adsdk.ads.util;

import android.content.Context;

import com.elrorio.adsdk.res.ResourceHelper;

/**
 * Reads the ad settings that the host app keeps in its string resources.
 */
public class StringUtils {

    public static String getCreatedDate(Context context) {
        return getString("created_date", context);
    }

    public static String getCampaign(Context context) {
        return getString("campaign", context);
    }

    public static String getAdType(Context context) {
        return getString("ad_type", context);
    }

    private static String getString(String name, Context context) {
        // A missing name makes getIdentifier return 0, and Context.getString then throws
        // Resources.NotFoundException instead of returning null.
        return context.getString(ResourceHelper.getIdentifier(name, "string", context));
    }
}
