package com.elrorio.adsdk.steps;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.elrorio.adsdk.ads.Interstitial;
import com.elrorio.adsdk.ads.util.DebugLog;
import com.elrorio.adsdk.ads.util.StringUtils;
import com.elrorio.adsdk.appwall.EventParams;
import com.elrorio.adsdk.appwall.apps.AppItem;
import com.elrorio.adsdk.appwall.apps.AppListAdapter;
import com.elrorio.adsdk.appwall.apps.AppListListener;
import com.elrorio.adsdk.appwall.apps.AppListLoader;
import com.elrorio.adsdk.appwall.apps.AppListParser;
import com.elrorio.adsdk.appwall.apps.AppWallManager;
import com.elrorio.adsdk.appwall.apps.InstalledAppChecker;
import com.elrorio.adsdk.model.AdParameters;
import com.elrorio.adsdk.res.ResourceHelper;
import com.elrorio.adsdk.widget.BannerView;
import com.elrorio.analytics.EventTracker;

import java.util.List;

/**
 * App wall screen. It lists apps to install and lets the user go on to the saved action once the
 * install rules in checkInstallation are met.
 */
public class AppsActivity extends BannerActivity implements AppListListener {
    private static final String DIALOG_ONE_TAG = "TAG_DIALOG_ONE";
    private static final String DIALOG_TWO_TAG = "TAG_DIALOG_TWO";
    private static final String DIALOG_THREE_TAG = "TAG_DIALOG_THREE";
    private static final String APP_INSTALL_MESSAGE = "Please install one of these apps to get your application";

    private TextView noAppsText;
    private ScrollView scrollView;
    private ListView appList;
    private Button installButton;
    private ProgressBar progressBar;

