/*
 * Callback through which AdCheckTask passes its Boolean check outcome to InstallTypeActivity.
 */
package com.elrorio.adsdk.steps;

interface ResultListener {
    void onResult(Boolean result);
}
