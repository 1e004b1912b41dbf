/*
 * Suspend extension on CoroutineScope that only calls the holder's playNow.
 */
package com.pelrarel.discovery.sort.adapters

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.playNowAction(holder: YoutubeShortAdapter.SortViewHolder) {
    holder.playNow()
}
