/*
 * Moves the slider to the player's position in seconds, shows the elapsed time as mm:ss and
 * reports the card when the elapsed time reaches 5 whole seconds. A null player counts as position
 * 0.
 */
package com.pelrarel.discovery.sort.adapters

import android.widget.TextView

import com.google.android.exoplayer2.Player
import com.google.android.material.slider.Slider

import timber.log.Timber

/**
 * Moves the slider to the player's position, shows the elapsed time as mm:ss
 * and reports the card once playback reaches 5 seconds.
 */
internal fun YoutubeShortAdapter.updateAudioProgress(
    exoPlayer: Player?,
    progress: Slider?,
    sortId: String?,
    progressTime: TextView?,
    position: Int
) {
    val max = exoPlayer?.duration ?: 0L
    val mCurrentPosition: Long = exoPlayer?.currentPosition ?: 0L
    val percentDuration: Float = mCurrentPosition / 1000F
    // Sets the value only while it is below valueTo, which keeps it inside the slider's range.
    if ((progress?.valueTo ?: 0F) > percentDuration) {
        progress?.value = percentDuration
    }
    val diff = (mCurrentPosition / 1000).toInt()
    // Hours are dropped, so 3725 s leaves 125, which shows as "02:05".
    val remains: Int = diff % 3600
    val mins = remains / 60
    val secs = remains % 60
    val currentTime = buildString {
        if (mins == 0)
            append("00")
        else if (mins < 10)
            append("0$mins")
        else
            append(mins)

        append(":")

        if (secs == 0)
            append("00")
        else if (secs < 10)
            append("0$secs")
        else append(secs)
    }

    // Whole seconds are compared, so every call made during the fifth second reports again.
    if (diff == 5) {
        this.watchListener.invoke(sortId ?: "", diff, position, "discover_shorts_card_opened")
    }
    progressTime?.text = currentTime
    Timber.e("Audio progress = $max and current position = $mCurrentPosition times = ${(mCurrentPosition/1000).toInt()} and sortId = $sortId")
}
