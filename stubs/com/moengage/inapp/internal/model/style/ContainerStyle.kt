// Stand-in for the MoEngage Android SDK (not served here): a container's style: width and height as percentages of the screen (height -1 wraps content).
package com.moengage.inapp.internal.model.style

open class ContainerStyle(val width: Double, val height: Double, val displaySize: com.moengage.inapp.internal.model.enums.DisplaySize? = null)
