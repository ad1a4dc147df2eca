/*
 * Runs a countdown that starts at 120 seconds and ends by revealing an install button. Taps on the
 * cat or on two alternating arrows show ads. Every other ad-showing call cuts the countdown by 7
 * seconds and opens OverlayActivity, and the calls in between request an interstitial whose
 * successful load cuts it again. Each tick of the countdown stores remainingSeconds, which
 * reduceCountdown and onResume use to rebuild the timer, and also counts down tapCounter to decide
 * when the next arrow appears. When time runs out or falls to 1 second or less, showInstallReady
 * plays a video ad and shows the install button. That button writes startProject and runs
 * launchAction.
 */
package com.elrorio.adsdk.steps;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrorio.adsdk.ads.Interstitial;
import com.elrorio.adsdk.ads.VideoAds;
import com.elrorio.adsdk.ads.util.DebugLog;
import com.elrorio.adsdk.ads.util.StringUtils;
import com.elrorio.adsdk.app.OverlayActivity;
import com.elrorio.adsdk.appwall.EventParams;
import com.elrorio.adsdk.model.AdParameters;
import com.elrorio.adsdk.res.ResourceHelper;
import com.elrorio.analytics.EventTracker;

public class SponsorsActivity extends BannerActivity implements Interstitial.InterstitialListener {

    private final static int START_SECONDS = 120;
    /**
     * Seconds removed per cut. Example: with 100 seconds left, one cut restarts the timer at 93.
     */
    private final static int REDUCE_STEP = 7;

    private Button installButton;

    private ImageView arrowImage;
    private ImageView arrowLeftImage;
    private RelativeLayout arrowLayout;
    private RelativeLayout arrowLeftLayout;

    private TextView timerText;
    private TextView dialogText;

    private CountDownTimer countDownTimer;
    private CountDownTimer textTimer;

    /**
     * Chooses which arrow showArrows reveals: true shows arrowLayout, and false shows
     * arrowLeftLayout. Each arrow tap flips it.
     */
    private boolean leftSide;

    private static final int TAP_WINDOW = 7;
    /**
     * Updated on every tick. It is 0 until the first tick and again once the countdown has ended,
     * and onResume relies on that.
     */
    private int remainingSeconds = 0;

    /**
     * Checked and then decremented on each tick, and showArrows runs when it reads 0. Example:
     * starting from 7, the ticks read 7 down to 1 and then 0, so an arrow appears on the eighth
     * tick. The counter then goes negative, so no further arrow appears until a tap resets it.
     */
    private int tapCounter = TAP_WINDOW;

