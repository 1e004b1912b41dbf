// Stand-in for the MoEngage Android SDK (not served here): the colour conversion of the view engine.
package com.moengage.inapp.internal.engine

import com.moengage.inapp.internal.model.Color

/** The ARGB int of the colour. */
fun Color.getColors(): Int = android.graphics.Color.argb((alpha * 255.0f + 0.5f).toInt(), red, green, blue)
