/*
 * Turns a debounced tap into a CHANNEL click on the adapter's tag callback, passing the item's
 * channel id and its data.
 */
package com.pelrarel.discovery.sort.adapters

import android.view.View
import com.pelrarel.base.util.DebouncedOnClickListener
import com.pelrarel.models.YoutubeSortData

class ChannelClickListener(
    interval: Long,
    private val youtubeSortData: YoutubeSortData,
    private val adapter: YoutubeShortAdapter
) : DebouncedOnClickListener(
    interval
) {
    override fun onDebouncedClick(v: View) {
        // If the item has no channel id, the tap is dropped and the callback is not called.
        youtubeSortData.channelId?.let {
            adapter.onTagClicked.invoke(
                it,
                youtubeSortData,
                YoutubeShortAdapter.TagClickType.CHANNEL
            )
        }
    }
}