    /**
     * Starts true, so the first showAdOrOverlay call cuts the countdown and opens the overlay, and
     * the second requests an interstitial.
     */
    private boolean adTime = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getLayoutId("activity_timer", this));

        final Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            SharedPreferences preference = getPreferences(MODE_PRIVATE);
            preference.edit().putString(ACTION_KEY, action);
        }

        // The first arrow to appear is therefore arrowLayout.
        leftSide = true;

        setupDrawer();
        loadBanners();
        setupArrows();
        setupInstallButton();
        setupCatAnimation();

        // Started after setupCatAnimation has bound timerText, which every tick writes to.
        countDownTimer = createTimer(START_SECONDS);
        countDownTimer.start();
    }

    private void setupInstallButton() {
        installButton = findViewById(ResourceHelper.getViewId("button_install", this));
        installButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs before launchAction, so the next time InstallTypeActivity opens it finds
                // startProject true and skips its screen.
                markStarted();
                launchAction();
            }
        });
    }

    /**
     * Cancels the running timer and starts a fresh one 7 seconds shorter, or ends the countdown
     * when that leaves 1 second or less. Example: 50 becomes 43 and a 43-second timer starts,
     * while 8 becomes 1 and showInstallReady runs. Before the first tick remainingSeconds is 0, so
     * a call at that point goes straight to showInstallReady.
     */
    private void reduceCountdown() {
        countDownTimer.cancel();

        remainingSeconds -= REDUCE_STEP;
        if (remainingSeconds > 1) {
            // CountDownTimer needs a Looper on the calling thread. Calls come on the UI thread,
            // which has one, so this guard does not fire.
            if (Looper.myLooper() == null) {
                Looper.prepare();
            }
            countDownTimer = createTimer(remainingSeconds);
            countDownTimer.start();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Runs at once, since this method runs on the UI thread.
                    timerText.setText(" " + remainingSeconds);
                }
            });

            // startTextRotation cancels the current rotation first, so the messages restart from
            // the first one with a single timer running.
            startTextRotation();
        } else {
            // The old timer was already cancelled above, so its onFinish cannot call
            // showInstallReady a second time.
            showInstallReady();
        }
    }

    @Override
    protected void onResume() {
        // Rebuilds the timer from the last known remaining time when returning to this screen.
        // Before the first tick, the timer started in onCreate simply keeps running, and once the
        // countdown has ended, nothing is rebuilt.
        if (remainingSeconds != 0) {
            // Cancelling first keeps two timers from writing remainingSeconds and the timer text
            // at the same time.
            countDownTimer.cancel();
            countDownTimer = createTimer(remainingSeconds);
            countDownTimer.start();
        }

        super.onResume();
    }

    /**
     * Starts the cat animation, whose taps go through showAdOrOverlay. It also binds the timer and
     * dialog views and starts the first message rotation, which is why it must run before the
     * countdown starts.
     */
    private void setupCatAnimation() {
        ImageView catAnimImageView = findViewById(ResourceHelper.getViewId("cat_anim_image_view", SponsorsActivity.this));
        catAnimImageView.setBackgroundResource(ResourceHelper.getDrawableId("animation_cat", this));
        AnimationDrawable catDrawable = (AnimationDrawable) catAnimImageView.getBackground();
        catDrawable.start();
        catAnimImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAdOrOverlay();
            }
        });

        timerText = findViewById(ResourceHelper.getViewId("timer_text", SponsorsActivity.this));
        // Placeholder only. The first tick replaces it with the real seconds left.
        timerText.setText(" 60");
        dialogText = findViewById(ResourceHelper.getViewId("dialog_text", SponsorsActivity.this));

        startTextRotation();
    }

    /**
     * Cancels any earlier rotation so only one runs at a time, then shows three messages about 2
     * seconds apart. A resource still holding the "%%ADPATH" template is replaced with fixed
     * English text.
     */
    private void startTextRotation() {
        if (textTimer != null) {
            textTimer.cancel();
        }
        textTimer = new CountDownTimer(8000, 2000) {

            private int step = 0;

            @Override
            public void onTick(long millisUntilFinished) {
                String text = null;
                switch (step) {
                    case 0:
                        text = getString(ResourceHelper.getIdentifier("time_need_wait", "string", SponsorsActivity.this));
                        if (text.contains("%%ADPATH")) {
                            text = "Reduce Countdown by tapping left & Right";
                        }
                        break;
                    case 1:
                        text = getString(ResourceHelper.getIdentifier("time_bonus", "string", SponsorsActivity.this));
                        if (text.contains("%%ADPATH")) {
                            text = "Reduce Countdown by tapping left & Right";
                        }
                        break;
                    case 2:
                        text = getString(ResourceHelper.getIdentifier("time_good_luck", "string", SponsorsActivity.this));
                        if (text.contains("%%ADPATH")) {
                            text = "Visit our Sponsors or wait until countdown finishes";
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

    private void setupArrows() {
        arrowLayout = findViewById(ResourceHelper.getViewId("arrow_layout", this));
        arrowImage = findViewById(ResourceHelper.getViewId("arrow", this));
        arrowImage.setBackgroundResource(ResourceHelper.getDrawableId("animation_arrow", this));
        AnimationDrawable arrowAnimation = (AnimationDrawable) arrowImage.getBackground();
        arrowAnimation.start();
        arrowImage.setOnClickListener(tapListener);

        arrowLeftLayout = findViewById(ResourceHelper.getViewId("arrow_left_layout", this));
        arrowLeftImage = findViewById(ResourceHelper.getViewId("arrow_left", this));
        arrowLeftImage.setBackgroundResource(ResourceHelper.getDrawableId("animation_arrow_2", this));
        AnimationDrawable arrowLeftAnimation = (AnimationDrawable) arrowLeftImage.getBackground();
        arrowLeftAnimation.start();
        arrowLeftImage.setOnClickListener(tapListener);
    }

    /**
     * Builds a countdown of start seconds that ticks once a second. Each tick stores and shows the
     * whole seconds left and advances the arrow counter; for example, 42700 ms left shows " 42".
     * When the time runs out, onFinish shows the install state.
     */
    private CountDownTimer createTimer(int start) {
        return new CountDownTimer(start * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainingSeconds = (int) millisUntilFinished / 1000;
                timerText.setText(" " + (int) (millisUntilFinished / 1000));

                if (tapCounter == 0) {
                    showArrows();
                }
                tapCounter--;
            }

            @Override
            public void onFinish() {
                showInstallReady();
            }
        };
    }

    /**
     * Puts remainingSeconds back to 0 so onResume stops rebuilding the timer. It then stops the
     * message rotation, shows a video ad, and swaps the inherited banner layout and the timer text
     * for the install button. textTimer is non-null here because setupCatAnimation starts a
     * rotation during onCreate.
     */
    private void showInstallReady() {
        remainingSeconds = 0;
        textTimer.cancel();
        //play video now
        VideoAds.get().show();
        String text = getString(ResourceHelper.getIdentifier("appawall_great", "string", this));

        if (text.contains("%%APPWALL")) {
            text = "Great! You can install your app!";
        }

        dialogText.setText(text);
        bannerLayout.setVisibility(View.GONE);
        timerText.setVisibility(View.GONE);
        installButton.setVisibility(View.VISIBLE);
    }

    /**
     * Reveals only the arrow for the current side. The null checks cover layouts that lack either
     * arrow view.
     */
    private void showArrows() {
        if (leftSide && arrowLayout != null) {
            arrowLayout.setVisibility(View.VISIBLE);
        }
        if (!leftSide && arrowLeftLayout != null) {
            arrowLeftLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Created with the instance, before onCreate, so setupArrows can attach it to both arrows. It
     * flips the side, hides the tapped arrow's parent layout, calls showAdOrOverlay on a left side
     * or shows a video ad otherwise, and restarts the wait before the next arrow. Example: with
     * leftSide true, a tap sets it false, so a video ad plays and arrowLeftLayout is revealed
     * later.
     */
    private final View.OnClickListener tapListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            leftSide = !leftSide;
            ((View) v.getParent()).setVisibility(View.GONE);
            if (leftSide) {
                showAdOrOverlay();
            } else {
                VideoAds.get().show();
            }
            tapCounter = TAP_WINDOW;
        }
    };

    /**
     * With adTime false, an interstitial is requested with this activity as its listener, and the
     * countdown is cut only if onAdLoaded fires. With adTime true, the cut happens at once and
     * OverlayActivity opens. adTime flips after either branch.
     */
    private void showAdOrOverlay() {
        if (!adTime) {
            Interstitial interstitial = new Interstitial(this, buildInterstitialParams());
            interstitial.setListener(this);
            interstitial.showAd();
        } else {
            reduceCountdown();
            Intent intent = new Intent(this, OverlayActivity.class);
            startActivity(intent);
        }
        adTime = !adTime;
    }

    /**
     * Same fields as the parameters elsewhere in this flow, with the "placement_i" placement
     * resource.
     */
    private AdParameters buildInterstitialParams() {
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

    @Override
    public void onAdLoaded(Interstitial interstitial) {
        // The ad network may call back on its own thread, and the countdown and its views belong
        // to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                reduceCountdown();
            }
        });
    }

    /**
     * A failed load leaves the countdown and adTime as they are.
     */
    @Override
    public void onAdLoadFailed(Interstitial interstitial) {

    }

    /**
     * Prepares video ads each time the screen becomes visible. It uses the fixed placement
     * "vr_game" instead of a resource string, and the other fields match the interstitial
     * parameters.
     */
    @Override
    protected void onStart() {
        super.onStart();
        AdParameters videoParams = new AdParameters.Builder()
                .setAppKey(getString(ResourceHelper.getIdentifier("app_key", "string", this)))
                .setPlacementKey("vr_game")
                .setPublisherId(getString(ResourceHelper.getIdentifier("user_id", "string", this)))
                .setAffId(getString(ResourceHelper.getIdentifier("aff_id", "string", this)))
                .setMarket(getString(ResourceHelper.getIdentifier("market", "string", this)))
                .setCreatedDate(StringUtils.getCreatedDate(this))
                .setCampaign(StringUtils.getCampaign(this))
                .setAdType(StringUtils.getAdType(this))
                .build();

        VideoAds.get().onStart(videoParams, this);
    }

    @Override
    protected void onDestroy() {
        // countDownTimer is always set in onCreate, so no null check is made here.
        countDownTimer.cancel();
        VideoAds.get().onStop();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Saves startProject true with commit, which writes synchronously, for InstallTypeActivity to
     * read. adpath_conv_timer defaults to true, so ADPATH_CONV is sent on the first call only,
     * after which the flag is stored as false and later calls send nothing.
     */
    private void markStarted() {
        SharedPreferences settings = getSharedPreferences("PREFERENCE", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("startProject", true);
        editor.commit();

        boolean conv_adpath = settings.getBoolean("adpath_conv_timer", true);
        if (conv_adpath) {
            editor.putBoolean("adpath_conv_timer", false);
            editor.commit();
            DebugLog.log("Interstitial", "adpath_conv_timer...");
            EventTracker.getInstance(this).sendEvent(EventTracker.Event.ADPATH_CONV, EventParams.create(this));
        }
    }
}
