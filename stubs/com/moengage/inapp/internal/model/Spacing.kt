// Stand-in for the MoEngage Android SDK (not served here): margins in pixels.
package com.moengage.inapp.internal.model

class Spacing(val left: Int, val right: Int, val top: Int, val bottom: Int)
