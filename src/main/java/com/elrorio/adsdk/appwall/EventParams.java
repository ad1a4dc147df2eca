package com.elrorio.adsdk.appwall;

import android.content.Context;

import com.elrorio.adsdk.res.ResourceHelper;

import java.util.HashMap;
import java.util.Map;

public class EventParams {

    /**
     * The parameters sent with each step event, read from the host app's strings by name.
     */
    public static Map<String, String> create(Context context) {
        Map<String, String> params = new HashMap<>();
        // The keys sent are aff, pub and app, read from aff_id, user_id and app_key. Any missing
        // string throws Resources.NotFoundException.
        params.put("aff", context.getString(ResourceHelper.getIdentifier("aff_id", "string", context)));
        params.put("pub", context.getString(ResourceHelper.getIdentifier("user_id", "string", context)));
        params.put("app", context.getString(ResourceHelper.getIdentifier("app_key", "string", context)));
        return params;
    }
}
