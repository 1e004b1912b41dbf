/*
 * Animator listener that acts only when an animation ends: it removes the given bitmap drawable
 * from the given parent's overlay. Repeat, cancel and start do nothing.
 */
package com.pelrarel.base.extension

import android.animation.Animator
import android.graphics.drawable.BitmapDrawable
import android.view.ViewGroup

class HideDoOnEndListener(
    private val parentInlined: ViewGroup,
    private val drawableInlined: BitmapDrawable
) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animator: Animator) {
    }

    override fun onAnimationEnd(animator: Animator) {
        parentInlined.overlay.remove(drawableInlined)
    }

    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationStart(animator: Animator) {
    }
}
