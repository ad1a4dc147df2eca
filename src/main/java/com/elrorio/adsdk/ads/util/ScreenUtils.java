/*
 * Converts the display width from physical pixels to density-independent pixels using the
 * context's display metrics.
 */
package com.elrorio.adsdk.ads.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtils {

    /**
     * The screen width in density-independent pixels.
     */
    public static float getScreenWidthDp(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Physical pixels divided by the density scale; for example, 1080 pixels at density 2.25
        // gives 480 dp.
        return metrics.widthPixels / metrics.density;
    }
}
