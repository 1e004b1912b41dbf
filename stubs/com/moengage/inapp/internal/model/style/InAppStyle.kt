// Stand-in for the MoEngage Android SDK (not served here): the common part of in-app styles: size in percent of the screen and margins.
package com.moengage.inapp.internal.model.style

import com.moengage.inapp.internal.model.Margin

open class InAppStyle(val width: Double, val height: Double, val margin: Margin)
