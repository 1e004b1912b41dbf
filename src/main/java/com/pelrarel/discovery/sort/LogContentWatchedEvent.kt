/*
 * Suspending analytics routine run in a coroutine: both events go to the event holder with the
 * activity as context, and each is sent only while the scope is still active.
 */
package com.pelrarel.discovery.sort

import android.util.Log
import com.pelrarel.discovery.DisEventHolder
import com.pelrarel.models.YoutubeSortData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

// Fires card_opened immediately, then media_watched after 5 seconds.
internal suspend fun CoroutineScope.logContentWatchedEvent(
    currentPosition: Int,
    currentShortData: YoutubeSortData?,
    activity: YouTubeSortActivity
) {
    if (isActive) {
        // String templates turn a missing item or sort into the text null, and category and
        // page_name repeat the same source.
        val params = hashMapOf<String, String>(
            "post_type" to "Reels",
            "position" to currentPosition.toString(),
            "content_id" to "${currentShortData?.id}",
            "category" to "${activity.youtubeSort?.source}",
            "page_name" to "${activity.youtubeSort?.source}",
            "section" to "${activity.youtubeSort?.section}"
        )
        Log.d("EVENTS", "logContentWatchedEvent: $params")
        DisEventHolder.sendShortEvent(activity,params, "card_opened")
    }

    // Cancelling during this wait throws out of delay, so media_watched is skipped.
    delay(5000)
    // Only send media_watched if the scope is still active
    if (isActive) {
        // Defaults to community here, whereas the first event would record null for a missing
        // source.
        val page = activity.youtubeSort?.source ?: "community"
        val eventMapMediaWatched = hashMapOf<String, String>(
            "page_name" to "Reels",
            "id" to "${currentShortData?.id}",
            "category" to page
        )
        DisEventHolder.sendShortEvent(activity,eventMapMediaWatched, "media_watched")
    }
}
