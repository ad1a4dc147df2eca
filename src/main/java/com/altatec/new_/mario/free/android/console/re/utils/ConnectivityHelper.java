/*
 * Counts the network as connected when an active network exists and its state is neither
 * DISCONNECTED nor DISCONNECTING. CONNECTING, CONNECTED, SUSPENDED and UNKNOWN therefore all
 * return true.
 */
package com.altatec.new_.mario.free.android.console.re.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectivityHelper {
    public static boolean isInternetConnected(Context context) {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = conMgr.getActiveNetworkInfo();
        return (info != null) && (info.getState() != NetworkInfo.State.DISCONNECTED)
                && (info.getState() != NetworkInfo.State.DISCONNECTING);
    }
}
