package com.pelrarel.discovery.sort.adapters

import androidx.recyclerview.widget.RecyclerView

import kotlinx.coroutines.delay

import kotlin.jvm.internal.Ref

import timber.log.Timber

/**
 * Attaches the player of a [YoutubeShortAdapter.OffenceViewHolder]:
 * - starts playback of the new current holder
 * - sets up the progress slider and the audio progress of its player
 * - pauses the previous holder and reports how long it was played
 */
internal suspend fun YoutubeShortAdapter.attachPlayer(
    holder: RecyclerView.ViewHolder,
    position: Int,
    currentHolder1: YoutubeShortAdapter.OffenceViewHolder?,
    played: Ref.IntRef
) {
    var sortId = ""
    // The holder must be stored first, because the slider listener reads adapter.currentHolder at
    // touch time.
    this.currentHolder = holder
    (currentHolder as YoutubeShortAdapter.OffenceViewHolder?)?.playNow()
    // The floating button animates at positions 1, 4, 6, 9, 11 and so on, which are the indexes
    // whose remainder by 5 is 1 or 4.
    if (position % 5 == 1 || position % 5 == 4) {
        (currentHolder as YoutubeShortAdapter.OffenceViewHolder?)?.animateFloatingButton()
    }

    (currentHolder as YoutubeShortAdapter.OffenceViewHolder?)?.let { current ->
        sortId = current.sortId
        this.watchListener.invoke(
            sortId,
            0,
            position,
            "discover_shorts_card_opened"
        )
        (currentHolder as YoutubeShortAdapter.OffenceViewHolder?)?.simpleExoPlayer?.let { play ->
            checkAndUpdateStatus(sortId)
            val linearProgress = (currentHolder as YoutubeShortAdapter.OffenceViewHolder?)?.binding?.linearProgress
            val maxTime = play.duration.toInt() / 1000
            Timber.e("Max value = $maxTime and sortId = $sortId")
            linearProgress?.valueFrom = 0F
            // The slider works in whole seconds, so 12345 from V() gives a range of 0 to 13.
            linearProgress?.valueTo = maxTime.toFloat() + 1
            linearProgress?.addOnSliderTouchListener(OffenceSliderTouchListener(this))
            linearProgress?.addOnChangeListener { slider, value, fromUser ->
                // Seek only when the user moved the slider; the value is in seconds
                if (fromUser) {
                    val seekPosition = value.toInt()
                    // The slider's seconds are turned back into milliseconds, so a value of 7.9
                    // seeks to 7000.
                    current.simpleExoPlayer?.seekTo((seekPosition * 1000).toLong())
                }
            }
            val progressTime = (currentHolder as YoutubeShortAdapter.OffenceViewHolder?)?.binding?.progressTime
            audioProgress(
                play, linearProgress!!, sortId, progressTime!!, position
            )
            // This is written before the report below, which sends it for the previous holder. It
            // stays unchanged when the new holder has no player.
            played.element = (play.duration / 1000).toInt()
        }
    }
    // The previous holder is paused only after this wait, once the new one has started.
    delay(300)

    // If the previous holder is not null and play is not null then pause it and update the progress
    currentHolder1?.let { ph ->
        ph.pauseNow()
        // The previous holder is still paused when it has no player, but no report is sent.
        ph.simpleExoPlayer?.let {
            this.watchListener.invoke(
                ph.sortId, played.element, ph.adapterPosition, "discover_shorts_card_opened"
            )
        }
    }
}
