/*
 * Supplies log text with a video Uri, tagged for createView() when type is 0 and for
 * getVideoMeta() for any other type.
 */
package com.moengage.inapp.internal.engine.nudges

import android.net.Uri

internal class VideoUriLog(
    val nudgeView: VideoNudge,
    val videoUri: Uri,
    val type: Int
) : Function0<String> {

    override fun invoke(): String {
        return when (type) {
            0 -> "${nudgeView.tag} createView(): videoUri: $videoUri"
            else -> "${nudgeView.tag} getVideoMeta() : uri: $videoUri"
        }
    }
}
