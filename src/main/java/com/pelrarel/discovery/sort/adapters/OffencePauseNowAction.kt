/*
 * Suspend action taking a CoroutineScope that calls pauseNow on its holder as soon as it is
 * invoked.
 */
package com.pelrarel.discovery.sort.adapters

import kotlinx.coroutines.CoroutineScope

/** Pause the [YoutubeShortAdapter.OffenceViewHolder] now
 * **/
internal class OffencePauseNowAction(
    private val holder: YoutubeShortAdapter.OffenceViewHolder
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        holder.pauseNow()
    }
}
