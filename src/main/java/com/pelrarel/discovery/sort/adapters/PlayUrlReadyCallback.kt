/*
 * Handles the outcome of preparing a resolved video URL for playback on a card.
 */
package com.pelrarel.discovery.sort.adapters

import com.pelrarel.discovery.sort.adapters.YoutubeShortAdapter.OffenceViewHolder
import com.pelrarel.models.YoutubeSortData

private class PlayUrlReadyCallback(
    private val onFailed: () -> Unit,
    private val adapter: YoutubeShortAdapter,
    private val time: Long,
    private val videoUrl: String?,
    private val youtubeSortData: YoutubeSortData,
    private val holder: OffenceViewHolder
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        // On failure only onFailed runs; no event is logged and the player is not touched.
        if (!it) {
            onFailed()
        } else {
            // Duration runs from the caller's time to this moment; status and source_page both
            // depend on resolveNatively.
            adapter.logEvent.invoke(
                "discover_shorts_custom_events_ready",
                hashMapOf(
                    "duration" to (System.currentTimeMillis() - time).toString(),
                    "pwa_url" to videoUrl.orEmpty(),
                    "card_id" to youtubeSortData.id.toString(),
                    "name" to youtubeSortData.channelName + "_" + youtubeSortData.videoId,
                    "status" to if (youtubeSortData.resolveNatively) "native" else "PWA",
                    "sort_key" to youtubeSortData.id.toString(),
                    "short_title" to youtubeSortData.title.toString(),
                    "source_page" to if (youtubeSortData.resolveNatively) "native" else "WPA",
                    "card_positioning" to holder.position.toString(),
                )
            )
            // Playback may become ready after the user has scrolled away. If there is no current
            // holder, or if this holder's position differs from the current one, a playing player
            // is paused so that it does not play off screen.
            val currentHolder = adapter.currentHolder
            if (currentHolder == null || holder.adapterPosition != currentHolder.adapterPosition) {
                if (holder.simpleExoPlayer?.isPlaying == true) {
                    holder.pauseNow()
                }
            }
        }
    }
}
