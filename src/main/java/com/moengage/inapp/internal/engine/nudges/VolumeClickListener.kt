/*
 * Handles a click on a volume button by muting or unmuting the video nudge and passing both button
 * views to updateMuteButtons from ResizeableNudgeBuilder's companion.
 */
package com.moengage.inapp.internal.engine.nudges

import android.view.View
import android.widget.ImageView
import com.moengage.inapp.internal.engine.nudges.ResizeableNudgeBuilder.Companion.updateMuteButtons

internal class VolumeClickListener(
    val nudgeView: VideoNudge,
    val muteButton: ImageView,
    val unmuteButton: ImageView,
    val action: Int
) : View.OnClickListener {

    // Action 0 mutes the video, any other action unmutes it.
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // setMuted runs before the buttons are updated, and both calls get the same flag.
                nudgeView.setMuted(true)
                updateMuteButtons(true, muteButton, unmuteButton)
            }
            else -> {
                nudgeView.setMuted(false)
                updateMuteButtons(false, muteButton, unmuteButton)
            }
        }
    }
}
