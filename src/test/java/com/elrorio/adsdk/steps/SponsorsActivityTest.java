/*
 * Tests the sponsor countdown screen opened with the game's action. A timer of about 120 seconds
 * counts down. Cat taps cut 7 seconds and ad loads cut 8, and a cut that leaves one second or less
 * ends the countdown early. At the end the dialog text changes, the banners and timer hide, one
 * video ad is logged, and the install button opens the game. The helpers advance the main looper's
 * clock, parse the timer text, and deliver onAdLoaded from another thread.
 */
package com.elrorio.adsdk.steps;

import static com.altatec.new_.mario.free.android.console.re.TestSupport.GAME_ACTION;
import static com.altatec.new_.mario.free.android.console.re.TestSupport.events;
import static com.altatec.new_.mario.free.android.console.re.TestSupport.logs;
import static com.altatec.new_.mario.free.android.console.re.TestSupport.preferences;
import static com.altatec.new_.mario.free.android.console.re.TestSupport.target;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.altatec.new_.mario.free.android.console.re.MainActivity;
import com.altatec.new_.mario.free.android.console.re.R;
import com.elrorio.adsdk.app.OverlayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.CompletableFuture;

@RunWith(RobolectricTestRunner.class)
public class SponsorsActivityTest {
    private ActivityController<SponsorsActivity> controller;
    private SponsorsActivity activity;

    @Before
    public void setUp() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SponsorsActivity.class).putExtra("APPWALL_ACTION", GAME_ACTION);
        controller = Robolectric.buildActivity(SponsorsActivity.class, intent).setup();
        activity = controller.get();
    }

    private static void seconds(double seconds) {
        // Fractions are kept through milliseconds: 1.5 gives 1500 ms, so checks land half a second
        // past a tick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    private int timer() {
        return Integer.parseInt(((TextView) activity.findViewById(R.id.timer_text)).getText().toString().trim());
    }

    private void tapCat() {
        activity.findViewById(R.id.cat_anim_image_view).performClick();
    }

    private void adLoadedOnAnotherThread() throws Exception {
        // get waits for the pool thread's call to return; the idle then runs whatever that call
        // posted to the main looper.
        CompletableFuture.runAsync(() -> activity.onAdLoaded(null)).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    private void assertInstallReady() {
        assertEquals(activity.getString(R.string.appawall_great), ((TextView) activity.findViewById(R.id.dialog_text)).getText().toString());
        assertEquals(View.GONE, visibility(R.id.banner_layout));
        assertEquals(View.GONE, visibility(R.id.timer_text));
        assertEquals(View.VISIBLE, visibility(R.id.button_install));
        // Exactly one VideoAds line, so reaching the end shows the video ad once.
        assertEquals(1, logs("VideoAds").size());
    }

    @Test
    public void theCountdownEndsWithTheInstallButtonThatOpensTheGameAndConvertsOnce() {
        int start = timer();
        // The value is 120 or 119, as one tick may already have run during setup.
        assertTrue(start == 120 || start == 119);
        seconds(1.5);
        assertEquals(start - 1, timer());
        assertEquals(View.GONE, visibility(R.id.button_install));

        // 120 more seconds runs the countdown to its end.
        seconds(120);
        assertInstallReady();

        // Both taps open the game, yet ADPATH_CONV is logged once and startProject is stored.
        for (int tap = 0; tap < 2; tap++) {
            activity.findViewById(R.id.button_install).performClick();
            assertEquals(MainActivity.class.getName(), target(shadowOf(activity).getNextStartedActivity()));
        }
        assertTrue(preferences().getBoolean("startProject", false));
        assertEquals(1, events("ADPATH_CONV"));
    }

    @Test
    public void catTapsAlternateOverlayAndInterstitialEachCuttingSevenSeconds() {
        seconds(1.5);
        int before = timer();
        // The first tap takes 7 seconds off and starts OverlayActivity. The second takes 7 more,
        // starts nothing, and shows the interstitial instead.
        tapCat();
        assertEquals(before - 7, timer());
        assertEquals(OverlayActivity.class.getName(), target(shadowOf(activity).getNextStartedActivity()));

        tapCat();
        assertEquals(before - 14, timer());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("shown " + activity.getString(R.string.placement_i), logs("Interstitial").get(0));
    }

    @Test
    public void aCutThatLeavesOneSecondOrLessEndsTheCountdown() {
        // Step until the timer shows 8 or less. The 7 second cut then leaves at most 1 (8 minus 7
        // is 1), which ends the countdown.
        while (timer() > 8) {
            seconds(1);
        }
        tapCat();
        assertInstallReady();

        // A pause and resume does not restart the finished countdown.
        controller.pause().resume();
        seconds(3);
        assertInstallReady();
    }

    @Test
    public void anAdLoadedOnAnotherThreadCutsTheCountdownOnTheScreensThread() throws Exception {
        seconds(1.5);
        int before = timer();
        adLoadedOnAnotherThread();
        // The load cuts 8 seconds on the screen's thread, and ticking then goes on at one per
        // second.
        assertEquals(before - 8, timer());
        seconds(1);
        assertEquals(before - 9, timer());

        while (timer() > 8) {
            seconds(1);
        }
        // At 8 or less, an 8 second cut leaves zero or less, which also ends the countdown.
        adLoadedOnAnotherThread();
        assertInstallReady();
    }

    @Test
    public void theArrowsComeBackAfterTheirWindowAndSwitchSides() {
        // The arrows stay hidden until between 6.5 and 7.5 seconds. The right arrow hides on tap
        // and logs one video ad. The left arrow then shows about 8 seconds later and starts
        // OverlayActivity when tapped.
        seconds(6.5);
        assertEquals(View.GONE, visibility(R.id.arrow_layout));
        seconds(1);
        assertEquals(View.VISIBLE, visibility(R.id.arrow_layout));

        activity.findViewById(R.id.arrow).performClick();
        assertEquals(View.GONE, visibility(R.id.arrow_layout));
        assertEquals(1, logs("VideoAds").size());
        seconds(7);
        assertEquals(View.GONE, visibility(R.id.arrow_left_layout));
        seconds(1);
        assertEquals(View.VISIBLE, visibility(R.id.arrow_left_layout));
        assertEquals(View.GONE, visibility(R.id.arrow_layout));

        activity.findViewById(R.id.arrow_left).performClick();
        assertEquals(View.GONE, visibility(R.id.arrow_left_layout));
        assertEquals(OverlayActivity.class.getName(), target(shadowOf(activity).getNextStartedActivity()));
    }
}