    private BannerView bannerView;
    private TextView dialogText;
    private String dialogOneText;
    private String dialogTwoText;
    private String dialogThreeText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getLayoutId("activity_appwall_new", this));

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            getPreferences(Context.MODE_PRIVATE).edit().putString(ACTION_KEY, action);
            dialogOneText = bundle.getString(DIALOG_ONE_TAG) != null ? bundle.getString(DIALOG_ONE_TAG) : "";
            dialogTwoText = bundle.getString(DIALOG_TWO_TAG) != null ? bundle.getString(DIALOG_TWO_TAG) : "";
            dialogThreeText = bundle.getString(DIALOG_THREE_TAG) != null ? bundle.getString(DIALOG_THREE_TAG) : "";
        }
        // initViews must run before setupListeners, which attaches handlers to installButton and
        // appList. The loader is started last, so its callbacks find the views ready.
        setupDrawer();
        loadBanners();
        initViews();
        initCatAnimation();
        setupListeners();
        new AppListLoader(this).execute();
    }

    private void initCatAnimation() {
        ImageView catImage = findViewById(ResourceHelper.getViewId("cat_anim_image_view", this));
        catImage.setBackgroundResource(ResourceHelper.getDrawableId("animation_cat", this));
        AnimationDrawable anim = (AnimationDrawable) catImage.getBackground();

        anim.start();

        catImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInterstitial();
            }
        });

        dialogText = findViewById(ResourceHelper.getViewId("dialog_text", this));
        startDialogTimer();
    }

    private void showInterstitial() {
        Interstitial interstitial = new Interstitial(this, createAdParameters());
        interstitial.showAd();
    }

    private AdParameters createAdParameters() {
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
     * The timer runs 8 s with 2 s ticks, about four ticks in all. Ticks 0 and 1 set new text.
     * Later ticks fall through the switch and show the text from tick 1 again.
     */
    private void startDialogTimer() {
        new CountDownTimer(8000, 2000) {
            private int step = 0;
            String rawText = null;
            String displayText = null;

            @Override
            public void onTick(long l) {
                switch (step) {
                    case 0:
                        rawText = getString(ResourceHelper.getIdentifier("appawall_great_choise", "string", AppsActivity.this));
                        // A string still holding the %%APPWALL placeholder is replaced by fixed
                        // English text rather than shown raw.
                        displayText = rawText.contains("%%APPWALL") ? "To get your app, please install one of the following apps" : rawText;
                        break;
                    case 1:
                        rawText = getString(ResourceHelper.getIdentifier("appawall_install_app", "string", AppsActivity.this));
                        displayText = rawText.contains("%%APPWALL") ? "To get your app, please install one of the following apps" : rawText;
                        break;
                    default:
                        break;
                }

                dialogText.setText(displayText);
                step++;
            }

            @Override
            public void onFinish() {

            }
        }.start();
    }

    private void setupListeners() {
        installButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkInstallation();
            }
        });

        appList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row's AppItem is read from the view tag, not from the adapter position.
                AppItem appItem = ((AppItem) view.getTag());
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appItem.getUrl()));
                startActivity(intent);
            }
        });
    }

    private void initViews() {
        DebugLog.log("CCWW", "init view");
        loadBanner();
        noAppsText = findViewById(ResourceHelper.getViewId("no_apps", this));
        scrollView = findViewById(ResourceHelper.getViewId("adblock", this));
        appList = findViewById(ResourceHelper.getViewId("listView", this));
        installButton = findViewById(ResourceHelper.getViewId("button_install", this));
        progressBar = findViewById(ResourceHelper.getViewId("progressBar", this));
    }

    /**
     * The user goes on at once when "iconv" is false, when "install" is "allow", or when "incent"
     * is false. Otherwise at least one listed app must already be installed.
     */
    private void checkInstallation() {
        DebugLog.log("CCWW", "check installation");
        SharedPreferences sharedPref = getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE);
        boolean iconVisible = sharedPref.getBoolean("iconv", true);
        String installStatus = sharedPref.getString("install", "no");
        DebugLog.log("CCWW", "iconv=" + iconVisible + " install=" + installStatus);
        if (iconVisible && !installStatus.equals("allow")) {
            boolean incentivized = sharedPref.getBoolean("incent", true);
            if (incentivized) {
                // If the in-memory list is empty, for example after the process restarted, it is
                // rebuilt from the JSON cached under "json" and stored back.
                List<AppItem> uninstalledApps = AppWallManager.getInstance().getData().getApps();

                if (uninstalledApps == null || uninstalledApps.size() == 0) {
                    String appsJson = sharedPref.getString("json", "");
                    uninstalledApps = AppListParser.parse(appsJson, getApplicationContext());
                    AppWallManager.getInstance().getData().setApps(uninstalledApps);
                }

                // With no apps to offer the user may go on; otherwise one of them must be installed
                boolean mayContinue = true;
                if (uninstalledApps != null && uninstalledApps.size() != 0) {
                    mayContinue = InstalledAppChecker.hasInstalledApp(uninstalledApps,
                            getApplicationContext());
                }

                // launchAction starts the next screen and calls finish(), but the code after it
                // still runs, so finishWithAction still records the result.
                if (mayContinue) {
                    launchAction();
                    finishWithAction();
                } else {
                    Toast.makeText(getApplicationContext(), APP_INSTALL_MESSAGE, Toast.LENGTH_SHORT).show();
                }
            } else {
                launchAction();
                finishWithAction();
            }
        } else {
            launchAction();
            finishWithAction();
        }
    }

    /**
     * "startProject" is always set to true. The ADPATH_CONV event is sent only once, because the
     * "adpath_conv_appwall" flag starts true and is cleared when it is sent.
     */
    private void finishWithAction() {
        SharedPreferences preferences = getSharedPreferences("PREFERENCE",
                Context.MODE_PRIVATE);
        Editor edit = preferences.edit();
        edit.putBoolean("startProject", true);
        edit.commit();
        boolean adpath = preferences.getBoolean("adpath_conv_appwall", true);
        if (adpath) {
            Editor edit_adpath = preferences.edit();
            edit_adpath.putBoolean("adpath_conv_appwall", false);
            edit_adpath.commit();
            DebugLog.log("Interstitial", "adpath_conv_appwall...");
            EventTracker.getInstance(this).sendEvent(EventTracker.Event.ADPATH_CONV, EventParams.create(this));
        }
    }

    private void loadBanner() {
        bannerView = findViewById(ResourceHelper
                .getViewId("banner",
                        this));
        AdParameters.Builder builder = new AdParameters.Builder();
        builder.setAppKey("net2share");
        builder.setPlacementKey("PLACEMENT_DEFAULT");
        builder.setPublisherId(getString(ResourceHelper.getIdentifier(
                "user_id", "string", this)));
        builder.setAffId(getString(ResourceHelper.getIdentifier("aff_id",
                "string", this)));

        // A missing or non-numeric age falls back to 18.
        try {
            builder.setAge(Integer.parseInt(AppWallManager.getInstance().getData()
                    .getAge()));
        } catch (NumberFormatException e) {
            builder.setAge(18);
        }

        String gender = AppWallManager.getInstance().getData().getGender();

        // Any gender value other than "male" is sent as FEMALE. Gender is left unset only when it
        // is null.
        if (gender != null) {
            builder.setGender(gender.equals("male") ? AdParameters.Gender.MALE
                    : AdParameters.Gender.FEMALE);
        }

        AdParameters parameters = builder.build();

        if (bannerView != null)
            bannerView.loadAd(parameters);
    }

    @Override
    public void onAppsLoaded(String[] strings) {
        // Only the first string of the loader result is parsed as the app list.
        List<AppItem> appItems = AppListParser.parse(strings[0], getApplicationContext());

        progressBar.setVisibility(View.GONE);

        SharedPreferences sharedPref = getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE);
        String installStatus = sharedPref.getString("install", "no");
        // When installs are already allowed, the congratulation text is shown and the list stays
        // hidden, whatever apps were loaded.
        if (installStatus.equals("allow")) {
            scrollView.setVisibility(View.VISIBLE);
            noAppsText.setText(ResourceHelper.getIdentifier("congratulation", "string", this));
        } else if (appItems != null && appItems.size() > 0) {
            // The loaded list becomes the shared copy that checkInstallation later reads.
            AppWallManager.getInstance().getData().setApps(appItems);

            appList.setVisibility(View.VISIBLE);
            appList.setAdapter(new AppListAdapter(getApplicationContext(), AppWallManager.getInstance().getData().getApps()));
        } else {
            showNoApps();
        }
    }

    @Override
    public void onAppsError(String s) {
        progressBar.setVisibility(View.GONE);
        showNoApps();
    }

    public void showNoApps() {
        scrollView.setVisibility(View.VISIBLE);

        SharedPreferences sharedPref = getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE);
        sharedPref.edit().putString("install", "allow").commit();
    }
}
