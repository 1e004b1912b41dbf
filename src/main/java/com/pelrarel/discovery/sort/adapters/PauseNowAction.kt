/*
 * Suspend extension on CoroutineScope that only calls the holder's pauseNow.
 */
package com.pelrarel.discovery.sort.adapters

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.pauseNowAction(holder: YoutubeShortAdapter.SortViewHolder) {
    holder.pauseNow()
}
