/*
 * Drives MraidBridge through the banner ad shown by the game screen. It covers the geometry
 * strings, expand and close with their effect on the web view's layout, closeIfOpen, the JSON
 * settings kept for the page, and StateMachine's listener. setUp builds MainActivity, takes the
 * banner's first child as the AdWebView, and takes the bridge as the object registered under
 * "MRAID". Bridge events reach the page as loaded javascript: URLs, which lastUrl reads back.
 */
package com.elrorio.adsdk.richmedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.altatec.new_.mario.free.android.console.re.MainActivity;
import com.elrorio.adsdk.richmedia.StateMachine.State;
import com.elrorio.adsdk.widget.AdWebView;
import com.elrorio.adsdk.widget.BannerView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MraidBridgeTest {
    private AdWebView webView;
    private MraidBridge bridge;

    /**
     * Reaches the bridge of the game screen's banner ad through its web view's registered interface.
     */
    @Before
    public void setUp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        webView = (AdWebView) ((BannerView) activity.findViewById(485147594)).getChildAt(0);
        bridge = (MraidBridge) shadowOf(webView).getJavascriptInterface("MRAID");
    }

    private String lastUrl() {
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void aLoadedBannerAdIsReadyAndReportsItsGeometry() {
        assertEquals(State.DEFAULT, bridge.getState());
        assertEquals("javascript:window.ormma.fireReadyEvent()", lastUrl());
        // Size is "{width,height}" and position is "{left,top,width,height}", both taken from the
        // live web view.
        assertEquals("{" + webView.getWidth() + "," + webView.getHeight() + "}", bridge.getSize());
        assertEquals("{" + webView.getLeft() + "," + webView.getTop() + "," + webView.getWidth() + "," + webView.getHeight() + "}", bridge.getPosition());
        assertEquals("{320,470}", bridge.getMaxSize());
    }

    @Test
    public void aSecondExpandIsIgnoredAndCloseCollapsesThenHides() {
        // Saved so the test can show that close restores the width that expand replaced with
        // MATCH_PARENT.
        int width = webView.getLayoutParams().width;
        bridge.expand(null);
        bridge.expand(null);
        assertEquals(State.EXPANDED, bridge.getState());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, webView.getLayoutParams().width);

        bridge.close();
        assertEquals(State.DEFAULT, bridge.getState());
        assertEquals(width, webView.getLayoutParams().width);
        // A close while already in DEFAULT hides the ad, so the state name becomes "hidden".
        bridge.close();
        assertEquals("hidden", bridge.getStateName());
    }

    @Test
    public void closeIfOpenClosesOnlyAnOpenAd() {
        // In DEFAULT closeIfOpen changes nothing; after the resize below it returns the ad to
        // DEFAULT.
        bridge.closeIfOpen();
        assertEquals(State.DEFAULT, bridge.getState());
        bridge.onSizeChanged(10, 10);
        assertEquals(State.RESIZED, bridge.getState());
        // The fired size event carries the web view's own width and height, not the 10 and 10
        // passed to onSizeChanged.
        assertEquals("javascript:window.ormma.fireSizeChangeEvent('" + webView.getWidth() + "','" + webView.getHeight() + "')", lastUrl());
        bridge.closeIfOpen();
        assertEquals(State.DEFAULT, bridge.getState());
    }

    @Test
    public void thePageSettingsRoundTripKeepOtherFieldsAndAreReplacedWhole() throws Exception {
        assertEquals("{}", bridge.getSettings());
        bridge.handleRequest("{\"width\":300,\"height\":250}");
        // Adds useCustomClose to the stored settings while the width from the earlier request
        // stays.
        bridge.setUseCustomClose(true);
        JSONObject settings = new JSONObject(bridge.getSettings());
        assertEquals(300, settings.getInt("width"));
        assertEquals(true, settings.getBoolean("useCustomClose"));

        // A later request replaces the stored settings whole, so width is gone.
        bridge.handleRequest("{\"isModal\":true}");
        assertFalse(new JSONObject(bridge.getSettings()).has("width"));
    }

    @Test
    public void theStateMachineTellsEachRealChange() {
        StateMachine machine = new StateMachine();
        List<String> changes = new ArrayList<>();
        machine.setStateListener((from, to) -> changes.add(from.getJavascriptName() + ">" + to.getJavascriptName()));

        // Traced: close in loading, the second onReady, the second resize and the second hide
        // change nothing and go unreported. The last close, of a machine already in DEFAULT, moves
        // it to hidden, as with the bridge above.
        machine.close();
        machine.onReady();
        machine.onReady();
        machine.resize();
        machine.resize();
        machine.close();
        machine.hide();
        machine.hide();
        machine.expand();
        machine.close();
        machine.close();
        assertEquals(List.of("loading>default", "default>resized", "resized>default", "default>hidden",
                "hidden>expanded", "expanded>default", "default>hidden"), changes);
    }
}
