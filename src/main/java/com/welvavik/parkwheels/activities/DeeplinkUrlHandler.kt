/*
 * Reports an opened web deeplink as click and loaded events, labelled web_external or web_organic
 * by the external flag, with the url and the uri's src query value (default web).
 */
package com.welvavik.parkwheels.activities

import android.net.Uri
import com.welvavik.parkwheels.util.AppEventHolder
import timber.log.Timber

class DeeplinkUrlHandler(val uri: Uri, val external: Boolean, val activity: SplashActivity) :
    (String) -> Unit {
    override fun invoke(url: String) {
        val queryParam = uri.getQueryParameter("src")
        Timber.d("QueryParam : $queryParam")
        AppEventHolder.fireClickAndLoadedEvents(
            if (external) "web_external" else "web_organic",
            hashMapOf("url" to url, "source" to (queryParam ?: "web")),
            activity
        )
    }
}
