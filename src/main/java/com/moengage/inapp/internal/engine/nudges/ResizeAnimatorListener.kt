package com.moengage.inapp.internal.engine.nudges

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.model.ViewDimension
import com.moengage.inapp.internal.model.enums.DisplaySize

/**
 * ValueAnimator update listener for handling nudge resize animations.
 * Manages the visual transitions and layout changes during nudge resizing operations.
 * @property nudgeBuilder The [ResizeableNudgeBuilder] instance responsible for view management.
 * @property initialDimension The starting dimensions of the view.
 * @property finalDimension The target dimensions for the view.
 * @property displaySize The target display size after the resize operation completes.
 */
internal class ResizeAnimatorListener(
    private val nudgeBuilder: ResizeableNudgeBuilder,
    private val primaryContainer: RelativeLayout,
    private val mediaContainer: FrameLayout,
    private val initialDimension: ViewDimension,
    private val finalDimension: ViewDimension,
    private val displaySize: DisplaySize
) : ValueAnimator.AnimatorUpdateListener {

    /**
     * Updates the view dimensions and layout parameters during the animation.
     * @param animation The [ValueAnimator] that provides the current fraction of the animation.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The fraction is 0 at the start of the animation and 1 at the end. The first frame
        // therefore uses initialDimension and the last uses finalDimension.
        val animatedFraction = animation.animatedFraction

        val sdkInstance = nudgeBuilder.keyframes as SdkInstance
        sdkInstance.logger.log {
            AnimatedFractionLogMessage(
                nudgeBuilder = nudgeBuilder,
                fraction = animatedFraction,
                displaySize = displaySize,
                key = 0
            ).invoke()
        }

        // Linear interpolation, truncated toward zero. Going from width 200 to 600 at fraction
        // 0.25 gives (600 - 200) * 0.25 + 200 = 300.
        val animatedWidth: Int =
            ((finalDimension.width - initialDimension.width) * animatedFraction + initialDimension.width).toInt()
        val animatedHeight: Int =
            ((finalDimension.height - initialDimension.height) * animatedFraction + initialDimension.height).toInt()

        sdkInstance.logger.log {
            AnimatedDimensionLogMessage(
                nudgeBuilder = nudgeBuilder,
                width = animatedWidth,
                height = animatedHeight,
                option = 0
            ).invoke()
        }

        // Mutates the existing params in place instead of replacing them, so the media container
        // keeps its parent-specific params type.
        val layoutParams = mediaContainer.layoutParams
        layoutParams.width = animatedWidth
        layoutParams.height = animatedHeight

        // Throws if the media container has no parent or the parent is not a View. The parent gets
        // the same width as the media container.
        val parentHolder = mediaContainer.parent as View
        parentHolder.layoutParams.apply {
            width = animatedWidth
            // Only fullscreen pins the height to the animated value. Other sizes wrap content, so
            // the holder fits its children.
            height = if (displaySize == DisplaySize.FULLSCREEN) {
                animatedHeight
            } else {
                ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }

        primaryContainer.layoutParams.apply {
            width = animatedWidth
            // Same height rule as the parent holder, so both containers stay in step on every
            // frame.
            height = if (displaySize == DisplaySize.FULLSCREEN) {
                animatedHeight
            } else {
                ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }

        // Option 1 marks that this frame's layout values have all been applied.
        sdkInstance.logger.log {
            AnimatedFractionLogMessage(
                nudgeBuilder = nudgeBuilder,
                fraction = animatedFraction,
                displaySize = displaySize,
                key = 1
            ).invoke()
        }
    }
}
