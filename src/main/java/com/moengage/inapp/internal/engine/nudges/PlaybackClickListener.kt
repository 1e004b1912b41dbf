package com.moengage.inapp.internal.engine.nudges

import android.view.View

/**
 * The action is fixed at construction, so each listener instance always starts or always pauses.
 */
internal class PlaybackClickListener(val nudgeView: VideoNudge, val action: Int) :
    View.OnClickListener {

    // Action 0 starts playback, any other action pauses it.
    override fun onClick(v: View?) {
        when (action) {
            0 -> nudgeView.widget.start()
            else -> nudgeView.widget.pause()
        }
    }
}
