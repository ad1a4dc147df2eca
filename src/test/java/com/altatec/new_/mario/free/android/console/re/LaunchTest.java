/*
 * Checks that every launch of LaunchActivity forwards to InstallTypeActivity with the game action
 * and three text extras and then finishes. The DOWNLOAD event must be sent only once across two
 * launches.
 */
package com.altatec.new_.mario.free.android.console.re;

import static com.altatec.new_.mario.free.android.console.re.TestSupport.GAME_ACTION;
import static com.altatec.new_.mario.free.android.console.re.TestSupport.events;
import static com.altatec.new_.mario.free.android.console.re.TestSupport.target;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.elrorio.adsdk.steps.InstallTypeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void onlyTheFirstLaunchSendsDownloadAndEachOpensTheChooseTypeScreen() {
        // Both launches run in one test, so anything the app stores on the first launch is still
        // there for the second.
        for (int launch = 0; launch < 2; launch++) {
            LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
            Intent next = shadowOf(activity).getNextStartedActivity();

            assertEquals(InstallTypeActivity.class.getName(), target(next));
            // The extras are read by key, so renaming a key in the activity breaks these checks.
            assertEquals(GAME_ACTION, next.getStringExtra("APPWALL_ACTION"));
            assertEquals("Text one", next.getStringExtra("PARAMETER_ONE"));
            assertEquals("Text two", next.getStringExtra("PARAMETER_TWO"));
            assertEquals("Text three", next.getStringExtra("PARAMETER_THREE"));
            assertTrue(activity.isFinishing());
        }
        // Counted after both launches, so a count of 1 means the second launch sent no DOWNLOAD
        // event.
        assertEquals(1, events("DOWNLOAD"));
    }
}
