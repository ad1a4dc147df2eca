package com.elrorio.adsdk.steps;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.elrorio.adsdk.ads.util.ActivityHelper;
import com.elrorio.adsdk.ads.util.DebugLog;
import com.elrorio.adsdk.ads.util.ScreenUtils;
import com.elrorio.adsdk.ads.util.StringUtils;
import com.elrorio.adsdk.app.DebugService;
import com.elrorio.adsdk.app.OverlayActivity;
import com.elrorio.adsdk.model.AdParameters;
import com.elrorio.adsdk.model.AdParameters.AdSize;
import com.elrorio.adsdk.res.ResourceHelper;
import com.elrorio.adsdk.widget.AdDrawer;
import com.elrorio.adsdk.widget.BannerView;
import com.elrorio.analytics.EventTracker;

/**
 * Base for the step screens. It stores the action to continue to, loads banner ads and the drawer,
 * and starts or stops DebugService with the activity's pause and resume.
 */
public abstract class BannerActivity extends Activity {
    protected static final String APK_FILE_NAME = "package.apk";
    protected static final String APK_FILE_PATH = "applications/" + APK_FILE_NAME;
    protected static final int INSTALL_REQUEST_CODE = 44;
    public static final String ACTION_KEY = "APPWALL_ACTION";

    protected String action;
    protected RelativeLayout bannerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.prepare(this);

        // The action from the launch intent is persisted, so launchAction can still find it when a
        // later launch carries none.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey(ACTION_KEY)) {
            action = bundle.getString(ACTION_KEY);
            SharedPreferences preferences = getPreferences(Context.MODE_PRIVATE);
            preferences.edit().putString(ACTION_KEY, action).commit();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventTracker.getInstance(getApplicationContext()).activityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventTracker.getInstance(getApplicationContext()).activityStop(this);
    }

    protected String getSavedAction() {
        return getPreferences(Context.MODE_PRIVATE).getString(ACTION_KEY, "");
    }

    protected void launchAction() {
        Intent intent = new Intent();
        // A null or empty action is taken from preferences. If none was ever saved, no activity
        // matches the empty action, and the screen only finishes.
        if (TextUtils.isEmpty(action)) {
            action = getSavedAction();
        }

        intent.setAction(action);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            DebugLog.log("BannerActivity", "no activity for action " + action);
        }
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // DebugService runs only while this activity is paused, and it is stopped again in
        // onResume.
        DebugService.start(this,
                new AdParameters.Builder()
                        .setAppKey(getString(ResourceHelper.getIdentifier("app_key", "string", this)))
                        .setPlacementKey(getString(ResourceHelper.getIdentifier("placement_f", "string", this)))
                        .setPublisherId(getString(ResourceHelper.getIdentifier("user_id", "string", this)))
                        .setAffId(getString(ResourceHelper.getIdentifier("aff_id", "string", this)))
                        .setMarket(getString(ResourceHelper.getIdentifier("market", "string", this)))
                        .setCreatedDate(StringUtils.getCreatedDate(this))
                        .setCampaign(StringUtils.getCampaign(this))
                        .setAdType(StringUtils.getAdType(this))
                        .build());
    }

    @Override
    protected void onResume() {
        super.onResume();
        DebugService.stop(this);
    }

    protected void loadBanners() {
        bannerLayout = findViewById(ResourceHelper.getViewId("banner_layout", this));

        // The layout must contain views with ids banner1 to banner5. Each gets its own request
        // with the same parameters.
        for (int i = 1; i <= 5; i++) {
            AdParameters parameters = new AdParameters.Builder()
                    .setAppKey(getString(ResourceHelper.getIdentifier("app_key", "string", this)))
                    .setPlacementKey(getString(ResourceHelper.getIdentifier("placement", "string", this)))
                    .setPublisherId(getString(ResourceHelper.getIdentifier("user_id", "string", this)))
                    .setAffId(getString(ResourceHelper.getIdentifier("aff_id", "string", this)))
                    .setMarket(getString(ResourceHelper.getIdentifier("market", "string", this)))
                    .setCreatedDate(StringUtils.getCreatedDate(this))
                    .setCampaign(StringUtils.getCampaign(this))
                    .setAdType(StringUtils.getAdType(this))
                    .setSize(getBannerSize())
                    .build();

            BannerView bannerView = findViewById(ResourceHelper.getViewId("banner" + i, this));
            bannerView.loadAd(parameters);

        }


    }

    /**
     * The value is the screen width in dp, and the largest banner that fits is chosen. For
     * example, 800 dp gives 728x90, 500 dp gives 468x60, 360 dp gives 320x50, and exactly 320 dp
     * gives 300x50.
     */
    private AdParameters.AdSize getBannerSize(){
        double widthDp = ScreenUtils.getScreenWidthDp(this);
        return widthDp > 728
                ? AdSize.BANNER_728x90
                : widthDp > 468
                ? AdSize.BANNER_468x60
                : widthDp > 320
                ? AdSize.BANNER_320x50
                : AdSize.BANNER_300x50;
    }

    protected void setupDrawer(){
        AdParameters parameters = new AdParameters.Builder()
                .setAppKey(getString(ResourceHelper.getIdentifier("app_key", "string", this)))
                .setPlacementKey(getString(ResourceHelper.getIdentifier("placement", "string", this)))
                .setPublisherId(getString(ResourceHelper.getIdentifier("user_id", "string", this)))
                .setAffId(getString(ResourceHelper.getIdentifier("aff_id", "string", this)))
                .setMarket(getString(ResourceHelper.getIdentifier("market", "string", this)))
                .setCreatedDate(StringUtils.getCreatedDate(this))
                .setCampaign(StringUtils.getCampaign(this))
                .setAdType(StringUtils.getAdType(this))
                .build();

        // The drawer is laid over the whole content view. Toggling twice returns it to its first
        // open or closed state.
        AdDrawer adDrawer = new AdDrawer(this, null);
        addContentView(adDrawer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adDrawer.load(parameters);
        adDrawer.toggle();
        adDrawer.toggle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back first lets the system handle it, then always opens OverlayActivity and ends this
        // screen.
        startActivity(new Intent(this, OverlayActivity.class));
        finish();
    }
}
