/*
 * Suspend action taking a CoroutineScope that calls playNow on its holder as soon as it is
 * invoked.
 */
package com.pelrarel.discovery.sort.adapters

import kotlinx.coroutines.CoroutineScope

/** Play the [YoutubeShortAdapter.OffenceViewHolder] now
 * **/
internal class OffencePlayNowAction(
    private val holder: YoutubeShortAdapter.OffenceViewHolder
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        holder.playNow()
    }
}
