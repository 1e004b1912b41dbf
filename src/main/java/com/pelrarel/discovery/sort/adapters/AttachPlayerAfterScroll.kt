/*
 * Passes the holder and position straight to the adapter's attachPlayer, as a suspending extension
 * on a CoroutineScope.
 */
package com.pelrarel.discovery.sort.adapters

import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.attachPlayerAfterScroll(
    adapter: YoutubeShortAdapter,
    holder: RecyclerView.ViewHolder,
    position: Int
) {
    adapter.attachPlayer(holder, position)
}
