package com.elrorio.adsdk.appwall.apps;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AppListParser {

    /**
     * Reads a JSON array of offers, each with "name", "package" and "url", and keeps those not yet
     * installed. Returns null for empty or malformed JSON.
     */
    public static List<AppItem> parse(String json, Context context) {
        try {
            // Empty or non-array input throws JSONException, so the method returns null rather
            // than an empty list.
            JSONArray array = new JSONArray(json);
            List<AppItem> apps = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject offer = array.getJSONObject(i);
                // A missing name, package or url also throws, which drops the whole list and not
                // just this offer.
                AppItem item = new AppItem(offer.getString("name"), offer.getString("package"), offer.getString("url"));
                // Each offer costs one PackageManager lookup.
                if (!InstalledAppChecker.isInstalled(item, context)) {
                    apps.add(item);
                }
            }
            return apps;
        } catch (JSONException e) {
            return null;
        }
    }
}
