/*
 * Tests the screen that offers the ways into the game. Once background ad work allows it, the cat
 * layout replaces the progress layout. It shows the three intent texts, five banners, a drawer ad,
 * a timed dialog line, and an interstitial on a cat tap. The App and Free buttons open
 * AppsActivity or SponsorsActivity with the game's action. A stored startProject or no ad from the
 * network opens the game instead, and pausing and resuming start and stop DebugService.
 */
package com.elrorio.adsdk.steps;

import static com.altatec.new_.mario.free.android.console.re.TestSupport.GAME_ACTION;
import static com.altatec.new_.mario.free.android.console.re.TestSupport.events;
import static com.altatec.new_.mario.free.android.console.re.TestSupport.logs;
import static com.altatec.new_.mario.free.android.console.re.TestSupport.preferences;
import static com.altatec.new_.mario.free.android.console.re.TestSupport.target;
import static com.altatec.new_.mario.free.android.console.re.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.altatec.new_.mario.free.android.console.re.MainActivity;
import com.altatec.new_.mario.free.android.console.re.R;
import com.altatec.new_.mario.free.android.console.re.TestSupport;
import com.elrorio.adsdk.app.DebugService;
import com.elrorio.adsdk.widget.BannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class InstallTypeActivityTest {

    private static ActivityController<InstallTypeActivity> launch() {
        // The three PARAMETER extras are the texts expected in the adpath one, title and size
        // views.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InstallTypeActivity.class)
                .putExtra("APPWALL_ACTION", GAME_ACTION)
                .putExtra("PARAMETER_ONE", "Text one")
                .putExtra("PARAMETER_TWO", "Text two")
                .putExtra("PARAMETER_THREE", "Text three");
        // setup runs create, start and resume, so the ad check begins at launch.
        return Robolectric.buildActivity(InstallTypeActivity.class, intent).setup();
    }

    private static String text(InstallTypeActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The w480dp qualifier sets the screen width that the banner size depends on.
     */
    @Test
    @Config(qualifiers = "w480dp")
    public void anAllowedAdShowsTheCatScreenWithItsTextsBannersAndDrawer() throws Exception {
        InstallTypeActivity activity = launch().get();
        View catLayout = activity.findViewById(R.id.cat_layout);

        // The cat layout turns visible only after the ad work posts back; waitFor idles the main
        // looper until then.
        waitFor(() -> catLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.proggress_bar_layout).getVisibility());
        assertEquals("Text one", text(activity, R.id.textViewAdpathOne));
        assertEquals("Text two", text(activity, R.id.textViewAdpathTitle));
        assertEquals("Text three", text(activity, R.id.textViewAdpathSize));
        assertEquals(activity.getString(R.string.buttonTitleOne), text(activity, R.id.textViewButtonOne));
        assertEquals(activity.getString(R.string.buttonTitleTwo), text(activity, R.id.textViewButtonTwo));

        // A 480 dp screen takes the 468x60 banner.
        int[] banners = {R.id.banner1, R.id.banner2, R.id.banner3, R.id.banner4, R.id.banner5};
        for (int id : banners) {
            assertEquals(468, ((BannerView) activity.findViewById(id)).getChildAt(0).getLayoutParams().width);
        }
        // The drawer's first log line names the placement it loaded.
        assertEquals("loaded " + activity.getString(R.string.placement), logs("AdDrawer").get(0));

        assertEquals(activity.getString(R.string.choose_type_my_name), text(activity, R.id.dialog_text));
        // The dialog line changes from the name text to the help text once two seconds of main
        // looper time pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(activity.getString(R.string.choose_type_i_will_help), text(activity, R.id.dialog_text));

        activity.findViewById(R.id.cat_anim_image_view).performClick();
        assertEquals("shown " + activity.getString(R.string.placement_i), logs("Interstitial").get(0));
    }

    @Test
    public void thePathButtonsOpenTheirStepsWithTheAction() throws Exception {
        // The arrays line up by index: button i should start steps[i] and log events[i] once.
        Class<?>[] steps = {AppsActivity.class, SponsorsActivity.class};
        int[] buttons = {R.id.buttonApp, R.id.buttonFree};
        String[] events = {"OPEN_APPWALL", "OPEN_TIMER"};
        for (int i = 0; i < 2; i++) {
            // A fresh screen is needed each round, since a button click finishes the screen.
            InstallTypeActivity activity = launch().get();
            waitFor(() -> activity.findViewById(R.id.cat_layout).getVisibility() == View.VISIBLE);
            activity.findViewById(buttons[i]).performClick();

            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(steps[i].getName(), target(next));
            assertEquals(GAME_ACTION, next.getStringExtra("APPWALL_ACTION"));
            // The two event names differ, so the log kept across rounds does not mix their counts.
            assertEquals(1, events(events[i]));
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void whenStartProjectIsSetTheGameOpensAtOnce() {
        preferences().edit().putBoolean("startProject", true).commit();
        // checkActivities makes Robolectric throw when a started intent resolves to no activity,
        // so the launch below must resolve to MainActivity.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Without APPWALL_ACTION the screen starts nothing and only finishes.
        InstallTypeActivity withoutAction = Robolectric.buildActivity(InstallTypeActivity.class).setup().get();
        assertNull(shadowOf(withoutAction).getNextStartedActivity());
        assertTrue(withoutAction.isFinishing());

        // With the action, the game is already started when launch returns, before any looper
        // idling.
        InstallTypeActivity activity = launch().get();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), target(next));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void whenTheAdNetworkServesNothingTheGameOpens() throws Exception {
        // With no network the ad check finds nothing, so the screen finishes and opens the game,
        // and the cat layout never shows.
        TestSupport.goOffline();
        InstallTypeActivity activity = launch().get();

        waitFor(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), target(shadowOf(activity).getNextStartedActivity()));
        assertNotEquals(View.VISIBLE, activity.findViewById(R.id.cat_layout).getVisibility());
    }

    @Test
    public void pausingStartsTheBackgroundAdServiceAndResumingStopsIt() {
        ActivityController<InstallTypeActivity> controller = launch();
        // Pausing starts DebugService with the placement "f_adpath"; resuming stops it.
        controller.pause();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DebugService.class.getName(), started.getComponent().getClassName());
        assertEquals("f_adpath", started.getStringExtra(DebugService.EXTRA_PLACEMENT));

        controller.resume();
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(DebugService.class.getName(), stopped.getComponent().getClassName());
    }
}
