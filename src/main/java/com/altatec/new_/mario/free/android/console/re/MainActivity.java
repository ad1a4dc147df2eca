/*
 * Starts a game built for a separate runtime and forwards the Activity's lifecycle and input to
 * that runtime's wrapper object. onCreate first tries the wrapper class bundled inside this app.
 * Failing that, it loads the class from the installed runtime package, or shows a dialog that ends
 * the process when that package is missing. Once the class is loaded, createActivityWrapper stores
 * a wrapper in the static sAndroidActivityWrapper and InvokeWrapperOnCreate starts it. An
 * interstitial, a top banner and optional on-screen buttons are then layered over the content.
 * Nearly every callback below runs the Activity's own handling first, then passes the same
 * arguments to that wrapper, catching any exception. Launch counters kept in two preference stores
 * drive analytics events and a rate-us prompt.
 */
package com.altatec.new_.mario.free.android.console.re;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elrorio.adsdk.ads.Interstitial;
import com.elrorio.adsdk.ads.util.ScreenUtils;
import com.elrorio.adsdk.app.DebugService;
import com.elrorio.adsdk.app.OverlayActivity;
import com.elrorio.adsdk.model.AdParameters;
import com.elrorio.adsdk.widget.BannerView;
import com.elrorio.analytics.EventTracker;
import com.adobe.air.AndroidActivityWrapper;
import com.altatec.new_.mario.free.android.console.re.analytics.AdParametersHelper;
import com.altatec.new_.mario.free.android.console.re.analytics.AnalyticsHelper;

import dalvik.system.DexClassLoader;

import java.net.URISyntaxException;
import java.util.Date;
import java.util.Map;

public class MainActivity extends Activity {
	/**
	 * Fixed view ids given to views created in code, so that a later addBanner call can find the
	 * same banner and its container again with findViewById.
	 */
	private static final int BANNER_ID = 485147594;
	private static final int LAYOUT_ID = 838572345;
	private static final String LOG_TAG = "AppEntry";
	/**
	 * Static, so it outlives a single activity instance. It stays null until createActivityWrapper
	 * succeeds; until then each forwarding call below throws a NullPointerException, which its
	 * try/catch absorbs.
	 */
	private static AndroidActivityWrapper sAndroidActivityWrapper;
	private static Class<?> sAndroidActivityWrapperClass;
	private static DexClassLoader sDloader;
	private static String RUNTIME_PACKAGE_ID = "com.adobe.air";
	/**
	 * Set to true by whichever loading path first finds the wrapper class. Because it is static, a
	 * later onCreate in the same process skips the installed-runtime checks.
	 */
	private static boolean sRuntimeClassesLoaded = false;
	/**
	 * Index i pairs with labels[i] from R.array.button_labels and values[i] from R.array.buttons,
	 * so both arrays need at least eight entries. initButtons also groups these indices into
	 * on-screen containers.
	 */
	private static int[] BUTTON_IDS = { R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8 };
	/**
	 * Values read from R.string.layer_type in onCreate: 1 inflates l_buttons and 2 inflates
	 * l_buttons_joystick.
	 */
	private static final int LAYOUT_TYPE_DEFAULT = 1;
	private static final int LAYOUT_TYPE_JOYSTICK = 2;
	private LinearLayout layerTypeLayout = null;
	private int layerType;
	/**
	 * Key in this activity's own preferences (getPreferences). LAUNCH_COUNT below is a separate
	 * counter in the preference file named by NAME.
	 */
	private String COUNT_START = "countStart";
	private static String NAME = "MainActivity";
	private static String LAUNCH_COUNT = "LAUNCH_COUNT";
	private SharedPreferences preferences;
	private Button[] buttons;

	/**
	 * Turns touches on the overlay buttons into key events, using the key code that initButtons
	 * stored in each button's tag. Each event reaches the wrapper twice: once through this
	 * activity's dispatchKeyEvent override, which passes false, and once directly with true.
	 * Returning false lets the button's own touch handling, such as its pressed state, go on.
	 */
	private final View.OnTouchListener buttonOnTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Unboxing requires the tag to be set; only buttons that got this listener in
			// initButtons also got the tag.
			int keycode = (Integer) v.getTag(R.string.tag_button_keycode);
			KeyEvent keyevent;

			if (keycode != -1) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					keyevent = new KeyEvent(KeyEvent.ACTION_DOWN, keycode);
					dispatchKeyEvent(keyevent);
					sAndroidActivityWrapper.dispatchKeyEvent(keyevent, true);

