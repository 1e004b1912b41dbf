/*
 * Sends a debounced OPTIONS click for a card to the adapter's click callback.
 */
package com.pelrarel.discovery.sort.adapters

import android.view.View
import com.pelrarel.base.util.DebouncedOnClickListener
import com.pelrarel.discovery.sort.adapters.YoutubeShortAdapter.OffenceViewHolder

private class OptionsClickListener(timeMillis: Long, private val adapter: YoutubeShortAdapter, private val holder: OffenceViewHolder) : DebouncedOnClickListener(timeMillis) {
    override fun onDebouncedClick(v: View) {
        // The position is read when the click fires, and the Boolean result is discarded.
        adapter.click.invoke(YoutubeShortAdapter.Click.OPTIONS, holder.adapterPosition, IgnoreBooleanResult)
    }
}
