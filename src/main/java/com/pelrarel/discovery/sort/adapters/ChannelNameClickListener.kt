/*
 * Forwards a debounced tap to the holder's channel name view, so this view triggers whatever click
 * handling that view has.
 */
package com.pelrarel.discovery.sort.adapters

import android.view.View
import com.pelrarel.base.util.DebouncedOnClickListener

internal class ChannelNameClickListener(interval: Long, private val holder: YoutubeShortAdapter.SortViewHolder) : DebouncedOnClickListener(interval) {

    override fun onDebouncedClick(v: View) {
        holder.binding.channelNameTextView.performClick()
    }

}
