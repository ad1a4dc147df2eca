package com.adsdk.sdk;

/**
 * Stand-in for the ad SDK's logger: hands each message to android.util.Log.
 */
public class Log {

    public static void d(String tag, String message) {
        android.util.Log.d(tag, message);
    }
}
