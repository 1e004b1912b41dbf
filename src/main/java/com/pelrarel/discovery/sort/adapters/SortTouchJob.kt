/*
 * Delayed long-press check started by SortTouchListener on each press: after 600 ms it clears the
 * listener's job reference and, if the holder saw neither a tap nor a move, long-clicks on the
 * main thread.
 */
package com.pelrarel.discovery.sort.adapters

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import timber.log.Timber

internal class SortTouchJob(
    private val holder: YoutubeShortAdapter.SortViewHolder,
    private val touchListener: SortTouchListener
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // If the job is cancelled during this delay, delay throws and nothing below runs.
        delay(600)
        Timber.e("Job active ${holder.clickHappen} and ${holder.moveHappen} job ${scope.isActive} ${holder.sortId}")
        touchListener.job = null
        // Long press when the finger neither lifted nor moved in time
        if (!holder.clickHappen && !holder.moveHappen) {
            withContext(Dispatchers.Main, SortLongClickAction(holder))
        }
    }
}
