/*
 * Seek slider touch listener. While a drag is in progress, it sets the adapter's progressTouch
 * flag, pauses the current holder and hides its control frame. On release, it clears the flag,
 * resumes playback and shows the controls again.
 */
package com.pelrarel.discovery.sort.adapters

import android.annotation.SuppressLint
import com.google.android.material.slider.BaseOnSliderTouchListener
import com.google.android.material.slider.Slider
import com.pelrarel.base.extension.makeGone
import com.pelrarel.base.extension.makeVisible

class PlayerSliderTouchListener(
    private val adapter: YoutubeShortAdapter
) : BaseOnSliderTouchListener<Slider> {

    @SuppressLint("RestrictedApi")
    override fun onStartTrackingTouch(slider: Slider) {
        (adapter.currentHolder as YoutubeShortAdapter.SortViewHolder?)?.let {
            adapter.progressTouch = true
            it.pauseNow()
            it.binding.controlFrameView.makeGone()
        }
    }

    @SuppressLint("RestrictedApi")
    override fun onStopTrackingTouch(slider: Slider) {
        (adapter.currentHolder as YoutubeShortAdapter.SortViewHolder?)?.let {
            adapter.progressTouch = false
            it.playNow()
            it.binding.controlFrameView.makeVisible()
        }
    }

}
