/*
 * Handles MediaPlayer errors for a video nudge by logging the error codes, then submitting an
 * INAPP_VIDEO_ERROR task, built from the nudge and its primary container, to the SDK instance's
 * task handler.
 */
package com.moengage.inapp.internal.engine.nudges

import android.media.MediaPlayer
import android.widget.RelativeLayout
import com.google.firebase.perf.config.w
import com.moengage.core.internal.executor.ExecutorTask
import com.moengage.core.internal.model.SdkInstance

/**
 *
 * This the default implementation for MediaPlayer.OnErrorListener,
 * which showed incase there is an error in media loading.
 */
class MediaErrorListener(
    private val nudgeView: VideoNudge, private val primaryContainerLayout:
    RelativeLayout
) :
    MediaPlayer.OnErrorListener {

    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        (nudgeView.keyframes as SdkInstance).logger.log(1) {
            "${nudgeView.logTag} onError() : what=$what, extra=$extra"
        }
        (nudgeView.keyframes as SdkInstance).taskHandler.submit(ExecutorTask("INAPP_VIDEO_ERROR", false, w(12, nudgeView, primaryContainerLayout)))
        // Returning true marks the error as handled, so MediaPlayer does not go on to call its
        // OnCompletionListener.
        return true
    }
}
