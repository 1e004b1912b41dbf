/*
 * Runs the web URL fallback with a limit of 3000 ms and opens the internal screen if that limit is
 * reached.
 */
package com.welvavik.parkwheels.activities

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

class OpenInternalWithTimeout(val activity: SplashActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        try {
            withTimeout(3000) {
                OpenInternalFallback(activity).invoke(this)
            }
        } catch (e: TimeoutCancellationException) {
            activity.openInternal()
        }
    }
}
