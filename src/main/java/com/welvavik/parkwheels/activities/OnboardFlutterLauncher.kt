/*
 * Leaves the splash screen for Flutter, either through a deeplink started in a cleared task or
 * through a redirect intent carrying screen_id, and finishes the splash activity in both cases.
 */
package com.welvavik.parkwheels.activities

import com.pelrarel.base.core.AppProvider
import com.pelrarel.flutterHelper.FlutterBridgeHelper
import kotlinx.coroutines.CoroutineScope

class OnboardFlutterLauncher(
    val openDeeplink: Boolean,
    val activity: SplashActivity,
    val authToken: String?,
    val screenIdToPass: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        if (openDeeplink) {
            // The argument passed depends only on whether authToken is null or empty.
            activity.startActivityClearTask(
                activity.startFlutterWithDeeplink(if (authToken.isNullOrEmpty()) 88 else 73)
            )
        } else {
            val intent = FlutterBridgeHelper.createRedirectIntent(
                hashMapOf("screen_id" to screenIdToPass),
                AppProvider.getInstance().app
            )
            activity.startActivity(intent)
        }
        activity.finish()
    }
}
