/*
 * Builds analytics parameter maps from string resources under the keys aff, pub and app. The
 * two-argument form also adds the placement key taken from an AdParameters.
 */
package com.altatec.new_.mario.free.android.console.re.analytics;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.elrorio.adsdk.model.AdParameters;
import com.altatec.new_.mario.free.android.console.re.R;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsHelper {

    /**
     * Returns null when no provider is enabled, when the enabled-check throws SecurityException,
     * or when anything else throws. GPS wins when both providers are on, because its check runs
     * second and overwrites the choice.
     */
    private static Location getLastKnownLocation(Context context) {
        Location l = null;
        try {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            String locationProvider = null;
            try {
                if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) { // Network Provider
                    locationProvider = LocationManager.NETWORK_PROVIDER;
                }
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) { // GPS Provider
                    locationProvider = LocationManager.GPS_PROVIDER;
                }
            } catch (SecurityException e) {
                //ignore
            }
            if (locationProvider != null) {
                l = locationManager.getLastKnownLocation(locationProvider);
            }
        } catch (Throwable e) {
            //ignore
        }
        return l;
    }

    /**
     * Starts from the single-argument map, so the result has four keys. A null placement key is
     * stored as a null value, which HashMap allows.
     */
    public static Map<String ,String> constructParams(Context context, AdParameters adParams){
        Map<String,String>params = constructParams(context);
        params.put("placement", adParams.getPlacementKey());
        return params;
    }

    public static Map<String ,String> constructParams(Context context){
        // Each call makes a new mutable map, which lets callers add entries, as the overload above
        // does.
        Map<String,String>params = new HashMap<>();
        params.put("aff",context.getString(R.string.aff_id));
        params.put("pub",context.getString(R.string.user_id));
        params.put("app",context.getString(R.string.app_key));
        return params;

    }
}
