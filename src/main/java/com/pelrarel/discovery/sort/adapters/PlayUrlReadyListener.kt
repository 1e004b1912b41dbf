/*
 * Handles the player's readiness result for one card. On failure it only runs the failure
 * callback. On success it logs a ready event with the milliseconds elapsed since startTime and the
 * card's details. It then pauses this holder's player if the holder is not the adapter's current
 * holder, so a card that becomes ready away from the active position does not keep playing.
 */
package com.pelrarel.discovery.sort.adapters

import com.pelrarel.models.YoutubeSortData

internal class PlayUrlReadyListener(
    private val onFailed: () -> Unit,
    private val holder: YoutubeShortAdapter.SortViewHolder,
    private val adapter: YoutubeShortAdapter,
    private val startTime: Long,
    private val videoUrl: String,
    private val youtubeSortData: YoutubeSortData,

    ) : (Boolean) -> Unit {
    override fun invoke(isReady: Boolean) {
        // A false result stops here, so no event is logged and the player is not touched.
        if (!isReady) {
            onFailed.invoke()
            return
        }

        print("onReady ${holder.adapterPosition}")

        adapter.logEvent.invoke(
            "discover_shorts_custom_events_ready", hashMapOf(
                "duration" to (System.currentTimeMillis() - startTime).toString(),
                "pwa_url" to videoUrl,
                "card_id" to youtubeSortData.id.toString(),
                "name" to "${youtubeSortData.channelName}_${youtubeSortData.videoId}",
                "status" to if (youtubeSortData.resolveNatively) "native" else "PWA",
                "sort_key" to youtubeSortData.id.toString(),
                "short_title" to youtubeSortData.title.toString(),
                "source_page" to if (youtubeSortData.resolveNatively) "native" else "WPA",
                "card_positioning" to holder.position.toString(),
            )
        )

        // Pause playback when this holder is not the currently active one
        val cPlayer = adapter.currentHolder
        // A null current holder counts as a mismatch, so a playing player in this holder is
        // paused.
        if (cPlayer == null || holder.adapterPosition != cPlayer.adapterPosition) {
            if (holder.simpleExoPlayer != null && holder.simpleExoPlayer!!.isPlaying)
                holder.pauseNow()
        }
    }
}
