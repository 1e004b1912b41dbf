package com.moengage.inapp.internal.engine.nudges

import android.media.MediaPlayer
import android.widget.FrameLayout
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.model.ViewDimension
import com.moengage.inapp.internal.model.MediaMeta
import com.moengage.inapp.internal.model.enums.DisplaySize
import com.moengage.inapp.internal.model.style.ContainerStyle

/**
 *
 * This the default implementation for MediaPlayer.OnPreparedListener,
 * which is called when media is ready to play.
 * This updates the media dimension as per the current display size
 * and restores the playback state.
 */
class MediaPreparedListener(
    private val nudgeView: VideoNudge,
    private val mediaMeta: MediaMeta,
    private val controllerLayout: FrameLayout,
    private val primaryContainerStyle: ContainerStyle,
    private val campaignViewDimension: ViewDimension,
    private val toExclude: ViewDimension
) :
    MediaPlayer.OnPreparedListener {
    override fun onPrepared(mp: MediaPlayer) {
        val sdkInstance = nudgeView.keyframes as SdkInstance
        sdkInstance.logger.log {
            "${nudgeView.logTag} onPrepared() : video dimension=${mp.videoWidth}x${mp.videoHeight}"
        }
        // Fills the view while keeping the video aspect ratio, cropping whatever overflows.
        mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)

        nudgeView.mediaPlayer = mp
        // Media without an audio track starts muted.
        nudgeView.setMuted(!mediaMeta.hasAudio)
        nudgeView.showController(controllerLayout, true)

        // currentDisplaySize is lateinit; reading it before it has been assigned throws
        // UninitializedPropertyAccessException.
        val displaySize = nudgeView.currentDisplaySize

        val widget = nudgeView.widget
        when (displaySize) {
            DisplaySize.FULLSCREEN -> {
                // If mode FULL : need to adjust the display size according to mediaDimension
                val currentFullscreenMediaDimension: ViewDimension = nudgeView.computeContainerDimension(primaryContainerStyle)
                widget.layoutParams.width = currentFullscreenMediaDimension.width
                // Height follows the video aspect ratio. For example, a 1280x720 video at width
                // 900 gives 720*900/1280 = 506 after integer truncation. mp.videoWidth must be
                // non-zero here, or this throws ArithmeticException.
                widget.layoutParams.height = mp.videoHeight * currentFullscreenMediaDimension.width / mp.videoWidth
                sdkInstance.logger.log {
                    "${nudgeView.logTag} onPrepared(): fullscreen media dimension=$currentFullscreenMediaDimension"
                }
            }
            DisplaySize.MINIMISED -> {
                // if mode minimised : need to adjust the nudge dimension
                widget.layoutParams.width =
                    campaignViewDimension.width + toExclude.width
                widget.layoutParams.height = campaignViewDimension.height
                sdkInstance.logger.log {
                    "${nudgeView.logTag} onPrepared(): minimised media dimension=$campaignViewDimension"
                }
            }
        }
        widget.sdkInstance.logger.log {
            "onPrepared() : restoring playback state=${widget.playbackState}"
        }

        // the first two playback states start the video, the third one keeps it paused at the last position
        when (widget.playbackState.ordinal) {
            0 -> widget.start()
            1 -> widget.start()
            // Seeking to the stored position before pausing leaves the last frame visible;
            // ordinals other than 0 to 2 leave the player neither started nor seeked.
            2 -> {
                widget.seekTo(widget.getSeekPosition())
                widget.pause()
            }
        }
    }
}
