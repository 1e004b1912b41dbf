/*
 * Makes the given holder the adapter's current holder, starts it and reports an opening event with
 * zero progress. If that holder has a player, it also sizes the progress slider in whole seconds,
 * wires drag-to-pause and seeking, starts audioProgress and stores the duration in played. The
 * holder must be a SortViewHolder, or the casts throw.
 */
package com.pelrarel.discovery.sort.adapters

import android.annotation.SuppressLint

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.slider.Slider

import kotlinx.coroutines.delay

import kotlin.jvm.internal.Ref

import timber.log.Timber

/**
 * Attaches the player of a [YoutubeShortAdapter.SortViewHolder]:
 * - starts playback of the new current holder
 * - sets up the progress slider and the audio progress of its player
 */
internal suspend fun YoutubeShortAdapter.attachPlayer(
    holder: RecyclerView.ViewHolder,
    position: Int,
    played: Ref.IntRef
) {
    // Set first, because the casts below and the touch callbacks, which read currentHolder only
    // when they fire, depend on it.
    this.currentHolder = holder
    (currentHolder as YoutubeShortAdapter.SortViewHolder?)?.playNow()

    (currentHolder as YoutubeShortAdapter.SortViewHolder?)?.let { current ->
        val sortId = current.sortId
        this.watchListener.invoke(sortId, 0, position, "discover_shorts_card_opened")
        (currentHolder as YoutubeShortAdapter.SortViewHolder?)?.simpleExoPlayer?.let { play ->
            checkAndUpdateStatus(sortId)
            val linearProgress = (currentHolder as YoutubeShortAdapter.SortViewHolder?)?.binding?.linearProgress
            val maxTime = play.duration.toInt() / 1000
            Timber.e("Max value = $maxTime and sortId = $sortId")
            linearProgress?.valueFrom = 0F
            // For a duration of 15500 ms, maxTime is 15 and valueTo is 16, so updateAudioProgress
            // can still move the slider at 15.5 s.
            linearProgress?.valueTo = maxTime.toFloat() + 1
            linearProgress?.addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
                @SuppressLint("RestrictedApi")
                override fun onStartTrackingTouch(slider: Slider) {
                    // The flag stays raised for the whole drag and is cleared in
                    // onStopTrackingTouch.
                    progressTouch = true
                    (currentHolder as YoutubeShortAdapter.SortViewHolder?)?.pauseNow()
                }

                @SuppressLint("RestrictedApi")
                override fun onStopTrackingTouch(slider: Slider) {
                    progressTouch = false
                    (currentHolder as YoutubeShortAdapter.SortViewHolder?)?.playNow()
                }
            })
            linearProgress?.addOnChangeListener { slider, value, fromUser ->
                // Seek only when the user moved the slider; the value is in seconds
                if (fromUser) {
                    val seekPosition = value.toInt()
                    // The slider works in seconds and the player in milliseconds, so a value of
                    // 7.8 becomes seekTo(7000).
                    current.simpleExoPlayer?.seekTo((seekPosition * 1000).toLong())
                }
            }
            val progressTime = (currentHolder as YoutubeShortAdapter.SortViewHolder?)?.binding?.progressTime
            // The !! operators throw if the binding has no slider or time view.
            audioProgress(
                play, linearProgress!!, sortId, progressTime!!, position
            )
            // This stores the full duration in seconds, not the time already watched.
            played.element = (play.duration / 1000).toInt()
        }
        // Suspends for 300 ms before the call returns.
        delay(300)
    }
}
