/*
 * A callback that makes the given holder's channel icon view visible. It is the counterpart of
 * HideChannelIconAction.
 */
package com.pelrarel.discovery.sort.adapters

import com.pelrarel.base.extension.makeVisible

internal class ShowChannelIconAction(
    private val holder: YoutubeShortAdapter.SortViewHolder
) : () -> Unit {
    override fun invoke() {
        holder.binding.channelIconImageView.makeVisible()
    }
}
