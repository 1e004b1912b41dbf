// Stand-in for the MoEngage Android SDK (not served here): a log message of the resize animation.
package com.moengage.inapp.internal.engine.nudges

internal class AnimatedDimensionLogMessage(
    val nudgeBuilder: ResizeableNudgeBuilder,
    val width: Int,
    val height: Int,
    val option: Int
) : () -> String {
    override fun invoke(): String = when (option) {
        0 -> "${nudgeBuilder.logTag} onAnimationUpdate() : animated width=$width height=$height"
        else -> "${nudgeBuilder.logTag} onAnimationUpdate() : completed width=$width height=$height"
    }
}
