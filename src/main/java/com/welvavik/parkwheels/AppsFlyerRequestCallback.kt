/*
 * Logs each AppsFlyer request outcome through Timber at error level; on failure only the
 * description is logged, not the code.
 */
package com.welvavik.parkwheels

import com.appsflyer.attribution.AppsFlyerRequestListener
import timber.log.Timber

class AppsFlyerRequestCallback : AppsFlyerRequestListener {
    override fun onSuccess() {
        Timber.e("Appsflyer Successs")
    }

    override fun onError(errorCode: Int, errorDesc: String) {
        Timber.e("Appsflyer Error $errorDesc")
    }
}
