// Stand-in for an R8-merged MoEngage SDK class (not served here): the media-view update listener of a
// resizing nudge; kind 1 moves the media view between its minimised and fullscreen sizes.
package com.google.android.material.appbar

import android.animation.ValueAnimator
import android.view.View
import com.moengage.core.internal.model.ViewDimension
import com.moengage.inapp.internal.engine.nudges.ResizeableNudgeBuilder
import com.moengage.inapp.internal.model.enums.DisplaySize

class a_2(
    val displaySize: DisplaySize,
    val nudgeBuilder: ResizeableNudgeBuilder,
    val mediaView: View,
    val minimisedDimension: ViewDimension,
    val fullscreenDimension: ViewDimension,
    val kind: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        if (displaySize == DisplaySize.FULLSCREEN) {
            nudgeBuilder.updateViewAnimatedDimension(mediaView, minimisedDimension, fullscreenDimension, animation.animatedFraction)
        } else {
            nudgeBuilder.updateViewAnimatedDimension(mediaView, fullscreenDimension, minimisedDimension, animation.animatedFraction)
        }
    }
}
