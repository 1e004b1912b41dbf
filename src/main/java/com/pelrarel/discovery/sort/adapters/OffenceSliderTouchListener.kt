/*
 * Pauses the adapter's current OffenceViewHolder and hides its control frame while a slider is
 * dragged, then resumes playback and shows the controls when the drag ends, keeping the adapter's
 * progressTouch flag true only during the drag. The current holder must be an OffenceViewHolder or
 * null, and a null holder makes both callbacks do nothing.
 */
package com.pelrarel.discovery.sort.adapters

import android.annotation.SuppressLint

import com.google.android.material.slider.Slider
import com.pelrarel.base.extension.makeGone
import com.pelrarel.base.extension.makeVisible

internal class OffenceSliderTouchListener(
    private val adapter: YoutubeShortAdapter
) : Slider.OnSliderTouchListener {

    @SuppressLint("RestrictedApi")
    override fun onStartTrackingTouch(slider: Slider) {
        // Pause the current holder and hide its controls while the slider is dragged
        (adapter.currentHolder as YoutubeShortAdapter.OffenceViewHolder?)?.let { holder ->
            adapter.progressTouch = true
            holder.pauseNow()
            holder.binding.controlFrameView.makeGone()
        }
    }

    /**
     * Reverses everything done at drag start, so the flag, the playback and the control frame
     * return together.
     */
    @SuppressLint("RestrictedApi")
    override fun onStopTrackingTouch(slider: Slider) {
        (adapter.currentHolder as YoutubeShortAdapter.OffenceViewHolder?)?.let { holder ->
            adapter.progressTouch = false
            holder.playNow()
            holder.binding.controlFrameView.makeVisible()
        }
    }
}
