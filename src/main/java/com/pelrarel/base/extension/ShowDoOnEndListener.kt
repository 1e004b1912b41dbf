/*
 * Animator listener that acts only at the end of an animation: it first clears the parent's
 * overlay snapshot, then shows the real bottom navigation view in its place.
 */
package com.pelrarel.base.extension

import android.animation.Animator
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Removes the overlay snapshot and reveals the BottomNavigationView
 * once its show animation ends.
 */

class ShowDoOnEndListener(
    private val parentInlined: ViewGroup,
    private val drawableInlined: BitmapDrawable,
    private val bottomNavigationView: BottomNavigationView
) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animator: Animator) {
    }

    override fun onAnimationEnd(animator: Animator) {
        parentInlined.overlay.remove(drawableInlined)
        // Animator also calls onAnimationEnd after a cancel, so the view becomes VISIBLE then too.
        bottomNavigationView.visibility = View.VISIBLE
    }

    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationStart(animator: Animator) {
    }
}
