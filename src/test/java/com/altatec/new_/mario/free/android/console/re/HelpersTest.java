/*
 * Checks the analytics parameters built from the app's string resources, with and without the
 * placement taken from ad parameters. Also checks the connectivity helper against the active
 * network info that Robolectric reports.
 */
package com.altatec.new_.mario.free.android.console.re;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.altatec.new_.mario.free.android.console.re.analytics.AdParametersHelper;
import com.altatec.new_.mario.free.android.console.re.analytics.AnalyticsHelper;
import com.altatec.new_.mario.free.android.console.re.utils.ConnectivityHelper;
import com.elrorio.adsdk.model.AdParameters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void eventParametersNameTheAffiliatePublisherAndAppAndMayAddThePlacement() {
        // The expected values are the test app's own aff_id, user_id and app_key strings.
        Map<String, String> params = AnalyticsHelper.constructParams(app);
        assertEquals(Map.of("aff", "affiliate", "pub", "publisher", "app", "console_game"), params);

        AdParameters adParams = AdParametersHelper.getParams(app, "f_game");
        assertEquals("console_game", adParams.getAppKey());
        // Adding placement to the plain map must give exactly the map that the two-argument
        // version builds, so placement is the only extra key.
        params.put("placement", "f_game");
        assertEquals(params, AnalyticsHelper.constructParams(app, adParams));
    }

    @Test
    public void theInternetCountsAsConnectedUnlessItIsMissingOrDisconnecting() {
        // Robolectric's default active network reports connected.
        assertTrue(ConnectivityHelper.isInternetConnected(app));

        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        // A Wi-Fi network that is DISCONNECTING counts as not connected, even though it is marked
        // available.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTING,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTING));
        assertFalse(ConnectivityHelper.isInternetConnected(app));

        // No active network at all also gives false rather than an exception.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(ConnectivityHelper.isInternetConnected(app));
    }
}
