package com.pelrarel.discovery.sort.adapters

import android.view.View
import com.pelrarel.base.util.DebouncedOnClickListener
import com.pelrarel.models.YoutubeSortData

/**
 * Debounced follow toggle that notifies the adapter, then updates the local flag and button.
 */
internal class FollowClickListener(
    interval: Long,
    private val youtubeSortData: YoutubeSortData,
    private val adapter: YoutubeShortAdapter,
    private val holder: YoutubeShortAdapter.SortViewHolder
) : DebouncedOnClickListener(interval) {

    override fun onDebouncedClick(v: View) {
        // Only exactly 1 means followed, as bindFollowButton shows it. Any other value (null
        // included) sends FOLLOW and sets the flag to 1.
        if (youtubeSortData.isChannelFollow != 1) {
            adapter.click.invoke(YoutubeShortAdapter.Click.FOLLOW, holder.adapterPosition, {})
            youtubeSortData.isChannelFollow = 1
            holder.bindFollowButton(true)
        } else {
            adapter.click.invoke(YoutubeShortAdapter.Click.UNFOLLOW, holder.adapterPosition, {})
            youtubeSortData.isChannelFollow = 0
            holder.bindFollowButton(false)
        }
    }

}
