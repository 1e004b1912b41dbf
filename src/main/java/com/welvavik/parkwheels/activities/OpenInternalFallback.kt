package com.welvavik.parkwheels.activities

import android.net.Uri
import kotlinx.coroutines.CoroutineScope

/**
 * Resolves the activity's web URL and handles the result as an app link, unless it is null or
 * contains the fixed marker text, which opens the internal screen.
 */
class OpenInternalFallback(val activity: SplashActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        val resolvedLink = activity.viewModel.getHTMLFromUrl(activity.webUrl)
        if (resolvedLink != null && !resolvedLink.contains("shortlink.example")) {
            activity.handleAppLink(Uri.parse(resolvedLink))
        } else {
            activity.openInternal()
        }
    }
}
