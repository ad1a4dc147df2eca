/*
 * Builds AdParameters for one placement from the app's string resources for app key, affiliate id,
 * market, user id and created date. Only the placement differs between calls.
 */
package com.altatec.new_.mario.free.android.console.re.analytics;

import android.content.Context;

import com.elrorio.adsdk.model.AdParameters;
import com.altatec.new_.mario.free.android.console.re.R;

public class AdParametersHelper {

    /**
     * Every call reads the resources again and builds a new object.
     */
    public static AdParameters getParams(Context context, String placement) {
        return new AdParameters.Builder()
                .setAppKey(context.getString(R.string.app_key))
                .setAffId(context.getString(R.string.aff_id))
                .setPlacementKey(placement)
                .setMarket(context.getString(R.string.market))
                .setPublisherId(context.getString(R.string.user_id))
                .setCreatedDate(context.getString(R.string.created_date))
                .build();
    }
}
