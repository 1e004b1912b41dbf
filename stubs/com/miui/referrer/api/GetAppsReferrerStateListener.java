// Stand-in for the Xiaomi GetApps install-referrer API (not served), which AppsFlyer uses only when the
// referrer client class is present. Only the listener type AppsFlyer's code names is here, so the JVM can load
// that code; the client stays absent, as on a device without that store, and AppsFlyer skips it.
package com.miui.referrer.api;

public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
