/*
 * A callback that hides the given holder's channel icon view when invoked.
 */
package com.pelrarel.discovery.sort.adapters

import com.pelrarel.base.extension.makeGone

internal class HideChannelIconAction(
    private val holder: YoutubeShortAdapter.SortViewHolder
) : () -> Unit {
    override fun invoke() {
        holder.binding.channelIconImageView.makeGone()
    }
}
