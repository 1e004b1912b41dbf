// Stand-in for the MoEngage Android SDK (not served here): a style's margins, in percent of the device width (left/right) and height (top/bottom).
package com.moengage.inapp.internal.model

class Margin(val left: Double, val right: Double, val top: Double, val bottom: Double)
