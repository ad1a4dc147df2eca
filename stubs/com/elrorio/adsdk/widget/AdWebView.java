package com.elrorio.adsdk.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.elrorio.adsdk.mediation.AdAdapter;
import com.elrorio.adsdk.model.Ad;
import com.elrorio.adsdk.richmedia.ExpandProperties;
import com.elrorio.adsdk.richmedia.MraidBridge;

/**
 * Stand-in for the ad network's web view: it shows the ad's page with a MraidBridge registered as
 * the page's "MRAID" interface, and grows to its parent's size while the ad is expanded.
 */
@SuppressLint({"SetJavaScriptEnabled", "ViewConstructor"})
public class AdWebView extends WebView {
    private final AdAdapter<? extends Ad> adAdapter;
    private final MraidBridge bridge;
    private ExpandProperties expandProperties = new ExpandProperties("{}");
    private int collapsedWidth;
    private int collapsedHeight;

    public AdWebView(Context context, AdAdapter<? extends Ad> adAdapter) {
        super(context);
        this.adAdapter = adAdapter;
        bridge = new MraidBridge(this, adAdapter);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(bridge, "MRAID");
    }

    public void showAd() {
        loadDataWithBaseURL(null, adAdapter.getAd().getHtml(), "text/html", "utf-8", null);
        bridge.fireReady();
    }

    public void expand(String url) {
        if (url != null) {
            loadUrl(url);
        }
        ViewGroup.LayoutParams params = getLayoutParams();
        collapsedWidth = params.width;
        collapsedHeight = params.height;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        setLayoutParams(params);
    }

    public void collapse() {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = collapsedWidth;
        params.height = collapsedHeight;
        setLayoutParams(params);
    }

    public ExpandProperties getExpandProperties() {
        return expandProperties;
    }

    public void setExpandProperties(ExpandProperties expandProperties) {
        this.expandProperties = expandProperties;
    }

    public int getPositionX() {
        return getLeft();
    }

    public int getPositionY() {
        return getTop();
    }

    public int getPositionWidth() {
        return getWidth();
    }

    public int getPositionHeight() {
        return getHeight();
    }

    public int getMaxWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    public int getMaxHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }
}
