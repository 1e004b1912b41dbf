// Stand-in for the MoEngage Android SDK (not served here): a container's style: width and height as percentages of the screen (height -1 wraps content).
package com.moengage.inapp.internal.model.style

import com.moengage.inapp.internal.model.Margin
import com.moengage.inapp.internal.model.enums.DisplaySize

open class ContainerStyle(
    width: Double,
    height: Double,
    val displaySize: DisplaySize? = null,
    margin: Margin = Margin(0.0, 0.0, 0.0, 0.0)
) : InAppStyle(width, height, margin)
