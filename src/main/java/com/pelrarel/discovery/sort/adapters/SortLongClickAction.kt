/*
 * Suspend action that long-clicks the sort holder's root layout and returns whether the view
 * handled it.
 */
package com.pelrarel.discovery.sort.adapters

import kotlinx.coroutines.CoroutineScope

internal class SortLongClickAction(
    private val holder: YoutubeShortAdapter.SortViewHolder
) : suspend (CoroutineScope) -> Boolean {

    override suspend fun invoke(scope: CoroutineScope): Boolean = holder.binding.rootLayout.performLongClick()
}
