package com.elrorio.adsdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elrorio.adsdk.mediation.AdAdapter;
import com.elrorio.adsdk.mediation.AdsProvider;
import com.elrorio.adsdk.model.Ad;
import com.elrorio.adsdk.model.AdParameters;

/**
 * Stand-in for the ad network's banner: it asks the ad network for an ad and shows it in an
 * AdWebView of the requested size, or stays empty when none is served.
 */
public class BannerView extends FrameLayout {
    private AdWebView webView;

    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdParameters parameters) {
        destroy();
        Ad ad = AdsProvider.getInstance(getContext()).loadAd(parameters);
        if (ad == null) {
            Log.i("BannerView", "no ad for " + parameters.getPlacementKey());
            return;
        }
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (parameters.getSize() != null) {
            params = new LayoutParams(toPixels(parameters.getSize().getWidth()), toPixels(parameters.getSize().getHeight()));
        }
        webView = new AdWebView(getContext(), new AdAdapter<>(ad));
        addView(webView, params);
        webView.showAd();
    }

    public void destroy() {
        if (webView != null) {
            removeView(webView);
            webView.destroy();
            webView = null;
        }
    }

    private int toPixels(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
