package com.elrorio.adsdk.res;

import android.content.Context;

/**
 * Finds the host app's resources by name, since the SDK cannot see the app's R class.
 */
public class ResourceHelper {

    /**
     * Returns 0 when the app has no resource of that name and type.
     */
    public static int getIdentifier(String name, String type, Context context) {
        // Searches only the host app's own package. Lookup by name is slower than an R constant,
        // so cache results on hot paths.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * These shortcuts only fix the type. Each returns 0 when nothing matches.
     */
    public static int getLayoutId(String name, Context context) {
        return getIdentifier(name, "layout", context);
    }

    public static int getViewId(String name, Context context) {
        return getIdentifier(name, "id", context);
    }

    public static int getDrawableId(String name, Context context) {
        return getIdentifier(name, "drawable", context);
    }
}
