package com.elrorio.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the analytics service: it logs each event it is asked to send, with its
 * parameters, under the tag "EventTracker".
 */
public class EventTracker {
    private static final String TAG = "EventTracker";
    private static final EventTracker INSTANCE = new EventTracker();

    public enum Event {
        DOWNLOAD, CONVERSION, OPEN_APPWALL, OPEN_TIMER, ADPATH_CONV
    }

    public static EventTracker getInstance(Context context) {
        return INSTANCE;
    }

    public void sendEvent(Event event) {
        sendEvent(event.name(), Collections.<String, String>emptyMap());
    }

    public void sendEvent(Event event, Map<String, String> params) {
        sendEvent(event.name(), params);
    }

    public void sendEvent(String event, Map<String, String> params) {
        Log.i(TAG, event + " " + new TreeMap<>(params));
    }

    public void activityStart(Activity activity) {
        Log.d(TAG, "start " + activity.getClass().getSimpleName());
    }

    public void activityStop(Activity activity) {
        Log.d(TAG, "stop " + activity.getClass().getSimpleName());
    }
}
