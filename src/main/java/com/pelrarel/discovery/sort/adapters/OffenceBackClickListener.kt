/*
 * Debounced listener for the back control: each click that passes the debounce interval reports
 * Click.BACK to the adapter with the holder's current adapter position and IgnoreBackClickResult.
 */
package com.pelrarel.discovery.sort.adapters

import android.view.View
import com.pelrarel.base.util.DebouncedOnClickListener

/** Back click listener
 * @see YoutubeShortAdapter.Click.BACK
 * **/
class OffenceBackClickListener(
    interval: Long,
    private val adapter: YoutubeShortAdapter,
    private val holder: YoutubeShortAdapter.OffenceViewHolder
) : DebouncedOnClickListener(interval) {
    override fun onDebouncedClick(v: View) {
        adapter.click(
            YoutubeShortAdapter.Click.BACK,
            holder.adapterPosition,
            IgnoreBackClickResult
        )
    }
}
