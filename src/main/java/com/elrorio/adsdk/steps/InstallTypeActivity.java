/*
 * Decides, when the screen opens, whether to go straight to the inherited launchAction or to offer
 * a choice between two follow-up screens. If the startProject flag in the "PREFERENCE" store is
 * already true, launchAction runs and no views are set up. Otherwise an AdCheckTask runs and the
 * layout, banners, buttons and cat animation are prepared. The task reports back through
 * ResultListener.onResult: false runs launchAction, and true swaps the progress layout for the cat
 * layout. Each button sends an analytics event, carries the action on to its screen and finishes
 * this one.
 */
package com.elrorio.adsdk.steps;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrorio.adsdk.ads.Interstitial;
import com.elrorio.adsdk.ads.util.AdOptionsHelper;
import com.elrorio.adsdk.ads.util.BackgroundTask;
import com.elrorio.adsdk.ads.util.DebugLog;
import com.elrorio.adsdk.ads.util.DebugServicePermitter;
import com.elrorio.adsdk.ads.util.StringUtils;
import com.elrorio.adsdk.mediation.AdsProvider;
import com.elrorio.adsdk.model.AdOptions;
import com.elrorio.adsdk.model.AdParameters;
import com.elrorio.adsdk.net.NetworkException;
import com.elrorio.adsdk.res.ResourceHelper;
import com.elrorio.analytics.EventTracker;

/**
 * Implements ResultListener so the inner AdCheckTask can hand its Boolean verdict back to onResult
 * on this activity.
 */
public class InstallTypeActivity extends BannerActivity implements ResultListener {

    /**
     * Assigned in setupCatAnimation and written by each tick of the text rotation. It is set only
     * on the path where startProject is false.
     */
    private TextView dialogText;

    /**
     * Kept so onDestroy can cancel it. It stays null when onCreate takes the startProject path.
     */
    private AdCheckTask checkTask;

    /**
     * Used both to read the incoming extra and, in launchAndFinish, to write the outgoing one, so
     * the next screen sees the action under the same key.
     */
    private final static String APPWALL_ACTION_KEY = "APPWALL_ACTION";
    private final static String PARAMETER_ONE_KEY = "PARAMETER_ONE";
    private final static String PARAMETER_TWO_KEY = "PARAMETER_TWO";
    private final static String PARAMETER_THREE_KEY = "PARAMETER_THREE";

    /**
     * Filled from the intent extras, with a missing key mapped to an empty string. They stay null
     * when the intent has no extras at all. setupTextsAndButtons puts them into the three header
     * text views.
     */
    private String parameterOne;
    private String parameterTwo;
    private String parameterThree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(ResourceHelper.getLayoutId("activity_adpath_choose_type", this));

