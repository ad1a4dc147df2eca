/*
 * Passes the application context and a true flag to AdSDK.a whenever the application process is
 * created.
 */
package com.altatec.new_.mario.free.android.console.re;

import android.app.Application;

import com.elrorio.adsdk.ads.AdSDK;

public class AirApplication extends Application{
    @Override
    public void onCreate() {
        super.onCreate();
        AdSDK.a(getApplicationContext(), true);
    }
}
