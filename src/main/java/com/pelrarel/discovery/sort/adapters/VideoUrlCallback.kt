/*
 * Takes the video URL resolved for a card, binds it to the holder's player and logs how long the
 * resolving took.
 */
package com.pelrarel.discovery.sort.adapters

import com.pelrarel.discovery.sort.adapters.YoutubeShortAdapter.OffenceViewHolder
import com.pelrarel.models.YoutubeSortData

private class VideoUrlCallback(
    private val data: YoutubeSortData,
    private val holder: OffenceViewHolder,
    private val onFailed: () -> Unit,
    private val adapter: YoutubeShortAdapter,
    private val time: Long
) : (String) -> Unit {
    override fun invoke(url: String) {
        // Stores the URL on the data object before binding, so the data carries the URL that was
        // resolved.
        data.videoUrl = url
        // Playback readiness and onFailed are reported later through the holder's bind path.
        holder.bindPlayUrl(data, url, onFailed)
        // Logged right after binding starts, with the time elapsed since the caller's start time.
        adapter.logEvent.invoke(
            "discover_shorts_custom_events_resolve",
            hashMapOf(
                "duration" to (System.currentTimeMillis() - time).toString(),
                "pwa_url" to url,
                "card_id" to data.id.toString(),
                "name" to data.channelName + "_" + data.videoId,
                "status" to if (data.resolveNatively) "native" else "PWA",
                "sort_key" to data.id.toString(),
                "short_title" to data.title.toString(),
                "source_page" to if (data.resolveNatively) "native" else "WPA",
                "card_positioning" to holder.position.toString(),
            )
        )
    }
}
