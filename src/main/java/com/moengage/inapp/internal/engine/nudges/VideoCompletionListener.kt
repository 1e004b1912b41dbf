/*
 * Handles the end of video playback for a nudge: it logs, pauses the nudge's widget, logs the
 * player state, sets the widget's position to 0, and then calls showController with the controller
 * layout and false.
 */
package com.moengage.inapp.internal.engine.nudges

import android.media.MediaPlayer
import android.widget.FrameLayout
import com.moengage.core.internal.model.SdkInstance

internal class VideoCompletionListener(
    private val nudgeView: VideoNudge, private val controllerLayout: FrameLayout
) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer?) {
        (nudgeView.keyframes as SdkInstance).logger.log {
            "${nudgeView.tag} createView(): setOnCompletion(): "
        }
        nudgeView.widget.apply {
            pause()
            sdkInstance.logger.log { PlayerLog(this, 4).invoke() }
            position = 0
        }
        nudgeView.showController(controllerLayout, false)
    }
}
