/*
 * Supplies log text for setVolume(): type 0 describes the mute state about to be applied, and any
 * other type describes the state already applied, with isMute shown as true or false.
 */
package com.moengage.inapp.internal.engine.nudges

internal class VolumeStateLog(
    private val nudgeView: VideoNudge,
    private val isMute: Boolean,
    private val type: Int
) : Function0<String> {

    override fun invoke(): String {
        return when (type) {
            0 -> "${nudgeView.tag} setVolume(): will try to update the media state to isMute=$isMute"
            else -> "${nudgeView.tag} setVolume(): updated media state to isMute=$isMute"
        }
    }
}
