/*
 * Supplies log text that reports a ViewDimension at one of five createView() stages, prefixed with
 * the nudge's tag and built only when invoke() runs.
 */
package com.moengage.inapp.internal.engine.nudges

import com.moengage.core.internal.model.ViewDimension

internal class DimensionLog(
    val nudgeView: VideoNudge,
    val dimension: ViewDimension,
    val type: Int
) : Function0<String> {

    override fun invoke(): String {
        // Codes 0 to 3 each pick a stage; every other value reports the minimised dimensions from
        // onPrepareListener().
        return when (type) {
            0 -> "${nudgeView.tag} createView(): Campaign Dimension: $dimension"
            1 -> "${nudgeView.tag} createView(): fullScreen dimension: $dimension"
            2 -> "${nudgeView.tag} createView(): final computed dimension: $dimension"
            3 -> "${nudgeView.tag} createView(): onPrepareListener(): fullscreen dimensions: $dimension"
            else -> "${nudgeView.tag} createView(): onPrepareListener(): minimised dimensions: $dimension"
        }
    }
}
