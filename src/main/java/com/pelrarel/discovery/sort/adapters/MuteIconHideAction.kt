/*
 * Invokable action that hides the holder's mute image view by calling hide on it with 500L.
 */
package com.pelrarel.discovery.sort.adapters

import androidx.appcompat.widget.AppCompatImageView
import com.pelrarel.base.extension.hide

/** Hides the mute icon of the holder.
 * **/
internal class MuteIconHideAction(
    private val holder: YoutubeShortAdapter.OffenceViewHolder
) : () -> Unit {

    override fun invoke() {
        val muteImageView: AppCompatImageView = holder.binding.muteImageView
        muteImageView.hide(500L)
    }
}
