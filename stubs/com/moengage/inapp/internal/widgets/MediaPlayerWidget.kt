// Stand-in for the MoEngage Android SDK (not served here): the video widget of video nudges; it remembers its playback state and position.
package com.moengage.inapp.internal.widgets

import android.content.Context
import android.widget.VideoView
import com.moengage.core.internal.model.SdkInstance

class MediaPlayerWidget(context: Context, val sdkInstance: SdkInstance) : VideoView(context) {

    enum class PlaybackState { NONE, PLAYING, PAUSED }

    var playbackState = PlaybackState.NONE

    /** The position (ms) playback resumes from. */
    var position = 0

    override fun start() {
        super.start()
        playbackState = PlaybackState.PLAYING
    }

    override fun pause() {
        position = currentPosition
        super.pause()
        playbackState = PlaybackState.PAUSED
    }

    fun getSeekPosition(): Int = position
}
