package com.pelrarel.discovery.sort.adapters

import android.view.View
import com.pelrarel.base.util.DebouncedOnClickListener
import com.pelrarel.models.YoutubeSortData

/**
 * Debounced save toggle that notifies the adapter, then updates the local flag and button.
 */
internal class SaveClickListener(
    interval: Long,
    private val youtubeSortData: YoutubeSortData,
    private val adapter: YoutubeShortAdapter,
    private val holder: YoutubeShortAdapter.SortViewHolder
) : DebouncedOnClickListener(interval) {

    override fun onDebouncedClick(v: View) {
        // Only exactly 0 means unsaved. Any other value sends UNSAVE and resets the flag to 0.
        if (youtubeSortData.isBookmarked != 1) {
            adapter.click.invoke(YoutubeShortAdapter.Click.SAVE, holder.adapterPosition, {})
            youtubeSortData.isBookmarked = 1
            holder.bindSaveButton(true)
        } else {
            adapter.click.invoke(YoutubeShortAdapter.Click.UNSAVE, holder.adapterPosition, {})
            youtubeSortData.isBookmarked = 0
            holder.bindSaveButton(false)
        }
    }

}
