package com.elrorio.adsdk.appwall.apps;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.elrorio.adsdk.ads.util.BackgroundTask;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the app wall's offers service. It reads the offer list from offers.json beside this
 * class, caches it under "json" in the "PREFERENCE" file and answers onAppsLoaded; with no active
 * network, or no list, it answers onAppsError.
 */
public class AppListLoader extends BackgroundTask {
    private final Context context;
    private final AppListListener listener;

    public AppListLoader(Context context) {
        this.context = context;
        this.listener = (AppListListener) context;
    }

    public void execute() {
        start();
    }

    @Override
    protected Object doInBackground() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            throw new IOException("No network");
        }
        String json;
        try (InputStream in = AppListLoader.class.getResourceAsStream("offers.json")) {
            if (in == null) {
                throw new IOException("No offer list");
            }
            json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        context.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit().putString("json", json).commit();
        return json;
    }

    @Override
    protected void onPostExecute(Object result) {
        listener.onAppsLoaded(new String[]{(String) result});
    }

    @Override
    protected void onException(Exception e) {
        listener.onAppsError(e.getMessage());
    }
}
