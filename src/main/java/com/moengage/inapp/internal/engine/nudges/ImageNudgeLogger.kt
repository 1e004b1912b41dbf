package com.moengage.inapp.internal.engine.nudges

/**
 * A class for logging messages in the [ImageNudge] class.
 * @param builder The ImageNudge builder instance.
 * @param option The log option identifier.
 */
internal class ImageNudgeLogger(
    private val builder: ImageNudge,
    private val option: Int
) : Function0<String> {
    /**
     * Option 2 and any other value give the same text. Only 0 and 1 are distinct createView()
     * messages.
     */
    override fun invoke(): String = when (option) {
        0 -> "${builder.tag} createView() : will create image view"
        1 -> "${builder.tag} createView() : completed"
        2 -> "${builder.tag} getImageController(): Will create the image/gif controller"
        else -> "${builder.tag} getImageController(): Will create the image/gif controller"
    }
}
