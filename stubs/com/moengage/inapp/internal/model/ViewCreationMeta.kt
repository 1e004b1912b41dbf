// Stand-in for the MoEngage Android SDK (not served here): what the view engine knows of the screen.
package com.moengage.inapp.internal.model

import com.moengage.core.internal.model.ViewDimension

class ViewCreationMeta(val deviceDimensions: ViewDimension, val statusBarHeight: Int) {
    override fun toString(): String = "ViewCreationMeta(deviceDimensions=$deviceDimensions, statusBarHeight=$statusBarHeight)"
}
