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
        // Only exactly 1 means saved, as bindSaveButton shows it. Any other value (null included)
        // sends SAVE and sets the flag to 1.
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
