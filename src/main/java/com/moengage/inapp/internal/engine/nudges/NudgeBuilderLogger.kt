package com.moengage.inapp.internal.engine.nudges

import com.airbnb.lottie.animation.keyframe.KeyframeList
import com.moengage.inapp.internal.model.ViewCreationMeta

/**
 * A utility logger class for nudge builder operations.
 * Generates specific log messages based on the operation index.
 * @property nudgeBuilder The nudge builder instance.
 * @property operationIndex The index identifying the type of operation being performed.
 */
internal class NudgeBuilderLogger(
    private val nudgeBuilder: KeyframeList,
    private val operationIndex: Int
) : Function0<String> {
    /**
     * Indexes 0 and 1 log container dimension setup. Any other index casts currentKeyframe to ViewCreationMeta,
     * and that throws ClassCastException when the message is built if it is anything else.
     */
    override fun invoke(): String = when (operationIndex) {
        0 -> "InApp_8.6.0_NudgeBuilder setPrimaryContainerDimensions() : will set primary container dimensions for nudges."
        1 -> "InApp_8.6.0_NudgeBuilder setPrimaryContainerDimensions() : "
        else -> "InApp_8.6.0_NudgeBuilder transformMarginForInAppPosition() : viewCreationMeta: ${nudgeBuilder.currentKeyframe as ViewCreationMeta}"
    }
}
