/*
 * Tests the app wall screen opened with the game's action. It lists offers not yet installed and
 * opens a row's page. The install button goes on to MainActivity only under the rules for
 * installed offers, the incent and install preferences, cached JSON and load errors. openLoaded
 * waits until the progress bar is gone, which marks the offers service's answer.
 * tapInstallOpensTheGame clicks install and checks whether the next started activity resolves to
 * MainActivity. AppWallManager's singleton data is cleared before each test so that no list
 * carries over.
 */
package com.elrorio.adsdk.steps;

import static com.altatec.new_.mario.free.android.console.re.TestSupport.GAME_ACTION;
import static com.altatec.new_.mario.free.android.console.re.TestSupport.events;
import static com.altatec.new_.mario.free.android.console.re.TestSupport.preferences;
import static com.altatec.new_.mario.free.android.console.re.TestSupport.target;
import static com.altatec.new_.mario.free.android.console.re.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.altatec.new_.mario.free.android.console.re.MainActivity;
import com.altatec.new_.mario.free.android.console.re.R;
import com.altatec.new_.mario.free.android.console.re.TestSupport;
import com.elrorio.adsdk.app.OverlayActivity;
import com.elrorio.adsdk.appwall.apps.AppItem;
import com.elrorio.adsdk.appwall.apps.AppWallManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppsActivityTest {

    @Before
    public void setUp() {
        AppWallManager.getInstance().getData().setApps(null);
    }

    /**
     * Adds the package to Robolectric's package manager, so the app sees it as installed.
     */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Opens the app wall and waits until the offers service has answered.
     */
    private static AppsActivity openLoaded() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppsActivity.class).putExtra("APPWALL_ACTION", GAME_ACTION);
        AppsActivity activity = Robolectric.buildActivity(AppsActivity.class, intent).setup().get();
        waitFor(() -> activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        return activity;
    }

    private static boolean tapInstallOpensTheGame(AppsActivity activity) {
        activity.findViewById(R.id.button_install).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // False when nothing was started, as when the screen shows a toast instead, or when
        // another screen was started.
        return next != null && MainActivity.class.getName().equals(target(next));
    }

    @Test
    public void theOffersNotInstalledShowAsRowsAndARowTapOpensItsPage() throws Exception {
        // Installed before loading, so this offer is left out of the rows, yet the JSON stored
        // under "json" still names it.
        install("com.example.wordsearch");
        AppsActivity activity = openLoaded();

        ListView list = activity.findViewById(R.id.listView);
        assertEquals(View.VISIBLE, list.getVisibility());
        // Under Robolectric, ListView makes no child rows until its items are populated.
        shadowOf(list).populateItems();
        assertEquals(2, list.getChildCount());
        assertEquals("Block Puzzle", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("Solitaire", ((TextView) list.getChildAt(1)).getText().toString());
        assertTrue(preferences().getString("json", "").contains("com.example.wordsearch"));

        // Each row's tag is its AppItem, and a click starts ACTION_VIEW on that item's URL.
        shadowOf(list).performItemClick(1);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(((AppItem) list.getChildAt(1).getTag()).getUrl(), page.getDataString());
        assertEquals("https://example.com/apps/solitaire", page.getDataString());
    }

    @Test
    public void installGoesOnOnlyOnceAnOfferIsInstalledAndConvertsOnce() throws Exception {
        AppsActivity activity = openLoaded();
        // With no offer installed, the tap shows a toast and stores no startProject.
        assertFalse(tapInstallOpensTheGame(activity));
        assertTrue(ShadowToast.getTextOfLatestToast().toString().startsWith("Please install one of these apps"));
        assertFalse(preferences().getBoolean("startProject", false));

        install("com.example.solitaire");
        assertTrue(tapInstallOpensTheGame(activity));
        assertTrue(preferences().getBoolean("startProject", false));
        // A second tap after an install also opens the game, yet ADPATH_CONV is logged just once.
        assertTrue(tapInstallOpensTheGame(activity));
        assertEquals(1, events("ADPATH_CONV"));
    }

    @Test
    public void anUnincentivizedWallGoesOnAtOnce() throws Exception {
        // With incent false, the install button goes on without any offer installed.
        preferences().edit().putBoolean("incent", false).commit();
        assertTrue(tapInstallOpensTheGame(openLoaded()));
    }

    @Test
    public void anEmptyListIsRebuiltFromTheCachedJsonAndBadJsonLetsTheUserGoOn() throws Exception {
        AppsActivity activity = openLoaded();
        // Clearing the list after load makes the tap rebuild it from the cached JSON. That gives
        // three offers, none installed, so the user is held back.
        AppWallManager.getInstance().getData().setApps(null);
        assertFalse(tapInstallOpensTheGame(activity));
        assertEquals(3, AppWallManager.getInstance().getData().getApps().size());

        AppWallManager.getInstance().getData().setApps(null);
        // Unparsable cached JSON leaves the list null, and the tap lets the user go on.
        preferences().edit().putString("json", "{not json").commit();
        assertTrue(tapInstallOpensTheGame(activity));
        assertNull(AppWallManager.getInstance().getData().getApps());
    }

    @Test
    public void whenInstallsAreAllowedTheCongratulationShows() throws Exception {
        preferences().edit().putString("install", "allow").commit();
        AppsActivity activity = openLoaded();

        // The install preference "allow" swaps the list for the adblock view with the
        // congratulation text.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adblock).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.listView).getVisibility());
        assertEquals(activity.getString(R.string.congratulation), ((TextView) activity.findViewById(R.id.no_apps)).getText().toString());
        assertTrue(tapInstallOpensTheGame(activity));
    }

    @Test
    public void aLoadErrorShowsNoAppsAndStoresThatInstallsAreAllowed() throws Exception {
        TestSupport.goOffline();
        AppsActivity activity = openLoaded();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.adblock).getVisibility());
        // The default "no" shows that the load error itself wrote "allow" under install.
        assertEquals("allow", preferences().getString("install", "no"));
        assertTrue(tapInstallOpensTheGame(activity));
    }

    @Test
    public void backOpensTheOverlayAndFinishes() throws Exception {
        AppsActivity activity = openLoaded();
        // Back starts OverlayActivity and finishes the wall.
        activity.onBackPressed();

        assertEquals(OverlayActivity.class.getName(), target(shadowOf(activity).getNextStartedActivity()));
        assertTrue(activity.isFinishing());
    }
}
