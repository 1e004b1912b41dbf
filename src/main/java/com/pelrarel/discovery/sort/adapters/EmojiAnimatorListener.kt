/*
 * Removes a floating emoji view from the card's root layout once its animation ends.
 */
package com.pelrarel.discovery.sort.adapters

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.widget.ImageView
import com.pelrarel.discovery.databinding.ItemOffenceReporterBinding

private class EmojiAnimatorListener(
    private val binding: ItemOffenceReporterBinding,
    private val emoji: ImageView
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
        // Runs the single-argument end callback first, then detaches the emoji.
        onAnimationEnd(animation)
        binding.rootLayout.removeView(emoji)
    }

}
