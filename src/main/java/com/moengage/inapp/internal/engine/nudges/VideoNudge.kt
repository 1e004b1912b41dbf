/*
 * Extends the resizeable nudge builder for video and passes it the screen density, context,
 * SdkInstance, payload and meta. It keeps a media player widget and a MediaPlayer, and setMuted
 * switches that player between silent and full volume.
 */
package com.moengage.inapp.internal.engine.nudges

import android.content.Context
import android.media.MediaPlayer
import com.google.firebase.remoteconfig.internal.p
import com.moengage.core.internal.model.SdkInstance
import com.moengage.inapp.internal.model.InAppWidget
import com.moengage.inapp.internal.model.NativeCampaignPayload
import com.moengage.inapp.internal.model.ViewCreationMeta
import com.moengage.inapp.internal.widgets.MediaPlayerWidget

class VideoNudge(
    context: Context,
    sdkInstance: SdkInstance,
    meta: ViewCreationMeta,
    payload: NativeCampaignPayload,
    private val mediaManager: p,
    resizeTriggerDelay: Float,
    internal val inAppWidget: InAppWidget
) : ResizeableNudgeBuilder(
    context.resources.displayMetrics.density,
    context,
    sdkInstance,
    payload,
    meta
) {
    internal val tag = "InApp_8.6.0_VideoNudgeBuilder"
    /**
     * Built once per nudge from the same context and SdkInstance that are handed to the builder.
     */
    internal val widget = MediaPlayerWidget(context, sdkInstance)

    /**
     * Must be assigned before setMuted runs, because reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var mediaPlayer: MediaPlayer

    internal fun setMuted(isMuted: Boolean) {
        // Throws ClassCastException if keyframes is not an SdkInstance.
        val sdkInstance = keyframes as SdkInstance
        sdkInstance.logger.log {
            "$tag setIsMuted() : Will set mute state: $isMuted"
        }
        // Volume 0 on both channels mutes the player, and 1 restores full left and right volume.
        if (isMuted) mediaPlayer.setVolume(0f, 0f)
        else mediaPlayer.setVolume(1f, 1f)

        sdkInstance.logger.log {
            "$tag setIsMuted() : Completed Setting Mute State"
        }
    }
}
