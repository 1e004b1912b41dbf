/*
 * Debounced listener for the share control: each click that passes the debounce interval reports
 * Click.SHARE to the adapter, with the holder's adapter position read at click time and
 * IgnoreShareClickResult.
 */
package com.pelrarel.discovery.sort.adapters

import android.view.View
import com.pelrarel.base.util.DebouncedOnClickListener

/** Debounced click listener that reports a
 * @see YoutubeShortAdapter.Click.SHARE click
 * **/
class OffenceShareClickListener(
    interval: Long,
    private val adapter: YoutubeShortAdapter,
    private val holder: YoutubeShortAdapter.OffenceViewHolder
) : DebouncedOnClickListener(interval) {

    override fun onDebouncedClick(v: View) {
        adapter.click(
            YoutubeShortAdapter.Click.SHARE,
            holder.adapterPosition,
            IgnoreShareClickResult
        )
    }
}
