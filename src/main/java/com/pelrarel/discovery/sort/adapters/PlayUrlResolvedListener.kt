/*
 * Receives the resolved play URL for a card. It stores the URL on the card data, binds it to the
 * holder's player with the same failure callback, and logs a resolve event. The event reports the
 * milliseconds elapsed since startTime along with the card's details.
 */
package com.pelrarel.discovery.sort.adapters

import com.pelrarel.models.YoutubeSortData

internal class PlayUrlResolvedListener(
    private val youtubeSortData: YoutubeSortData,
    private val holder: YoutubeShortAdapter.SortViewHolder,
    private val onFailed: () -> Unit,
    private val adapter: YoutubeShortAdapter,
    private val startTime: Long
) : (String) -> Unit {
    override fun invoke(resolvedUrl: String) {
        // The URL is stored before binding, so the card data carries the resolved URL instead of
        // the earlier one.
        youtubeSortData.videoUrl = resolvedUrl
        holder.bindPlayUrl(youtubeSortData, resolvedUrl, onFailed)
        adapter.logEvent.invoke(
            "discover_shorts_custom_events_resolve", hashMapOf(
                "duration" to (System.currentTimeMillis() - startTime).toString(),
                "pwa_url" to resolvedUrl,
                "card_id" to youtubeSortData.id.toString(),
                "name" to "${youtubeSortData.channelName}_${youtubeSortData.videoId}",
                "status" to if (youtubeSortData.resolveNatively) "native" else "PWA",
                "sort_key" to youtubeSortData.id.toString(),
                "short_title" to youtubeSortData.title.toString(),
                "source_page" to if (youtubeSortData.resolveNatively) "native" else "WPA",
                "card_positioning" to holder.position.toString(),
            )
        )
    }
}
