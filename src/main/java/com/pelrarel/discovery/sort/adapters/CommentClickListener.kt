/*
 * Debounced comment button handler that reports Click.COMMENT to the adapter with the holder's
 * position and a no-op callback.
 */
package com.pelrarel.discovery.sort.adapters

import android.view.View
import com.pelrarel.base.util.DebouncedOnClickListener

internal class CommentClickListener(
    interval: Long,
    private val adapter: YoutubeShortAdapter,
    private val holder: YoutubeShortAdapter.SortViewHolder
) : DebouncedOnClickListener(interval) {

    override fun onDebouncedClick(v: View) {
        // The position is read when the tap fires, not when the listener was created.
        adapter.click.invoke(YoutubeShortAdapter.Click.COMMENT, holder.adapterPosition, {})
    }

}
