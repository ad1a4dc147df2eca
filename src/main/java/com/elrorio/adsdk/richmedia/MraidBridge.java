package com.elrorio.adsdk.richmedia;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.elrorio.adsdk.mediation.AdAdapter;
import com.elrorio.adsdk.model.Ad;
import com.elrorio.adsdk.richmedia.StateMachine.State;
import com.elrorio.adsdk.widget.AdWebView;

/**
 * Bridge between the ad's web view and native code. Events go to the page as javascript: URLs on
 * window.ormma, and native state is tracked in a StateMachine.
 */
public class MraidBridge {
    private static final String MRAID_NAME = "MRAID";

    public static final String INLINE_PLACEMENT = "inline";
    public static final String INTERSTITIAL_PLACEMENT = "interstitial";

    public static final String SMS_SCHEME = "sms";

    public static final String TEL_SCHEME = "tel";

    public static final String CALENDAR_SERVICE = "calendar";

    public static final String STORE_PICTURE_SERVICE = "storePicture";

    public static final String INLINE_VIDEO_SERVICE = "inlineVideo";

    private final String placementType = INLINE_PLACEMENT;
    private final AdWebView webView;
    private final StateMachine stateMachine = new StateMachine();
    private final AdAdapter<? extends Ad> adAdapter;

    public MraidBridge(AdWebView webView, AdAdapter<? extends Ad> adAdapter) {
        this.webView = webView;

        // Every state change is pushed to the page first. Only a move from expanded back to
        // default also collapses the web view, so hide or resize transitions leave the layout
        // alone.
        stateMachine.setStateListener(new StateMachine.StateListener() {
            @Override
            public void onStateChanged(StateMachine.State oldState, StateMachine.State newState) {
                fireStateChangeEvent(newState);

                // Either order of collapse and notify is fine here, because the page only learns
                // the state name, not the size.
                if (oldState.isExpanded() && newState.isDefault()) {
                    MraidBridge.this.webView.collapse();
                }
            }
        });

        this.adAdapter = adAdapter;
    }

    @JavascriptInterface
    public void close() {
        // The page calls in on the bridge's own thread, and the web view belongs to the UI thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    close();
                }
            });
            return;
        }
        stateMachine.close();
        notifySizeChange();
    }

    public String getStateName() {
        return stateMachine.getState().getJavascriptName();
    }

    public State getState() {
        return stateMachine.getState();
    }

    public boolean supportsFeature(String feature) {
        return false;
    }

    public String getVersion() {
        return "1.1.0";
    }

    public boolean isVisible() {
        return (webView.getVisibility() == View.VISIBLE);
    }

    public void dismiss() {
        close();
    }

    /**
     * Any failure to start the viewer, including a malformed URL or no matching activity, is
     * swallowed, so the page gets no error back.
     */
    public void openUrl(String url) {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(url);
            i.setData(uri);

            webView.getContext().startActivity(i);
        } catch (Throwable e) {
            //Cannot start activity :(
        }
    }

    public String getPlacementType() {
        return INLINE_PLACEMENT;
    }

    /**
     * The size is sent as a brace pair, for example a 320 by 50 view gives "{320,50}".
     */
    public String getSize() {
        return "{" + webView.getWidth() + "," + webView.getHeight() + "}";
    }

    /**
     * The four values come in the order x, y, width, height, for example "{0,100,320,50}".
     */
    public String getPosition() {
        return "{" + webView.getPositionX() + ","
                + webView.getPositionY() + ","
                + webView.getPositionWidth() + ","
                + webView.getPositionHeight() + "}";
    }

    public String getMaxSize() {
        return "{" + webView.getMaxWidth() + "," + webView.getMaxHeight() + "}";
    }

    /**
     * Read-modify-write, so the other expand properties already set on the view are kept.
     */
    public void setUseCustomClose(boolean useCustomClose) {
        ExpandProperties properties = webView.getExpandProperties();
        properties.setUseCustomClose(useCustomClose);
        webView.setExpandProperties(properties);
    }

    /**
     * The state machine is updated before the page hears the ready event, so any state query the
     * page makes from its handler sees the post-ready state.
     */
    public void fireReady() {
        stateMachine.onReady();
        if (webView != null) {
            String js = "window.ormma.fireReadyEvent()";
            webView.loadUrl("javascript:" + js);
        }
    }

    public void onSizeChanged(int width, int height) {
        stateMachine.resize();
        notifySizeChange();
    }

    /**
     * Expanding twice is ignored. The view is expanded before the state changes, so the size sent
     * afterwards is the expanded one.
     */
    public void expand(String url) {
        if (stateMachine.getState() != State.EXPANDED) {
            webView.expand(url);
            stateMachine.expand();
            notifySizeChange();
        }
    }

    public void hide() {
        stateMachine.hide();
        notifySizeChange();
    }

    @JavascriptInterface
    public String getSettings() {
        ExpandProperties properties = webView.getExpandProperties();
        return properties.toJson();
    }

    @JavascriptInterface
    public void handleRequest(String payload) {
        // The payload replaces all expand properties at once; fields it lacks are not merged from
        // the old settings.
        webView.setExpandProperties(new ExpandProperties(payload));
    }

    private void fireStateChangeEvent(State state) {
        if (webView != null) {
            webView.loadUrl("javascript:window.ormma.fireStateChangeEvent('" + state.getJavascriptName() + "')");
        }
    }

    /**
     * The size is read from the view at call time, not from the arguments given to onSizeChanged
     * or onLayoutChanged.
     */
    private void notifySizeChange() {
        final int width = webView.getWidth();
        final int height = webView.getHeight();

        fireSizeChangeEvent(width, height);
    }

    private void fireSizeChangeEvent(final int width, final int height) {
        if (webView != null) {
            // Width and height are sent to the page as quoted strings, not numbers.
            webView.loadUrl("javascript:window.ormma.fireSizeChangeEvent('" + width + "','" + height + "')");
        }
    }

    public void fireKeyboardChangeEvent(final boolean open) {
        String js = "window.ormma.fireKeyboardChangeEvent('" + open + "')";
        if (webView != null) {
            webView.loadUrl("javascript:" + js);
        }
    }

    /**
     * Only a state that is neither default nor loading, such as expanded, is closed; otherwise
     * this does nothing.
     */
    public void closeIfOpen() {
        if (!stateMachine.getState().isDefault() && !stateMachine.getState().isLoading()) {
            close();
        }
    }

    public void onLayoutChanged(int w, int h) {
        notifySizeChange();
    }

    public AdAdapter<? extends Ad> getAdAdapter() {
        return adAdapter;
    }
}
