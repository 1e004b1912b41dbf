/*
 * Supplies log text about a MediaMeta: type 0 gives its dimension during createView(), and any
 * other type gives the whole metadata from getVideoMeta().
 */
package com.moengage.inapp.internal.engine.nudges

import com.moengage.inapp.internal.model.MediaMeta

internal class VideoMetaLog(
    val nudgeView: VideoNudge,
    val meta: MediaMeta,
    val type: Int
) : Function0<String> {

    override fun invoke(): String {
        return when (type) {
            0 -> "${nudgeView.tag} createView(): Video Dimension: ${meta.dimension}"
            else -> "${nudgeView.tag} getVideoMeta() : metadata: $meta"
        }
    }
}