        SharedPreferences prefs = getPreferences(Context.MODE_PRIVATE);


        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Each getString is called twice so that a missing key becomes "" rather than null.
            // action is not declared in this class, so it is an inherited field.
            action = bundle.getString(APPWALL_ACTION_KEY) != null ? bundle.getString(APPWALL_ACTION_KEY) : "";
            parameterOne = bundle.getString(PARAMETER_ONE_KEY) != null ? bundle.getString(PARAMETER_ONE_KEY) : "";
            parameterTwo = bundle.getString(PARAMETER_TWO_KEY) != null ? bundle.getString(PARAMETER_TWO_KEY) : "";
            parameterThree = bundle.getString(PARAMETER_THREE_KEY) != null ? bundle.getString(PARAMETER_THREE_KEY) : "";
            prefs.edit().putString(APPWALL_ACTION_KEY, action);
        }

        // This is a named store shared across activities, unlike getPreferences above.
        // SponsorsActivity.markStarted writes startProject true here.
        SharedPreferences preferences = this.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE);

        boolean startProject = preferences.getBoolean("startProject", false);
        // Once the flag is set, the ad check and all UI setup are skipped, so dialogText, the
        // timers and the buttons are never initialised.
        if (startProject)
            launchAction();
        else {
            // Resource strings are looked up by name at run time through ResourceHelper. This
            // check uses the "placement" resource, while buildInterstitialParams uses
            // "placement_i".
            checkTask = new AdCheckTask(this, new AdParameters.Builder()
                    .setAppKey(getString(ResourceHelper.getIdentifier("app_key", "string", this)))
                    .setPlacementKey(getString(ResourceHelper.getIdentifier("placement", "string", this)))
                    .setPublisherId(getString(ResourceHelper.getIdentifier("user_id", "string", this)))
                    .setAffId(getString(ResourceHelper.getIdentifier("aff_id", "string", this)))
                    .setMarket(getString(ResourceHelper.getIdentifier("market", "string", this)))
                    .setCreatedDate(StringUtils.getCreatedDate(this))
                    .setCampaign(StringUtils.getCampaign(this))
                    .setAdType(StringUtils.getAdType(this))
                    .build(), this);

            // Started before the views are built. Its outcome reaches onResult, which then toggles
            // the progress and cat layouts.
            checkTask.start();

            setupDrawer();
            loadBanners();
            setupTextsAndButtons();
            setupCatAnimation();
        }
    }

    /**
     * Shows the three extras in the header and wires both buttons. A button title resource that
     * still contains "%%BUTTON" counts as an unfilled template and is not applied, so the layout's
     * own text stays.
     */
    private void setupTextsAndButtons() {
        TextView textViewAdpathOne = findViewById(ResourceHelper.getViewId("textViewAdpathOne", this));
        TextView textViewAdpathTitle = findViewById(ResourceHelper.getViewId("textViewAdpathTitle", this));
        TextView textViewAdpathSize = findViewById(ResourceHelper.getViewId("textViewAdpathSize", this));

        textViewAdpathOne.setText(parameterOne);
        textViewAdpathTitle.setText(parameterTwo);
        textViewAdpathSize.setText(parameterThree);

        TextView textViewButtonTwo = findViewById(ResourceHelper.getViewId("textViewButtonTwo", this));
        TextView textViewButtonOne = findViewById(ResourceHelper.getViewId("textViewButtonOne", this));

        String bOneTitle = getString(ResourceHelper.getIdentifier("buttonTitleOne", "string", this));
        String bTwoTitle = getString(ResourceHelper.getIdentifier("buttonTitleTwo", "string", this));

        // Example: a title of "Install now" replaces the view text, while any title containing
        // "%%BUTTON" leaves it unchanged.
        if (!bOneTitle.contains("%%BUTTON")) {
            textViewButtonOne.setText(bOneTitle);
        }

        if (!bTwoTitle.contains("%%BUTTON")) {
            textViewButtonTwo.setText(bTwoTitle);
        }

        LinearLayout buttonApp = findViewById(ResourceHelper.getViewId("buttonApp", this));
        LinearLayout buttonFree = findViewById(ResourceHelper.getViewId("buttonFree", this));

        buttonApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The app-wall choice logs OPEN_APPWALL and hands off to AppsActivity. The other
                // button logs OPEN_TIMER and opens SponsorsActivity.
                EventTracker.getInstance(getApplicationContext()).sendEvent(EventTracker.Event.OPEN_APPWALL);
                Intent intent = new Intent(InstallTypeActivity.this, AppsActivity.class);
                launchAndFinish(intent);
            }
        });

        buttonFree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.getInstance(getApplicationContext()).sendEvent(EventTracker.Event.OPEN_TIMER);
                Intent intent = new Intent(InstallTypeActivity.this, SponsorsActivity.class);
                launchAndFinish(intent);
            }
        });
    }

    /**
     * Starts the looping cat frames. The cast throws ClassCastException unless the animation_cat
     * drawable inflates to an AnimationDrawable. A tap on the cat shows an interstitial.
     */
    private void setupCatAnimation() {
        ImageView catAnimImageView = findViewById(ResourceHelper.getViewId("cat_anim_image_view", InstallTypeActivity.this));
        catAnimImageView.setBackgroundResource(ResourceHelper.getDrawableId("animation_cat", this));
        AnimationDrawable catDrawable = (AnimationDrawable) catAnimImageView.getBackground();
        catDrawable.start();
        catAnimImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInterstitial();
            }
        });

        // Must be bound before startTextRotation, because that timer's first tick writes to it.
        dialogText = findViewById(ResourceHelper.getViewId("dialog_text", InstallTypeActivity.this));
        startTextRotation();
    }

    /**
     * Builds a new Interstitial on every tap and sets no listener, so nothing here reacts to
     * whether it loads.
     */
    private void showInterstitial() {
        Interstitial interstitial = new Interstitial(this, buildInterstitialParams());
        interstitial.showAd();
    }

    /**
     * An 8000 ms timer that ticks every 2000 ms shows one message per tick, chosen by step. A
     * resource still holding the "%%CHOOSE" template falls back to a fixed English sentence.
     */
    private void startTextRotation() {
        CountDownTimer textTimer = new CountDownTimer(8000, 2000) {

            // Belongs to this timer instance only, so each call to startTextRotation begins again
            // at the first message.
            private int step = 0;

            @Override
            public void onTick(long millisUntilFinished) {
                String text = null;
                switch (step) {
                    case 0:
                        text = getString(ResourceHelper.getIdentifier("choose_type_my_name", "string", InstallTypeActivity.this));

                        if (text.contains("%%CHOOSE")) {
                            text = "To get your application, please do the following:";
                        }
                        break;
                    case 1:
                        text = getString(ResourceHelper.getIdentifier("choose_type_i_will_help", "string", InstallTypeActivity.this));
                        if (text.contains("%%CHOOSE")) {
                            text = "To get your application, please do the following:";
                        }
                        break;
                    case 2:
                        text = getString(ResourceHelper.getIdentifier("choose_type_choose", "string", InstallTypeActivity.this));
                        if (text.contains("%%CHOOSE")) {
                            text = "To get your application, please do the following:";
                        }
                        break;
                }

                dialogText.setText(text);
                step++;
            }

            @Override
            public void onFinish() {
            }
        };
        textTimer.start();
    }

    /**
     * Same fields as the ad-check parameters except for the "placement_i" placement. A new object
     * is built on every call.
     */
    private AdParameters buildInterstitialParams() {
        DebugLog.log("getInterstitialParams  AD_TYPE", StringUtils.getAdType(this));
        return new AdParameters.Builder()
                .setAppKey(getString(ResourceHelper.getIdentifier("app_key", "string", this)))
                .setPlacementKey(getString(ResourceHelper.getIdentifier("placement_i", "string", this)))
                .setPublisherId(getString(ResourceHelper.getIdentifier("user_id", "string", this)))
                .setAffId(getString(ResourceHelper.getIdentifier("aff_id", "string", this)))
                .setMarket(getString(ResourceHelper.getIdentifier("market", "string", this)))
                .setCreatedDate(StringUtils.getCreatedDate(this))
                .setCampaign(StringUtils.getCampaign(this))
                .setAdType(StringUtils.getAdType(this))
                .build();
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so an absent or empty action falls back to
     * getSavedAction. finish runs before startActivity. The next screen is still started, because
     * finish only marks this activity for teardown.
     */
    private void launchAndFinish(Intent intent) {
        if (TextUtils.isEmpty(action)) {
            action = getSavedAction();
        }
        intent.putExtra(APPWALL_ACTION_KEY, action);
        finish();
        startActivity(intent);
    }

    @Override
    public void onResult(Boolean result) {
        // false comes from a failed or refused check and sends the user straight on through
        // launchAction. true keeps the user here and reveals the cat layout in place of the
        // progress layout.
        if (result == false)
            launchAction();
        else {
            findViewById(ResourceHelper.getViewId("proggress_bar_layout", this)).setVisibility(View.GONE);
            findViewById(ResourceHelper.getViewId("cat_layout", this)).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // checkTask is null when onCreate took the startProject path, hence the guard. The
        // reference is cleared after cancelling.
        if (checkTask != null) {
            checkTask.cancel();
            checkTask = null;
        }
        super.onDestroy();
    }

    /**
     * Wraps the ad check as a BackgroundTask. checkAd catches every Exception itself, so its
     * result is always true or false, and onException also reports false.
     */
    private class AdCheckTask extends BackgroundTask {
        private final AdParameters adParameters;
        private final Context context;
        private final ResultListener resultListener;

        public AdCheckTask(Context context, AdParameters adParameters, ResultListener resultListener) {
            this.adParameters = adParameters;
            this.context = context;
            this.resultListener = resultListener;
        }

        @Override
        protected Object doInBackground() throws Exception {
            return checkAd();
        }

        @Override
        protected void onPostExecute(Object result) {
            // checkAd returns a Boolean, which is the type this cast expects.
            deliverResult((Boolean) result);
        }

        @Override
        protected void onException(Exception e) {
            // Reported the same way as a failed check, so the activity moves on through
            // launchAction.
            resultListener.onResult(false);
        }

        /**
         * Loads an ad for the parameters, reads AdOptions from the returned extras, applies them
         * for "banner", and then asks DebugServicePermitter whether showing is allowed. Any
         * exception along the way is logged and turns into false, including one caused by a null
         * return from any step.
         */
        protected Boolean checkAd() {
            try {
                String key = "com.elrorio.adsdk.mediation.AdsProvider.EXTRA_AD_OTPIONS";
                AdsProvider provider = AdsProvider.getInstance(context);
                AdOptions options = (AdOptions) provider.loadAd(adParameters).getExtras().get(key);

                AdOptionsHelper.apply(options, adParameters, context, "banner");

                if (DebugServicePermitter.get(context).isAllowed(adParameters, options, "banner")) {

                    return true;
                } else {
                    // Thrown only to reach the catch below, so a refusal is logged and returned as
                    // false like any other failure.
                    throw new NetworkException(Integer.MAX_VALUE);
                }
            } catch (Exception e) {
                DebugLog.log("ChooseInstallTypeActivityException", Log.getStackTraceString(e));
                return false;
            }
        }

        /**
         * Passes the value straight to the listener. Success goes through here, and onException
         * calls onResult directly.
         */
        protected void deliverResult(Boolean response) {
            resultListener.onResult(response);
        }
    }
}
