/*
 * Zero-argument action that hides the holder's mute icon, passing 500L to hide.
 */
package com.pelrarel.discovery.sort.adapters

import com.pelrarel.base.extension.hide

internal class MuteIconAction(
    private val holder: YoutubeShortAdapter.SortViewHolder
) : () -> Unit {

    override fun invoke() {
        holder.binding.muteImageView.hide(500L)
    }

}