					break;
				}
				case MotionEvent.ACTION_UP: {
					keyevent = new KeyEvent(KeyEvent.ACTION_UP, keycode);
					dispatchKeyEvent(keyevent);
					sAndroidActivityWrapper.dispatchKeyEvent(keyevent, true);

					break;
				}
				}
			}

			return false;
		}
	};

	/**
	 * Shows the rate-us dialog on stored counts 0, 3, 6 and so on, then saves count + 1. For
	 * example, a first call reads 0, shows the dialog and saves 1; the next call reads 1 and only
	 * saves 2. Nothing happens unless R.string.show_rate_us is exactly "on". It is called only
	 * from the service-binding branch of onCreate.
	 */
	private void checkRate() {
		String showRate = getResources().getString(R.string.show_rate_us);
		if (showRate.equals("on")) {
			SharedPreferences shPref = getSharedPreferences(NAME, MODE_PRIVATE);
			int count = shPref.getInt(LAUNCH_COUNT, 0);
			if (count % 3 == 0) {
				showRateUsDialog();
			}
			SharedPreferences.Editor editor = shPref.edit();
			editor.putInt(LAUNCH_COUNT, count + 1);
			editor.commit();
		}

	}

	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.activity_main);
		// Runs before any runtime check, so every onCreate is counted, even one that ends in the
		// install dialog.
		trackEvents();
		boolean captiveRuntimeClassesLoaded = false;

		long startTime = new Date().getTime();
		Log.i("StartupTime1", ":" + startTime);

		// Class.forName succeeds only when the runtime classes are packed into this app; on
		// success it also sets sRuntimeClassesLoaded.
		captiveRuntimeClassesLoaded = loadCaptiveRuntimeClasses();

		if (!captiveRuntimeClassesLoaded) {
			// The installed-package check is skipped when an earlier onCreate in this process
			// already loaded the classes.
			if ((sRuntimeClassesLoaded == false) && (!isRuntimeInstalled())) {
				if (isRuntimeOnExternalStorage()) {
					// Returning leaves the dialog as the only way forward; each of its buttons,
					// and cancelling it, ends the process.
					showRuntimeOnExternalStorageDialog();

					return;
				}

				showRuntimeNotInstalledDialog();

				return;
			}

			// The runtime package is installed, so its classes are loaded from its APK through a
			// DexClassLoader.
			loadSharedRuntimeDex();
		}

		// Reached with sRuntimeClassesLoaded set by either loading path. The wrapper is created
		// and started before the ads and buttons are added over its content.
		if (sRuntimeClassesLoaded) {
			createActivityWrapper(captiveRuntimeClassesLoaded);
			InvokeWrapperOnCreate();
			showInterstitial();
			addBanner();

			if (getResources().getBoolean(R.bool.btn_visibility)) {
				// Integer.valueOf throws NumberFormatException if the resource is not numeric.
				// Only 1 and 2 select a layout.
				layerType = Integer.valueOf(getString(R.string.layer_type));

				if (layerType == LAYOUT_TYPE_DEFAULT) {
					layerTypeLayout = (LinearLayout) LayoutInflater.from(getApplicationContext()).inflate(R.layout.l_buttons, null);
				} else if (layerType == LAYOUT_TYPE_JOYSTICK) {
					layerTypeLayout = (LinearLayout) LayoutInflater.from(getApplicationContext()).inflate(R.layout.l_buttons_joystick, null);
				}

				addButtons();
				initButtons();
			}
		} else {
			// Loading from the installed package failed here, so the else branch binds to the
			// runtime's service and retries the load from its onServiceConnected callback.
			if (captiveRuntimeClassesLoaded) {
				killSelf();
			} else {
				launchAIRService();
				checkRate();
			}
		}
	}

	private void initButtons() {
		// Buttons whose value in R.array.buttons is -1 are hidden and get no listener or tag. The
		// others get the touch listener, a label and their key code as a tag.
		buttons = new Button[BUTTON_IDS.length];
		String[] labels = getResources().getStringArray(R.array.button_labels);
		int[] values = getResources().getIntArray(R.array.buttons);

		for (int i = 0, n = BUTTON_IDS.length; i < n; i++) {
			buttons[i] = layerTypeLayout.findViewById(BUTTON_IDS[i]);

			if (values[i] == -1) {
				buttons[i].setVisibility(View.GONE);
			} else {
				buttons[i].setOnTouchListener(buttonOnTouchListener);
				// Labels pass through unescapeXml, so resources can write characters like & as
				// bracket tokens.
				buttons[i].setText(unescapeXml(labels[i]));
				buttons[i].setTag(R.string.tag_button_keycode, values[i]);
			}
		}

		// A container is hidden when every button in it is hidden. The default layout pairs 0-1
		// top left, 2-3 bottom left, 4-5 top right and 6-7 bottom right.
		if (buttons[0].getVisibility() == View.GONE && buttons[1].getVisibility() == View.GONE) {
			layerTypeLayout.findViewById(R.id.container_btns_top_left).setVisibility(View.GONE);
		}

		if (buttons[2].getVisibility() == View.GONE && buttons[3].getVisibility() == View.GONE) {
			layerTypeLayout.findViewById(R.id.container_btns_bottom_left).setVisibility(View.GONE);
		}

		if (layerType == LAYOUT_TYPE_DEFAULT) {
			if (buttons[6].getVisibility() == View.GONE && buttons[7].getVisibility() == View.GONE) {
				layerTypeLayout.findViewById(R.id.container_btns_bottom_right).setVisibility(View.GONE);
			}

			if (buttons[4].getVisibility() == View.GONE && buttons[5].getVisibility() == View.GONE) {
				layerTypeLayout.findViewById(R.id.container_btns_top_right).setVisibility(View.GONE);
			}
		} else if (layerType == LAYOUT_TYPE_JOYSTICK) {
			if (buttons[4].getVisibility() == View.GONE) {
				layerTypeLayout.findViewById(R.id.container_btns_top_right).setVisibility(View.GONE);
			}

			if (buttons[5].getVisibility() == View.GONE && buttons[6].getVisibility() == View.GONE && buttons[7].getVisibility() == View.GONE) {
				layerTypeLayout.findViewById(R.id.container_btns_bottom_right).setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Replaces bracket tokens with characters, e.g. "Tom [amp] Jerry" becomes "Tom & Jerry". The
	 * order of the replace calls does not matter, since no replacement character can form part of
	 * another token.
	 */
	private String unescapeXml(String s) {
		return s.replace("[amp]", "&").replace("[quote]", "'").replace("[lq]", "<").replace("[question]", "?");
	}

	/**
	 * Puts the button layer in a full-screen wrapper added over the existing content. The layer is
	 * 200 pixels tall, since LayoutParams sizes are in pixels, and it sits at the wrapper's
	 * bottom.
	 */
	private void addButtons() {
		LinearLayout wrapper = new LinearLayout(getApplicationContext());
		LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 200);
		lParams.gravity = Gravity.BOTTOM;

		LinearLayout.LayoutParams lFrameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

		wrapper.addView(layerTypeLayout, lParams);
		this.addContentView(wrapper, lFrameParams);
	}

	/**
	 * Picks the widest banner size that fits the screen width in dp, using strict comparisons. For
	 * example, 800 dp gives 728x90, 600 gives 468x60 and 360 gives 320x50. Exactly 320 dp falls
	 * through to 300x50.
	 */
	private AdParameters.AdSize getSize() {
		final double width = ScreenUtils.getScreenWidthDp(this);

		if (width > 728f) {
			return AdParameters.AdSize.BANNER_728x90;
		} else if (width > 468f) {
			return AdParameters.AdSize.BANNER_468x60;
		} else if (width > 320f) {
			return AdParameters.AdSize.BANNER_320x50;
		} else {
			return AdParameters.AdSize.BANNER_300x50;
		}
	}

	private void addBanner() {
		// Reuses the container with LAYOUT_ID if it is already in the view tree. Any old banner in
		// it is destroyed before all its views are removed, so only one BannerView remains.
		LinearLayout wrapper = getLayout(this);
		BannerView ad = wrapper.findViewById(BANNER_ID);

		if (ad != null) {
			ad.destroy();
		}

		wrapper.removeAllViews();
		ad = new BannerView(this);
		ad.setId(BANNER_ID);

		// The banner parameters come from string resources and share their keys with
		// getInterstitialParams, except for the placement key; the size comes from getSize.
		AdParameters params = new AdParameters.Builder().setAppKey(getString(R.string.app_key)).setAffId(getString(R.string.aff_id)).setPlacementKey(getString(R.string.placement))
				.setPublisherId(getString(R.string.user_id)).setMarket(getString(R.string.market)).setScaleToFit(true).setCreatedDate(getString(R.string.created_date)).setSize(getSize())
				.build();

		ad.loadAd(params);

		Resources r = getResources();
		TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, params.getSize().getHeight(), r.getDisplayMetrics());

		// The banner is centred at the top inside a container that fills the screen and is added
		// over the content.
		LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lparams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

		wrapper.addView(ad, lparams);

		LinearLayout.LayoutParams lFrameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		lFrameParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		this.addContentView(wrapper, lFrameParams);
	}

	/**
	 * Looks up the container by LAYOUT_ID among the activity's views. When none is found it
	 * returns a new container that is not yet attached.
	 */
	private synchronized LinearLayout getLayout(Activity activity) {
		LinearLayout layout = activity.findViewById(LAYOUT_ID);

		if (layout == null) {
			layout = new LinearLayout(activity);
			layout.setId(LAYOUT_ID);
		}

		return layout;
	}

	/**
	 * The interstitial is built and shown at once; onCreate calls this right after starting the
	 * wrapper.
	 */
	private void showInterstitial() {
		Interstitial interstitial = new Interstitial(this, getInterstitialParams());
		interstitial.showAd();
	}

	private AdParameters getInterstitialParams() {
		return new AdParameters.Builder().setAppKey(getString(R.string.app_key)).setPlacementKey(getString(R.string.placement_i))
				.setPublisherId(getString(R.string.user_id)).setAffId(getString(R.string.aff_id)).setCreatedDate(getString(R.string.created_date)).setMarket(getString(R.string.market))
				.build();
	}

	/**
	 * Opens OverlayActivity and finishes this activity; onBackPressed uses it before ending the
	 * process.
	 */
	private void showOverlay() {
		Intent intent = new Intent(this, OverlayActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * The counter starts at 1 when no value is stored. Each call sends "open_" plus the count and
	 * stores count + 1. On multiples of 3 it also sends a CONVERSION event and shows the rate-us
	 * dialog. For example, the third launch reads 3, sends CONVERSION, shows the dialog, sends
	 * "open_3" and stores 4.
	 */
	private void trackEvents() {
		preferences = getPreferences(MODE_PRIVATE);
		int startCount = preferences.getInt(COUNT_START, 1);

		Map<String, String> params = AnalyticsHelper.constructParams(this);

		if (startCount % 3 == 0) {
			EventTracker.getInstance(getApplicationContext()).sendEvent(EventTracker.Event.CONVERSION, params);
			showRateUsDialog();
		}
		EventTracker.getInstance(getApplicationContext()).sendEvent("open_" + startCount, params);
		startCount++;
		setStartCount(startCount);

	}

	private void showRateUsDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.rate_us)).setMessage(getResources().getString(R.string.rate_us_message))
				.setNegativeButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String appPackageName = getPackageName();
						try {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
						} catch (ActivityNotFoundException anfe) {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
						}
					}
				}).setPositiveButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						return;
					}

				});
		builder.show();
	}

	private void setStartCount(int count) {
		// commit writes synchronously, so the new count is saved before onCreate goes on.
		SharedPreferences.Editor ed = preferences.edit();
		ed.putInt(COUNT_START, count);
		ed.commit();

	}

	/**
	 * Binds to the runtime package's service. BIND_AUTO_CREATE creates the service if it is not
	 * running. Once connected, the connection is dropped at once
	 * and the runtime classes are loaded.
	 */
	private void launchAIRService() {
		Log.d(LOG_TAG, "launchAIRService");

		try {
			Intent intent = new Intent("com.adobe.air.AIRServiceAction");
			// An explicit class name inside the runtime package, so the intent can resolve only to
			// that package's service.
			intent.setClassName(RUNTIME_PACKAGE_ID, "com.adobe.air.AIRService");

			bindService(intent, new ServiceConnection() {
				public void onServiceConnected(ComponentName componentName, IBinder service) {
					unbindService(this);
					loadSharedRuntimeDex();
					// Passing false creates the wrapper from the runtime package's class.
					createActivityWrapper(false);

					// If loading failed, createActivityWrapper(false) has already logged the
					// resulting exception, and the wrapper is not started here.
					if (sRuntimeClassesLoaded) {
						InvokeWrapperOnCreate();
					}
				}

				public void onServiceDisconnected(ComponentName componentName) {
				}
			}, Context.BIND_AUTO_CREATE);
			return;
		} catch (Exception localException) {
			Log.d(LOG_TAG, Log.getStackTraceString(localException));
		}
	}

	public boolean onCreateOptionsMenu(Menu paramMenu) {
		getMenuInflater().inflate(R.menu.main, paramMenu);
		return true;
	}

	/**
	 * Returns true exactly when Class.forName finds the class in this app's own class loader.
	 * Class.forName throws rather than returning null, so a true result also means
	 * sRuntimeClassesLoaded is set.
	 */
	private boolean loadCaptiveRuntimeClasses() {
		Log.d(LOG_TAG, "loadCaptiveRuntimeClasses");
		boolean loaded = false;

		try {
			sAndroidActivityWrapperClass = Class.forName("com.adobe.air.AndroidActivityWrapper");
			loaded = true;

			if (sAndroidActivityWrapperClass != null) {
				sRuntimeClassesLoaded = true;
			}
		} catch (Exception localException) {
			Log.d(LOG_TAG, Log.getStackTraceString(localException));
		}

		return loaded;
	}

	/**
	 * getPackageInfo throws NameNotFoundException when the package is absent, which is the only
	 * path that returns false.
	 */
	private boolean isRuntimeInstalled() {
		Log.d(LOG_TAG, "isRuntimeInstalled");
		PackageManager manager = getPackageManager();
		boolean status = false;

		try {
			manager.getPackageInfo(RUNTIME_PACKAGE_ID, PackageManager.GET_GIDS);
			status = true;
		} catch (PackageManager.NameNotFoundException nnfe) {
			Log.d(LOG_TAG, "isRuntimeInstalled - false");
		}

		return status;
	}

	/**
	 * GET_UNINSTALLED_PACKAGES also returns packages that still have data directories. The bit
	 * test checks whether the package lives on external storage; a lookup failure counts as not
	 * external.
	 */
	private boolean isRuntimeOnExternalStorage() {
		Log.d(LOG_TAG, "isRuntimeOnExternalStorage");
		PackageManager manager = getPackageManager();

		try {
			ApplicationInfo appInfo = manager.getApplicationInfo(RUNTIME_PACKAGE_ID, PackageManager.GET_UNINSTALLED_PACKAGES);

			if ((appInfo.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) == ApplicationInfo.FLAG_EXTERNAL_STORAGE) {
				return true;
			}
		} catch (PackageManager.NameNotFoundException nnfe) {
			Log.d(LOG_TAG, "isRuntimeOnExternalStorage - false");
		}

		return false;
	}

	/**
	 * The message joins two strings. The title and button ids are found by name with
	 * getIdentifier, which yields 0 for a name that does not exist.
	 */
	private void showRuntimeNotInstalledDialog() {
		String message = getResources().getString(R.string.text_runtime_required);
		message += getResources().getString(R.string.text_install_runtime);

		showDialog(getResources().getIdentifier("title_adobe_air", "string", getPackageName()), message, getResources().getIdentifier("button_install", "string", getPackageName()), getResources()
				.getIdentifier("button_exit", "string", getPackageName()));
	}

	private void showRuntimeOnExternalStorageDialog() {
		Log.d(LOG_TAG, "isRuntimeOnExternalStorage");
		String message = getResources().getString(R.string.text_runtime_required);
		message += getResources().getString(R.string.text_runtime_on_external_storage);

		showDialog(getResources().getIdentifier("title_adobe_air", "string", getPackageName()), message, getResources().getIdentifier("button_install", "string", getPackageName()), getResources()
				.getIdentifier("button_exit", "string", getPackageName()));
	}

	/**
	 * Every exit from this dialog ends the process with System.exit(0). The install button first
	 * tries to open a store page for the runtime.
	 */
	private void showDialog(int title, String message, int positive_button, int negative_button) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton(positive_button, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				launchMarketPlaceForAIR();
				System.exit(0);
			}
		});
		builder.setNegativeButton(negative_button, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				System.exit(0);
			}
		});
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				System.exit(0);
			}
		});
		builder.show();
	}

	@SuppressLint("NewApi")
	private void loadSharedRuntimeDex() {
		Log.d(LOG_TAG, "loadSharedRuntimeDex");

		try {
			if (!sRuntimeClassesLoaded) {
				// CONTEXT_INCLUDE_CODE with CONTEXT_IGNORE_SECURITY lets the other package's context,
				// and a class loader holding its code, be created from this app.
				Context runtimeContext = createPackageContext(RUNTIME_PACKAGE_ID, Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
				sDloader = new DexClassLoader(runtimeContext.getPackageCodePath(), getFilesDir().getAbsolutePath(), null, runtimeContext.getClassLoader());
				sAndroidActivityWrapperClass = sDloader.loadClass("com.adobe.air.AndroidActivityWrapper");

				if (sAndroidActivityWrapperClass != null) {
					sRuntimeClassesLoaded = true;
				}
			}
		} catch (Exception localException) {
			Log.d(LOG_TAG, Log.getStackTraceString(localException));
		}
	}

	/**
	 * For the bundled runtime, if creation with this activity throws, a second attempt uses a bare
	 * Activity. For the installed runtime, the wrapper is created through the class loaded from
	 * its package.
	 */
	private void createActivityWrapper(boolean captiveRuntime) {
		Log.d(LOG_TAG, "createActivityWrapper");

		if (captiveRuntime) {
			try {
				sAndroidActivityWrapper = AndroidActivityWrapper.CreateAndroidActivityWrapper(this, captiveRuntime);
			} catch (Exception exception) {
				sAndroidActivityWrapper = AndroidActivityWrapper.CreateAndroidActivityWrapper(new Activity(), captiveRuntime);
				Log.e(LOG_TAG, Log.getStackTraceString(exception));
			}
		} else {
			try {
				// Calls the static factory by reflection, so invoke gets null as its target. If
				// the class was never loaded, getMethod on null throws, and the exception is
				// logged.
				sAndroidActivityWrapper = (AndroidActivityWrapper) sAndroidActivityWrapperClass.getMethod("CreateAndroidActivityWrapper", Activity.class, boolean.class).invoke(null, this, captiveRuntime);
			} catch (Exception exception) {
				Log.e(LOG_TAG, Log.getStackTraceString(exception));
			}
		}
	}

	/**
	 * Starts the wrapper with five fixed string arguments. If anything throws, including a null
	 * wrapper, a full-screen Button is added over the content after the log.
	 */
	private void InvokeWrapperOnCreate() {
		Log.d(LOG_TAG, "InvokeWrapperOnCreate");

		try {
			String args[] = new String[5];
			args[0] = "";
			args[1] = "";
			args[2] = "-nodebug";
			args[3] = String.valueOf(false);
			args[4] = String.valueOf(false);

			sAndroidActivityWrapper.onCreate(this, args);
		} catch (Exception localException) {
			Log.d(LOG_TAG, Log.getStackTraceString(localException));
			addContentView(new Button(getApplicationContext()), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		}
	}

	/**
	 * Kills this app's own process by its pid, so nothing after this call is expected to run.
	 */
	private static void killSelf() {
		Log.d(LOG_TAG, "BURN MAZAFAKA BURN!!!!!!!");
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * Reads airDownloadURL from this activity's manifest meta-data. When that entry or the
	 * meta-data is missing, it opens the store entry for RUNTIME_PACKAGE_ID instead.
	 */
	private void launchMarketPlaceForAIR() {
		try {
			String marketURL = null;
			PackageManager manager = getPackageManager();
			ActivityInfo info = manager.getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
			Bundle aBundle = info.metaData;

			if (aBundle != null) {
				marketURL = (String) aBundle.get("airDownloadURL");
			}

			if (marketURL == null) {
				marketURL = "market://details?id=" + RUNTIME_PACKAGE_ID;
			}

			try {
				openUrl(Intent.ACTION_VIEW, marketURL);
			} catch (Exception exception) {
			}
		} catch (PackageManager.NameNotFoundException localException) {
			Log.d(LOG_TAG, Log.getStackTraceString(localException));
		}
	}

	/**
	 * Parses the text as an intent URI, sets the action and FLAG_ACTIVITY_NEW_TASK, then starts
	 * it. A bad URI or a missing handler is only logged.
	 */
	private void openUrl(String action, String targetUrl) {
		try {
			startActivity(Intent.parseUri(targetUrl, 0).setAction(action).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		} catch (ActivityNotFoundException e) {
			Log.d(LOG_TAG, Log.getStackTraceString(e));
		} catch (URISyntaxException e) {
			Log.d(LOG_TAG, Log.getStackTraceString(e));
		}
	}

	public boolean dispatchKeyEvent(KeyEvent paramKeyEvent) {
		// The Activity's normal dispatch runs first, so the views and the key callbacks below see
		// the event before the extra handling here.
		super.dispatchKeyEvent(paramKeyEvent);

		try {
			// Because down and up both pass through here, onBackPressed can run for each of them.
			if (paramKeyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				onBackPressed();
			}

			// A volume key press sets the music stream volume directly, one step from its current
			// level, kept within 0 and the stream's maximum
			AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

			// Volume up on key down: for example, at 7 of 15 it sets 8, and at 15 it sets 15
			// again. Flag 0 means no system volume UI is shown.
			if (paramKeyEvent.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP && paramKeyEvent.getAction() == KeyEvent.ACTION_DOWN) {
				int musicVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

				if (musicVolume < audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)) {
					musicVolume = musicVolume + 1;
				}

				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, musicVolume, 0);
			}

			if (paramKeyEvent.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN && paramKeyEvent.getAction() == KeyEvent.ACTION_DOWN) {
				int musicVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

				if (musicVolume > 0) {
					musicVolume = musicVolume - 1;
				}

				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, musicVolume, 0);
			}

			// The wrapper always gets the event with false, after the volume handling.
			sAndroidActivityWrapper.dispatchKeyEvent(paramKeyEvent, false);
		} catch (Exception localException) {
			Log.d(LOG_TAG, Log.getStackTraceString(localException));
		}

		// Returns true whatever happened above, so every key event counts as handled.
		return true;
	}

	public boolean onTouchEvent(MotionEvent paramMotionEvent) {
		boolean response = super.onTouchEvent(paramMotionEvent);

		try {
			// Like most forwarding methods below, the Activity's result is passed to the wrapper
			// as an extra argument and returned unchanged, so the wrapper cannot change it.
			sAndroidActivityWrapper.onTouchEvent(paramMotionEvent, response);
		} catch (Exception localException) {
			Log.d(LOG_TAG, Log.getStackTraceString(localException));
		}

		return response;
	}

	public boolean onTrackballEvent(MotionEvent paramMotionEvent) {
		boolean response = super.onTrackballEvent(paramMotionEvent);

		try {
			sAndroidActivityWrapper.onTrackballEvent(paramMotionEvent, response);
		} catch (Exception localException) {
			Log.d(LOG_TAG, Log.getStackTraceString(localException));
		}

		return response;
	}

	public void onUserInteraction() {
		super.onUserInteraction();

		try {
			sAndroidActivityWrapper.onUserInteraction();
		} catch (Exception localException) {
			Log.d(LOG_TAG, Log.getStackTraceString(localException));
		}
	}

	protected void onUserLeaveHint() {
		super.onUserLeaveHint();

		try {
			sAndroidActivityWrapper.onUserLeaveHint();
		} catch (Exception localException) {
			Log.d(LOG_TAG, Log.getStackTraceString(localException));
		}
	}

	public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
		// Void callbacks follow the same order: the Activity's handling first, then the wrapper,
		// with failures logged.
		super.onWindowAttributesChanged(params);

		try {
			sAndroidActivityWrapper.onWindowAttributesChanged(params);
		} catch (Exception localException) {
			Log.d(LOG_TAG, Log.getStackTraceString(localException));
		}
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		try {
			sAndroidActivityWrapper.onWindowFocusChanged(hasFocus);
		} catch (Exception localException) {
			Log.d(LOG_TAG, Log.getStackTraceString(localException));
		}
	}

	@SuppressLint("NewApi")
	public boolean dispatchGenericMotionEvent(MotionEvent motionEvent) {
		boolean response = super.dispatchGenericMotionEvent(motionEvent);

		try {
			// Unlike the other forwarding methods, it passes sRuntimeClassesLoaded instead of the
			// super result and drops exceptions without logging them.
			sAndroidActivityWrapper.dispatchGenericMotionEvent(motionEvent, sRuntimeClassesLoaded);
		} catch (Exception localException) {
		}

		return response;
	}

	public boolean onCreatePanelMenu(int paramInt, Menu paramMenu) {
		boolean response = super.onCreatePanelMenu(paramInt, paramMenu);

		try {
			sAndroidActivityWrapper.onCreatePanelMenu(paramInt, paramMenu, response);
		} catch (Exception localException) {
			Log.d(LOG_TAG, Log.getStackTraceString(localException));
		}

		return response;
	}

	public View onCreatePanelView(int paramInt) {
		View response = super.onCreatePanelView(paramInt);

		try {
			sAndroidActivityWrapper.onCreatePanelView(paramInt, response);
		} catch (Exception localException) {
			Log.d(LOG_TAG, Log.getStackTraceString(localException));
		}

		return response;
	}

	public boolean onCreateThumbnail(Bitmap paramBitmap, Canvas paramCanvas) {
		// Only the Activity's handling runs; the wrapper is not told.
		return super.onCreateThumbnail(paramBitmap, paramCanvas);
	}

	public View onCreateView(String paramString, Context paramContext, AttributeSet paramAttributeSet) {
		View response = super.onCreateView(paramString, paramContext, paramAttributeSet);

		try {
			sAndroidActivityWrapper.onCreateView(paramString, paramContext, paramAttributeSet, response);
		} catch (Exception localException) {
			Log.d(LOG_TAG, Log.getStackTraceString(localException));
		}

		return response;
	}

	public void onDestroy() {
		// super.onDestroy runs before the wrapper gets the call.
		super.onDestroy();

		try {
			sAndroidActivityWrapper.onDestroy();
		} catch (Exception localException) {
			Log.d(LOG_TAG, Log.getStackTraceString(localException));
		}
	}

	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		try {
			sAndroidActivityWrapper.onDetachedFromWindow();
		} catch (Exception localException) {
			Log.d(LOG_TAG, Log.getStackTraceString(localException));
		}
	}

	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
		boolean response = super.onKeyDown(paramInt, paramKeyEvent);

		try {
			sAndroidActivityWrapper.onKeyDown(paramInt, paramKeyEvent, response);
		} catch (Exception localException) {
			Log.d(LOG_TAG, Log.getStackTraceString(localException));
		}

		return response;
	}

	public boolean onKeyLongPress(int paramInt, KeyEvent paramKeyEvent) {
		boolean response = super.onKeyLongPress(paramInt, paramKeyEvent);

		try {
			sAndroidActivityWrapper.onKeyLongPress(paramInt, paramKeyEvent, response);
		} catch (Exception localException) {
			Log.d(LOG_TAG, Log.getStackTraceString(localException));
		}

		return response;
	}

	public boolean onKeyMultiple(int paramInt1, int paramInt2, KeyEvent paramKeyEvent) {
		boolean response = super.onKeyMultiple(paramInt1, paramInt2, paramKeyEvent);

		try {
			sAndroidActivityWrapper.onKeyMultiple(paramInt1, paramInt2, paramKeyEvent, response);
		} catch (Exception localException) {
			Log.d(LOG_TAG, Log.getStackTraceString(localException));
		}

		return response;
	}

	public boolean onKeyUp(int paramInt, KeyEvent paramKeyEvent) {
		boolean response = super.onKeyUp(paramInt, paramKeyEvent);

		try {
			sAndroidActivityWrapper.onKeyUp(paramInt, paramKeyEvent, response);
		} catch (Exception localException) {
			Log.d(LOG_TAG, Log.getStackTraceString(localException));
		}
		return response;
	}

	/**
	 * Only the wrapper is called here; a failure is logged.
	 */
	public void onLowMemory() {
		try {
			sAndroidActivityWrapper.onLowMemory();
		} catch (Exception localException) {
			Log.d(LOG_TAG, Log.getStackTraceString(localException));
		}
	}

	public boolean onMenuItemSelected(int paramInt, MenuItem paramMenuItem) {
		boolean response = super.onMenuItemSelected(paramInt, paramMenuItem);

		try {
			sAndroidActivityWrapper.onMenuItemSelected(paramInt, paramMenuItem, response);
		} catch (Exception localException) {
			Log.d(LOG_TAG, Log.getStackTraceString(localException));
		}
		return response;
	}

	public boolean onMenuOpened(int paramInt, Menu paramMenu) {
		boolean response = super.onMenuOpened(paramInt, paramMenu);

		try {
			sAndroidActivityWrapper.onMenuOpened(paramInt, paramMenu, response);
		} catch (Exception localException) {
			Log.d(LOG_TAG, Log.getStackTraceString(localException));
		}

		return response;
	}

	protected void onNewIntent(Intent paramIntent) {
		super.onNewIntent(paramIntent);

		try {
			sAndroidActivityWrapper.onNewIntent(paramIntent);
		} catch (Exception localException) {
			Log.d(LOG_TAG, Log.getStackTraceString(localException));
		}
	}

	public boolean onOptionsItemSelected(MenuItem paramMenuItem) {
		boolean response = super.onOptionsItemSelected(paramMenuItem);

		try {
			sAndroidActivityWrapper.onOptionsItemSelected(paramMenuItem, response);
		} catch (Exception localException) {
			Log.d(LOG_TAG, Log.getStackTraceString(localException));
		}

		return response;
	}

	public void onOptionsMenuClosed(Menu paramMenu) {
		super.onOptionsMenuClosed(paramMenu);

		try {
			sAndroidActivityWrapper.onOptionsMenuClosed(paramMenu);
		} catch (Exception localException) {
			Log.d(LOG_TAG, Log.getStackTraceString(localException));
		}
	}

	public void onPanelClosed(int paramInt, Menu paramMenu) {
		super.onPanelClosed(paramInt, paramMenu);
		try {
			sAndroidActivityWrapper.onPanelClosed(paramInt, paramMenu);
		} catch (Exception localException) {
			Log.d(LOG_TAG, Log.getStackTraceString(localException));
		}
	}

	public void onPause() {
		super.onPause();
		// Starts DebugService with the ad parameters built for "f_game" whenever the activity
		// pauses; onResume stops it again.
		DebugService.start(this, AdParametersHelper.getParams(this, "f_game"));

		try {
			// The wrapper is paused only when its classes were loaded, which onResume mirrors.
			if (sRuntimeClassesLoaded) {
				sAndroidActivityWrapper.onPause();
			}
		} catch (Exception localException) {
			Log.d(LOG_TAG, Log.getStackTraceString(localException));
		}

	}

	protected void onPostCreate(Bundle paramBundle) {
		super.onPostCreate(paramBundle);

		try {
			sAndroidActivityWrapper.onPostCreate(paramBundle);
		} catch (Exception localException) {
			Log.d(LOG_TAG, Log.getStackTraceString(localException));
		}

	}

	protected void onPostResume() {
		super.onPostResume();

		try {
			sAndroidActivityWrapper.onPostResume();
		} catch (Exception localException) {
			Log.d(LOG_TAG, Log.getStackTraceString(localException));
		}
	}

	protected void onPrepareDialog(int paramInt, Dialog paramDialog) {
		super.onPrepareDialog(paramInt, paramDialog);

		try {
			sAndroidActivityWrapper.onPrepareDialog(paramInt, paramDialog);
		} catch (Exception localException) {
			Log.d(LOG_TAG, Log.getStackTraceString(localException));
		}
	}

	protected void onPrepareDialog(int paramInt, Dialog paramDialog, Bundle paramBundle) {
		super.onPrepareDialog(paramInt, paramDialog, paramBundle);
		try {
			sAndroidActivityWrapper.onPrepareDialog(paramInt, paramDialog, paramBundle);
		} catch (Exception localException) {
			Log.d(LOG_TAG, Log.getStackTraceString(localException));
		}
	}

	public boolean onPrepareOptionsMenu(Menu paramMenu) {
		boolean response = super.onPrepareOptionsMenu(paramMenu);

		try {
			sAndroidActivityWrapper.onPrepareOptionsMenu(paramMenu, response);
		} catch (Exception localException) {
			Log.d(LOG_TAG, Log.getStackTraceString(localException));
		}

		return response;
	}

	public boolean onPreparePanel(int paramInt, View paramView, Menu paramMenu) {
		boolean response = super.onPreparePanel(paramInt, paramView, paramMenu);

		try {
			sAndroidActivityWrapper.onPreparePanel(paramInt, paramView, paramMenu, response);
		} catch (Exception localException) {
			Log.d(LOG_TAG, Log.getStackTraceString(localException));
		}

		return response;
	}

	public void onRestart() {
		super.onRestart();

		try {
			sAndroidActivityWrapper.onRestart();
		} catch (Exception localException) {
			Log.d(LOG_TAG, Log.getStackTraceString(localException));
		}
	}

	protected void onRestoreInstanceState(Bundle paramBundle) {
		super.onRestoreInstanceState(paramBundle);

		try {
			sAndroidActivityWrapper.onRestoreInstanceState(paramBundle);
		} catch (Exception localException) {
			Log.d(LOG_TAG, Log.getStackTraceString(localException));
		}
	}

	public void onResume() {
		super.onResume();
		// Stops the service that onPause started, before the wrapper resumes.
		DebugService.stop(this);

		try {
			if (sRuntimeClassesLoaded) {
				sAndroidActivityWrapper.onResume();
			}
		} catch (Exception localException) {
			Log.d(LOG_TAG, Log.getStackTraceString(localException));
		}
	}

	public Object onRetainNonConfigurationInstance() {
		Object response = super.onRetainNonConfigurationInstance();

		try {
			sAndroidActivityWrapper.onRetainNonConfigurationInstance(response);
		} catch (Exception localException) {
			Log.d(LOG_TAG, Log.getStackTraceString(localException));
		}

		return response;
	}

	protected void onSaveInstanceState(Bundle paramBundle) {
		super.onSaveInstanceState(paramBundle);

		try {
			sAndroidActivityWrapper.onSaveInstanceState(paramBundle);
		} catch (Exception localException) {
			Log.d(LOG_TAG, Log.getStackTraceString(localException));
		}
	}

	public boolean onSearchRequested() {
		boolean response = super.onSearchRequested();

		try {
			sAndroidActivityWrapper.onSearchRequested(response);
		} catch (Exception localException) {
			Log.d(LOG_TAG, Log.getStackTraceString(localException));
		}

		return response;
	}

	public void onStart() {
		super.onStart();
		// The EventTracker start and stop calls are paired across onStart and onStop. onStart does
		// not forward to the wrapper, while onStop does.
		EventTracker.getInstance(this).activityStart(this);
	}

	public void onStop() {
		super.onStop();
		EventTracker.getInstance(this).activityStop(this);

		try {
			sAndroidActivityWrapper.onStop();
		} catch (Exception localException) {
			Log.d(LOG_TAG, Log.getStackTraceString(localException));
		}
	}

	protected void onTitleChanged(CharSequence paramCharSequence, int paramInt) {
		super.onTitleChanged(paramCharSequence, paramInt);

		try {
			sAndroidActivityWrapper.onTitleChanged(paramCharSequence, paramInt);
		} catch (Exception localException) {
			Log.d(LOG_TAG, Log.getStackTraceString(localException));
		}
	}

	public void onCreateContextMenu(ContextMenu paramContextMenu, View paramView, ContextMenu.ContextMenuInfo paramContextMenuInfo) {
		super.onCreateContextMenu(paramContextMenu, paramView, paramContextMenuInfo);

		try {
			sAndroidActivityWrapper.onCreateContextMenu(paramContextMenu, paramView, paramContextMenuInfo);
		} catch (Exception localException) {
			Log.d(LOG_TAG, Log.getStackTraceString(localException));
		}

	}

	public CharSequence onCreateDescription() {
		CharSequence response = super.onCreateDescription();

		try {
			sAndroidActivityWrapper.onCreateDescription(response);
		} catch (Exception localException) {
			Log.d(LOG_TAG, Log.getStackTraceString(localException));
		}

		return response;
	}

	protected Dialog onCreateDialog(int paramInt) {
		Dialog response = super.onCreateDialog(paramInt);

		try {
			sAndroidActivityWrapper.onCreateDialog(paramInt, response);
		} catch (Exception localException) {
			Log.d(LOG_TAG, Log.getStackTraceString(localException));
		}

		return response;
	}

	protected Dialog onCreateDialog(int paramInt, Bundle paramBundle) {
		Dialog response = super.onCreateDialog(paramInt, paramBundle);

		try {
			// Forwards only the id and the super result, the same way as the one-argument form
			// above.
			sAndroidActivityWrapper.onCreateDialog(paramInt, response);
		} catch (Exception localException) {
			Log.d(LOG_TAG, Log.getStackTraceString(localException));
		}

		return response;
	}

	public void finishActivityFromChild(Activity paramActivity, int paramInt) {
		super.finishActivityFromChild(paramActivity, paramInt);

		try {
			sAndroidActivityWrapper.finishActivityFromChild(paramActivity, paramInt);
		} catch (Exception localException) {
			Log.d(LOG_TAG, Log.getStackTraceString(localException));
		}

	}

	public void finishFromChild(Activity paramActivity) {
		super.finishFromChild(paramActivity);

		try {
			sAndroidActivityWrapper.finishFromChild(paramActivity);
		} catch (Exception localException) {
			Log.d(LOG_TAG, Log.getStackTraceString(localException));
		}
	}

	protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent) {

		try {
			// Forwarded only when the runtime classes were loaded; the Activity's own handling is
			// not called.
			if (sRuntimeClassesLoaded) {
				sAndroidActivityWrapper.onActivityResult(paramInt1, paramInt2, paramIntent);
			}
		} catch (Exception localException) {
			Log.d(LOG_TAG, Log.getStackTraceString(localException));
		}
	}

	protected void onApplyThemeResource(Resources.Theme paramTheme, int paramInt, boolean paramBoolean) {
		super.onApplyThemeResource(paramTheme, paramInt, paramBoolean);

		try {
			sAndroidActivityWrapper.onApplyThemeResource(paramTheme, paramInt, paramBoolean);
		} catch (Exception localException) {
			Log.d(LOG_TAG, Log.getStackTraceString(localException));
		}

	}

	public void onAttachedToWindow() {
		super.onAttachedToWindow();

		try {
			sAndroidActivityWrapper.onAttachedToWindow();
		} catch (Exception localException) {
			Log.d(LOG_TAG, Log.getStackTraceString(localException));
		}

	}

	public void onBackPressed() {
		// The steps run in order: the Activity's back handling, the overlay start, the wrapper's
		// back handling, and finally killSelf, which ends the process.
		super.onBackPressed();
		showOverlay();

		try {
			sAndroidActivityWrapper.onBackPressed();
		} catch (Exception localException) {
			Log.d(LOG_TAG, Log.getStackTraceString(localException));
		}

		killSelf();
	}

	protected void onChildTitleChanged(Activity paramActivity, CharSequence paramCharSequence) {
		super.onChildTitleChanged(paramActivity, paramCharSequence);

		try {
			sAndroidActivityWrapper.onChildTitleChanged(paramActivity, paramCharSequence);
		} catch (Exception localException) {
			Log.d(LOG_TAG, Log.getStackTraceString(localException));
		}

	}

	public void onConfigurationChanged(Configuration paramConfiguration) {
		super.onConfigurationChanged(paramConfiguration);

		try {
			// The wrapper learns of configuration changes only after the Activity has applied
			// them.
			sAndroidActivityWrapper.onConfigurationChanged(paramConfiguration);
		} catch (Exception localException) {
			Log.d(LOG_TAG, Log.getStackTraceString(localException));
		}
	}

	public void onContentChanged() {
		super.onContentChanged();

		try {
			sAndroidActivityWrapper.onContentChanged();
		} catch (Exception localException) {
			Log.d(LOG_TAG, Log.getStackTraceString(localException));
		}

	}

	public boolean onContextItemSelected(MenuItem paramMenuItem) {
		boolean response = super.onContextItemSelected(paramMenuItem);

		try {
			// The context-menu result from the Activity is passed on and returned unchanged, like
			// the other menu callbacks.
			sAndroidActivityWrapper.onContextItemSelected(paramMenuItem, response);
		} catch (Exception localException) {
			Log.d(LOG_TAG, Log.getStackTraceString(localException));
		}

		return response;
	}

	public void onContextMenuClosed(Menu paramMenu) {
		super.onContextMenuClosed(paramMenu);

		try {
			sAndroidActivityWrapper.onContextMenuClosed(paramMenu);
		} catch (Exception localException) {
			Log.d(LOG_TAG, Log.getStackTraceString(localException));
		}
	}

}
