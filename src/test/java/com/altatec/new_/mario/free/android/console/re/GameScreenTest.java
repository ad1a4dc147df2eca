/*
 * Robolectric tests of MainActivity: starting the game in its runtime with the ads and on-screen
 * buttons, the start counter with its conversion event and rate dialog, which buttons each layout
 * hides, the volume keys, the back key, lifecycle forwarding, and creating the runtime wrapper.
 * Outcomes are checked through the event counts and log lists that TestSupport returns. Some
 * checks reach private members through reflection.
 */
package com.altatec.new_.mario.free.android.console.re;

import static com.altatec.new_.mario.free.android.console.re.TestSupport.events;
import static com.altatec.new_.mario.free.android.console.re.TestSupport.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.adobe.air.AndroidActivityWrapper;
import com.elrorio.adsdk.app.DebugService;
import com.elrorio.adsdk.app.OverlayActivity;
import com.elrorio.adsdk.widget.BannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {

    /**
     * setup drives the activity through create, start and resume, as a fresh launch does.
     */
    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Stores a start count of 3 in the "MainActivity" preferences before launching, so that this
     * launch shows the rate dialog, which is then returned as the latest alert dialog.
     */
    private static AlertDialog rateDialogOnThirdStart() {
        RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", 0).edit().putInt("countStart", 3).commit();
        start();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Clicks the button and runs the main looper so posted work finishes. It then returns the next
     * activity intent the application started, or null when nothing was started.
     */
    private static Intent tap(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Sends one touch event at coordinates 0,0 with no meta state; callers send a down and then an
     * up to mimic a press.
     */
    private static void touch(View button, int action) {
        button.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 0, 0, 0));
    }

    /**
     * Shown means VISIBLE and hidden means GONE, so a view left INVISIBLE fails both checks.
     */
    private static void assertShown(View root, int id, boolean shown) {
        assertEquals(shown ? View.VISIBLE : View.GONE, root.findViewById(id).getVisibility());
    }

    @Test
    @Config(qualifiers = "w480dp")
    public void theGameStartsInTheRuntimeWithItsAdsAndButtons() {
        MainActivity activity = start();

        assertEquals(1, events("open_1"));
        assertTrue(logs("AIR").contains("onCreate [, , -nodebug, false, false]"));
        assertEquals("shown " + activity.getString(R.string.placement_i), logs("Interstitial").get(0));
        // The layout and the banner are found by fixed numeric ids, not through R.
        LinearLayout layout = activity.findViewById(838572345);
        BannerView banner = layout.findViewById(485147594);
        assertEquals(468, banner.getChildAt(0).getLayoutParams().width);

        Button left = activity.findViewById(R.id.btn3);
        assertEquals("<", left.getText().toString());
        assertEquals("Run & Fire", ((Button) activity.findViewById(R.id.btn8)).getText().toString());
        // A press and release on the left button must reach the runtime as a key down and a key up
        // with the same code.
        touch(left, MotionEvent.ACTION_DOWN);
        touch(left, MotionEvent.ACTION_UP);
        assertTrue(logs("AIR").contains("dispatchKeyEvent down 21"));
        assertTrue(logs("AIR").contains("dispatchKeyEvent up 21"));
    }

    @Test
    public void everyThirdStartSendsConversionAndAsksForARating() {
        // Each pass is a new launch. The CONVERSION count is cumulative, so only the third launch
        // may add one. Each launch sends exactly one open event numbered by its count, and only
        // the third leaves a dialog.
        for (int i = 1; i <= 3; i++) {
            start();
            assertEquals(i == 3 ? 1 : 0, events("CONVERSION"));
            assertEquals(1, events("open_" + i));
            assertEquals(i == 3, ShadowAlertDialog.getLatestAlertDialog() != null);
        }
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.rate_us),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void rateUsOpensTheStoreOrElseItsWebPageAndCancelDoesNothing() {
        String id = RuntimeEnvironment.getApplication().getPackageName();
        // Activity checks are off here, so the market intent is recorded even though no installed
        // app handles it.
        assertEquals("market://details?id=" + id, tap(rateDialogOnThirdStart(), DialogInterface.BUTTON_NEGATIVE).getDataString());

        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + id));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);
        // With checks on, starting an intent that no activity resolves throws, so the market
        // intent fails and the app is expected to fall back to the web page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertEquals(web.getDataString(), tap(rateDialogOnThirdStart(), DialogInterface.BUTTON_NEGATIVE).getDataString());
        // The positive button starts nothing, so no intent is recorded.
        assertNull(tap(rateDialogOnThirdStart(), DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void buttonsWithoutAKeyAndEmptyCornersAreHiddenInBothLayouts() throws Exception {
        MainActivity activity = start();
        LinearLayout joystick = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.l_buttons_joystick, null);
        // Reflection swaps in the joystick layout with layerType 2 and reruns the private
        // initButtons, so the same button setup is applied to a second layout.
        Field layerType = MainActivity.class.getDeclaredField("layerType");
        Field layerTypeLayout = MainActivity.class.getDeclaredField("layerTypeLayout");
        Method initButtons = MainActivity.class.getDeclaredMethod("initButtons");
        layerType.setAccessible(true);
        layerTypeLayout.setAccessible(true);
        initButtons.setAccessible(true);
        // Keeps the layout that setup built before it is replaced, so both layouts can be checked.
        LinearLayout layout = (LinearLayout) layerTypeLayout.get(activity);
        layerType.set(activity, 2);
        layerTypeLayout.set(activity, joystick);
        initButtons.invoke(activity);

        // Per the test's name, both layouts must hide the buttons that have no key, and hide each
        // corner container that is left empty.
        for (View root : new View[]{layout, joystick}) {
            assertShown(root, R.id.btn1, false);
            assertShown(root, R.id.btn3, true);
            assertShown(root, R.id.btn5, false);
            assertShown(root, R.id.btn6, false);
            assertShown(root, R.id.btn7, true);
            assertShown(root, R.id.container_btns_top_left, false);
            assertShown(root, R.id.container_btns_bottom_left, true);
            assertShown(root, R.id.container_btns_top_right, false);
            assertShown(root, R.id.container_btns_bottom_right, true);
        }
    }

    @Test
    public void volumeKeysMoveTheMusicVolumeOneStepWithinItsBounds() {
        MainActivity activity = start();
        AudioManager audio = activity.getSystemService(AudioManager.class);
        // Twenty steps are more than the range, so the volume must stop at 0 instead of going
        // negative.
        for (int i = 0; i < 20; i++) {
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        }
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        // One press from 0 moves exactly one step.
        assertEquals(1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        for (int i = 0; i < 20; i++) {
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        }
        // Repeated presses stop at the stream's maximum, which is 15 here.
        assertEquals(15, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void backOpensTheOverlayFinishesAndEndsTheProcess() {
        MainActivity activity = start();
        // Back must start OverlayActivity, finish the activity and kill its own process;
        // ShadowProcess records the kill instead of performing it.
        activity.onBackPressed();

        assertEquals(OverlayActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void theMenuAndEachLifecycleCallbackReachTheRuntimeAndTheAdService() {
        // Lifecycle steps are driven by hand through the controller, so the effect of each
        // callback can be checked on its own.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        RoboMenu menu = new RoboMenu(controller.get());
        assertTrue(controller.get().onCreateOptionsMenu(menu));
        assertEquals(1, menu.size());

        // Pausing must start DebugService with the f_game placement, and resuming must stop it
        // again.
        controller.pause();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DebugService.class.getName(), started.getComponent().getClassName());
        assertEquals("f_game", started.getStringExtra(DebugService.EXTRA_PLACEMENT));
        controller.resume();
        assertEquals(DebugService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        // The runtime's log must then hold each forwarded lifecycle callback by name.
        controller.pause().stop().destroy();
        assertTrue(logs("AIR").containsAll(java.util.Arrays.asList("onPause", "onResume", "onStop", "onDestroy")));
    }

    @Test
    public void theInstalledRuntimeGetsAWrapperAndAMissingWrapperLeavesAPlaceholder() throws Exception {
        MainActivity activity = start();
        // The wrapper and the loaded flag are static, so they are read and written with a null
        // target.
        Field wrapper = MainActivity.class.getDeclaredField("sAndroidActivityWrapper");
        Field loaded = MainActivity.class.getDeclaredField("sRuntimeClassesLoaded");
        Method onCreate = MainActivity.class.getDeclaredMethod("InvokeWrapperOnCreate");
        Method launch = MainActivity.class.getDeclaredMethod("launchAIRService");
        for (AccessibleObject member : new AccessibleObject[]{wrapper, loaded, onCreate, launch}) {
            member.setAccessible(true);
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Remembers the child count so that the child added by the next call is the one checked.
        int views = content.getChildCount();
        // With the wrapper cleared, InvokeWrapperOnCreate must add a Button to the content view as
        // a placeholder.
        wrapper.set(null, null);
        onCreate.invoke(activity);
        assertTrue(content.getChildAt(views) instanceof Button);

        // Installs a package with an apk path and binds its service to a bare Binder, so the
        // runtime appears to be present.
        PackageInfo runtime = new PackageInfo();
        runtime.packageName = "com.adobe.air";
        runtime.applicationInfo = new ApplicationInfo();
        runtime.applicationInfo.sourceDir = "/data/app/com.adobe.air/base.apk";
        shadowOf(activity.getPackageManager()).installPackage(runtime);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName("com.adobe.air", "com.adobe.air.AIRService"), new Binder());
        // Clears the loaded flag so launchAIRService loads the runtime again instead of skipping
        // it.
        loaded.set(null, false);
        launch.invoke(activity);
        // The service connection is delivered through the main looper, so the looper is idled
        // before the wrapper is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity, ((AndroidActivityWrapper) wrapper.get(null)).getActivity());
        assertTrue(logs("AIR").contains("created, captive runtime false"));
        // start() logs one onCreate with these arguments; the wrapper created here must log the
        // second.
        assertEquals(2, logs("AIR").stream().filter("onCreate [, , -nodebug, false, false]"::equals).count());
    }
}
