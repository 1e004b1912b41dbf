/*
 * Insert callback for offence content pages: the list goes to the activity's adapter, or nowhere
 * when that adapter is null.
 */
package com.pelrarel.discovery.sort

import com.pelrarel.models.YoutubeSortData

internal class OffenceContentPageInsert(
    private val activity: YouTubeSortActivity
) : (List<YoutubeSortData>) -> Unit {
    override fun invoke(it: List<YoutubeSortData>) {
        activity.adapter?.insertList(it)
    }
}
