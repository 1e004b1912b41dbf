// Stand-in for the MoEngage Android SDK (not served here): an RGBA colour of a style.
package com.moengage.inapp.internal.model

class Color(val red: Int, val green: Int, val blue: Int, val alpha: Float)
