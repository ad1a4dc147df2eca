package com.elrorio.adsdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import com.elrorio.adsdk.model.AdParameters;

/**
 * Stand-in for the ad network's slide-in drawer: it logs what it loads and whether it is open.
 */
public class AdDrawer extends FrameLayout {
    private static final String TAG = "AdDrawer";

    private boolean open;

    public AdDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void load(AdParameters parameters) {
        Log.i(TAG, "loaded " + parameters.getPlacementKey());
    }

    public void toggle() {
        open = !open;
        Log.i(TAG, open ? "opened" : "closed");
    }
}
