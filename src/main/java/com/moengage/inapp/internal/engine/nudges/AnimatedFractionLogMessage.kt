/*
 * Builds a lazily evaluated log message for updateContainerAnimatedDimension(), prefixed with the
 * builder's logTag and showing the animation fraction and the display size being animated to.
 */
package com.moengage.inapp.internal.engine.nudges

import com.moengage.inapp.internal.model.enums.DisplaySize

/**
 * @suppress
 */
internal class AnimatedFractionLogMessage(
    private val nudgeBuilder: ResizeableNudgeBuilder,
    private val fraction: Float,
    private val displaySize: DisplaySize,
    private val key: Int
) : () -> String {
    override fun invoke(): String {
        // Key 0 gives the before-update message; any other key gives the after-update one.
        return when (key) {
            0 -> "${nudgeBuilder.logTag} updateContainerAnimatedDimension(): will update the dimension for fraction=$fraction and animating to displaySize: $displaySize"
            else -> "${nudgeBuilder.logTag} updateContainerAnimatedDimension(): updated dimensions for fraction=$fraction and animating to displaySize: $displaySize"
        }
    }
}
