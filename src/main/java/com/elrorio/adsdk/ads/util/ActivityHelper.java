package com.elrorio.adsdk.ads.util;

import android.app.Activity;
import android.view.Window;

public class ActivityHelper {

    /**
     * Step screens have no title bar. Must run before the activity sets its content view.
     */
    public static void prepare(Activity activity) {
        // Called after setContentView, this throws an AndroidRuntimeException.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
