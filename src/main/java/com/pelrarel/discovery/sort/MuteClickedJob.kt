/*
 * Waits two seconds, then hides the control unless the coroutine was cancelled first.
 */
package com.pelrarel.discovery.sort

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal suspend fun CoroutineScope.muteClickedJob(onHideCallBack: () -> Unit) {
    delay(2000)
    if(isActive) onHideCallBack()
}
