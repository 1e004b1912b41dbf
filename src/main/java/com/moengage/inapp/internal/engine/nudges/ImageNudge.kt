package com.moengage.inapp.internal.engine.nudges

import android.content.Context
import android.widget.ImageView
import com.moengage.core.internal.model.SdkInstance
import com.moengage.inapp.internal.model.NativeCampaignPayload
import com.moengage.inapp.internal.model.ViewCreationMeta

/**
 * Represents an image-based nudge in the application.
 * Extends the [ResizeableNudgeBuilder] class to provide image-specific functionality.
 * @property imageView The image view used to display the nudge content.
 */
internal class ImageNudge(
    context: Context,
    sdkInstance: SdkInstance,
    meta: ViewCreationMeta,
    payload: NativeCampaignPayload,
    resizeDelaySeconds: Float,
    private val imageView: ImageView
) : ResizeableNudgeBuilder(
    context.resources.displayMetrics.density,
    context,
    sdkInstance,
    payload,
    meta
) {
    /**
     * Log prefix read by ImageNudgeLogger, so it is internal rather than private. Changing it
     * changes every createView() and getImageController() line.
     */
    internal val tag = "InApp_8.6.0_ImageNudgeBuilder"
}
