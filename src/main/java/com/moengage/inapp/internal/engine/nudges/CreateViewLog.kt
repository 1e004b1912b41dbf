/*
 * Supplies log text for the video nudge's createView() and getVideoController() steps, each line
 * prefixed with the nudge's tag; the string is built only when invoke() runs.
 */
package com.moengage.inapp.internal.engine.nudges

import com.moengage.inapp.internal.model.NativeCampaignPayload

internal class CreateViewLog(
    val nudgeView: VideoNudge,
    val type: Int
) : Function0<String> {

    override fun invoke(): String {
        // Codes 0 to 8 pick one message each; any other value, negative ones included, yields the
        // video-dimensions failure text.
        return when (type) {
            0 -> "${nudgeView.tag} createView(): setOnCompletion(): "
            1 -> "${nudgeView.tag} createView() : created widget: ${nudgeView.inAppWidget}"
            2 -> "${nudgeView.tag} createView() : Will create video widget: ${nudgeView.inAppWidget}"
            3 -> "${nudgeView.tag} createView(): onErrorListener(): handling error"
            // Type 4 casts lastKeyframe to NativeCampaignPayload, so invoke() throws
            // ClassCastException if it holds another type.
            4 -> "${nudgeView.tag} createView(): onErrorListener(): dismiss ${(nudgeView.lastKeyframe as NativeCampaignPayload).campaignId}"
            5 -> "${nudgeView.tag} createView(): onErrorListener(): "
            6 -> "${nudgeView.tag} createView(): setting displaySize: minimised"
            7 -> "${nudgeView.tag} getVideoController() : Will create video controller"
            8 -> "${nudgeView.tag} getVideoController() : completed"
            else -> "${nudgeView.tag} unable to fetch video dimensions"
        }
    }
}
