package com.moengage.inapp.internal.engine.nudges

/**
 * A utility logger class for media controller operations in resizable nudges.
 * Generates specific log messages based on the operation index for better tracking and debugging.
 * @property builder The [ResizeableNudgeBuilder] instance for which logging is being performed.
 * @property option The operation identifier index used to determine the appropriate log message.
 */
internal class MediaControllerLogger(
    private val builder: ResizeableNudgeBuilder,
    private val option: Int
) : Function0<String> {
    /**
     * Options 6 and 7 give identical text. Any value outside 0 to 7 gives the
     * showMediaController() completion message.
     */
    override fun invoke(): String = when (option) {
        0 -> "${builder.logTag} addScreenControllers(): Will try to add displaySize controllers to media controller"
        1 -> "${builder.logTag} getControllerButton() : "
        2 -> "${builder.logTag} getControllerButton() : completed"
        3 -> "${builder.logTag} getResizeValueAnimator(): completed"
        4 -> "${builder.logTag} handleBackgroundImageForResizeableNudge() : "
        5 -> "${builder.logTag} handleBackgroundImageForResizeableNudge() : completed"
        6 -> "${builder.logTag} showMediaController(): "
        7 -> "${builder.logTag} showMediaController(): "
        else -> "${builder.logTag} showMediaController(): completed"
    }
}
