// Stand-in for the MoEngage Android SDK (not served here): a log message of the video widget.
package com.moengage.inapp.internal.engine.nudges

import com.moengage.inapp.internal.widgets.MediaPlayerWidget

internal class PlayerLog(val widget: MediaPlayerWidget, val type: Int) : () -> String {
    override fun invoke(): String = "InApp_8.6.0_MediaPlayerWidget ($type) : state=${widget.playbackState}, position=${widget.position}"
}
