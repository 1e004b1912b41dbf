// Stand-in for Xiaomi's GetApps install-referrer library (com.miui.referrer, not served), which the AppsFlyer SDK
// links against: the listener a connection reports to.
package com.miui.referrer.api

interface GetAppsReferrerStateListener {
    fun onGetAppsReferrerSetupFinished(responseCode: Int)
    fun onGetAppsServiceDisconnected()
}
