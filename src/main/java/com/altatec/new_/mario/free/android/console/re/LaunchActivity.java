/*
 * Entry activity that sends a download event on the first launch only, then hands off to
 * InstallTypeActivity with the main activity's class name and three text extras. doFirstRun runs
 * before the hand-off, and this activity sets no content of its own.
 */
package com.altatec.new_.mario.free.android.console.re;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.elrorio.adsdk.steps.InstallTypeActivity;
import com.elrorio.analytics.EventTracker;
import com.adsdk.sdk.Log;
import com.altatec.new_.mario.free.android.console.re.analytics.AnalyticsHelper;

public class LaunchActivity extends Activity {
    private static final String TAG_PARAMETER_ONE = "PARAMETER_ONE";
    private static final String TAG_PARAMETER_TWO = "PARAMETER_TWO";
    private static final String TAG_PARAMETER_THREE = "PARAMETER_THREE";
    private static final String TYPE_BUILD_AGGRESSIVE="aggressive";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        doFirstRun();
        Intent appwallIntent = new Intent(this, InstallTypeActivity.class);
        // The class name is a plain string literal, so refactoring tools will not update it if
        // MainActivity is renamed or moved.
        appwallIntent.putExtra("APPWALL_ACTION", "com.altatec.new_.mario.free.android.console.re.MainActivity");
        appwallIntent.putExtra(TAG_PARAMETER_ONE, "Text one");
        appwallIntent.putExtra(TAG_PARAMETER_TWO, "Text two");
        appwallIntent.putExtra(TAG_PARAMETER_THREE, "Text three");
        nextActivity(appwallIntent);
    }


    private void nextActivity(Intent intent) {
        // Calling finish() first removes this activity from the back stack, so pressing back on
        // the next screen does not return here.
        finish();
        startActivity(intent);
    }

    private void doFirstRun() {
        final SharedPreferences settings = getSharedPreferences("PREFERENCE", MODE_PRIVATE);
        // A missing key defaults to true, so a fresh install takes this branch. The flag is
        // cleared with a synchronous commit before the event is sent, so later launches skip it
        // even if sending fails.
        if (settings.getBoolean("isFirstRun", true)) {
            SharedPreferences.Editor edit = settings.edit();
            edit.putBoolean("isFirstRun", false);
            edit.commit();
            Log.d("Interstitial", "download...");
            EventTracker.getInstance(this).sendEvent(EventTracker.Event.DOWNLOAD, AnalyticsHelper.constructParams(this));
        }
    }
}
