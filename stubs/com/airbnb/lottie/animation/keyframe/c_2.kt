// Stand-in for an R8-merged MoEngage SDK class (not served here): the nudge builder base
// (a = device density, b = SdkInstance, c = ViewCreationMeta, d = the campaign payload).
package com.airbnb.lottie.animation.keyframe

import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.model.ViewDimension
import com.moengage.inapp.internal.model.ViewCreationMeta
import com.moengage.inapp.internal.model.style.ContainerStyle

open class c_2(sdkInstance: SdkInstance, viewCreationMeta: ViewCreationMeta, payload: Any, density: Float) {
    @JvmField
    val a: Float = density

    @JvmField
    val b: Any = sdkInstance

    @JvmField
    val c: Any = viewCreationMeta

    @JvmField
    val d: Any = payload

    /** The fullscreen size for the style: the device width, and the device height below the status bar. */
    fun d(style: ContainerStyle): ViewDimension {
        val meta = c as ViewCreationMeta
        return ViewDimension(meta.deviceDimensions.width, meta.deviceDimensions.height - meta.statusBarHeight)
    }
}
