/*
 * Page callback that appends each loaded list of items to the activity's adapter, and does nothing
 * while that adapter is null.
 */
package com.pelrarel.discovery.sort

import com.pelrarel.models.YoutubeSortData

internal class CommunityShortsPageInsert(
    private val activity: YouTubeSortActivity
) : (List<YoutubeSortData>) -> Unit {
    override fun invoke(it: List<YoutubeSortData>) {
        activity.adapter?.insertList(it)
    }
}
