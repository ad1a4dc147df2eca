/*
 * Unlike the AIR runtime's wrapper, which starts and runs the app's content, these calls drive no
 * runtime. Each call ignores its handled flag and other arguments, and onCreate ignores its
 * activity, keeping the one given to the factory.
 */
package com.adobe.air;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.util.Arrays;

/**
 * Stand-in for the game runtime's activity wrapper. The runtime itself is not bundled: the wrapper
 * logs, under the tag "AIR", each call that the game screen forwards to it, key events with their
 * action and key code.
 */
public class AndroidActivityWrapper {
	private static final String TAG = "AIR";

	private final Activity activity;

	private AndroidActivityWrapper(Activity activity) {
		this.activity = activity;
	}

	public static AndroidActivityWrapper CreateAndroidActivityWrapper(Activity activity, boolean captiveRuntime) {
		Log.i(TAG, "created, captive runtime " + captiveRuntime);
		return new AndroidActivityWrapper(activity);
	}

	public Activity getActivity() {
		return activity;
	}

	public void onCreate(Activity activity, String[] args) {
		log("onCreate " + Arrays.toString(args));
	}

	public void dispatchKeyEvent(KeyEvent event, boolean handled) {
		logKey("dispatchKeyEvent", event);
	}

	public void onTouchEvent(MotionEvent event, boolean handled) {
		log("onTouchEvent");
	}

	public void onTrackballEvent(MotionEvent event, boolean handled) {
		log("onTrackballEvent");
	}

	public void onUserInteraction() {
		log("onUserInteraction");
	}

	public void onUserLeaveHint() {
		log("onUserLeaveHint");
	}

	public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
		log("onWindowAttributesChanged");
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		log("onWindowFocusChanged");
	}

	public void dispatchGenericMotionEvent(MotionEvent event, boolean handled) {
		log("dispatchGenericMotionEvent");
	}

	public void onCreatePanelMenu(int featureId, Menu menu, boolean handled) {
		log("onCreatePanelMenu");
	}

	public void onCreatePanelView(int featureId, View view) {
		log("onCreatePanelView");
	}

	public void onCreateView(String name, Context context, AttributeSet attrs, View view) {
		log("onCreateView");
	}

	public void onDestroy() {
		log("onDestroy");
	}

	public void onDetachedFromWindow() {
		log("onDetachedFromWindow");
	}

	public void onKeyDown(int keyCode, KeyEvent event, boolean handled) {
		logKey("onKeyDown", event);
	}

	public void onKeyLongPress(int keyCode, KeyEvent event, boolean handled) {
		logKey("onKeyLongPress", event);
	}

	public void onKeyMultiple(int keyCode, int count, KeyEvent event, boolean handled) {
		logKey("onKeyMultiple", event);
	}

	public void onKeyUp(int keyCode, KeyEvent event, boolean handled) {
		logKey("onKeyUp", event);
	}

	public void onLowMemory() {
		log("onLowMemory");
	}

	public void onMenuItemSelected(int featureId, MenuItem item, boolean handled) {
		log("onMenuItemSelected");
	}

	public void onMenuOpened(int featureId, Menu menu, boolean handled) {
		log("onMenuOpened");
	}

	public void onNewIntent(Intent intent) {
		log("onNewIntent");
	}

	public void onOptionsItemSelected(MenuItem item, boolean handled) {
		log("onOptionsItemSelected");
	}

	public void onOptionsMenuClosed(Menu menu) {
		log("onOptionsMenuClosed");
	}

	public void onPanelClosed(int featureId, Menu menu) {
		log("onPanelClosed");
	}

	public void onPause() {
		log("onPause");
	}

	public void onPostCreate(Bundle state) {
		log("onPostCreate");
	}

	public void onPostResume() {
		log("onPostResume");
	}

	public void onPrepareDialog(int id, Dialog dialog) {
		log("onPrepareDialog");
	}

	public void onPrepareDialog(int id, Dialog dialog, Bundle args) {
		log("onPrepareDialog");
	}

	public void onPrepareOptionsMenu(Menu menu, boolean handled) {
		log("onPrepareOptionsMenu");
	}

	public void onPreparePanel(int featureId, View view, Menu menu, boolean handled) {
		log("onPreparePanel");
	}

	public void onRestart() {
		log("onRestart");
	}

	public void onRestoreInstanceState(Bundle state) {
		log("onRestoreInstanceState");
	}

	public void onResume() {
		log("onResume");
	}

	public void onRetainNonConfigurationInstance(Object instance) {
		log("onRetainNonConfigurationInstance");
	}

	public void onSaveInstanceState(Bundle state) {
		log("onSaveInstanceState");
	}

	public void onSearchRequested(boolean handled) {
		log("onSearchRequested");
	}

	public void onStop() {
		log("onStop");
	}

	public void onTitleChanged(CharSequence title, int color) {
		log("onTitleChanged");
	}

	public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo info) {
		log("onCreateContextMenu");
	}

	public void onCreateDescription(CharSequence description) {
		log("onCreateDescription");
	}

	public void onCreateDialog(int id, Dialog dialog) {
		log("onCreateDialog");
	}

	public void finishActivityFromChild(Activity child, int requestCode) {
		log("finishActivityFromChild");
	}

	public void finishFromChild(Activity child) {
		log("finishFromChild");
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		log("onActivityResult");
	}

	public void onApplyThemeResource(Resources.Theme theme, int resid, boolean first) {
		log("onApplyThemeResource");
	}

	public void onAttachedToWindow() {
		log("onAttachedToWindow");
	}

	public void onBackPressed() {
		log("onBackPressed");
	}

	public void onChildTitleChanged(Activity child, CharSequence title) {
		log("onChildTitleChanged");
	}

	public void onConfigurationChanged(Configuration configuration) {
		log("onConfigurationChanged");
	}

	public void onContentChanged() {
		log("onContentChanged");
	}

	public void onContextItemSelected(MenuItem item, boolean handled) {
		log("onContextItemSelected");
	}

	public void onContextMenuClosed(Menu menu) {
		log("onContextMenuClosed");
	}

	private void logKey(String call, KeyEvent event) {
		log(call + (event.getAction() == KeyEvent.ACTION_DOWN ? " down " : " up ") + event.getKeyCode());
	}

	private void log(String call) {
		Log.i(TAG, call);
	}
}
