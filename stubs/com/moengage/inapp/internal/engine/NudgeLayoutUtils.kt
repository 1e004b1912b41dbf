// Stand-in for the MoEngage Android SDK (not served here): the layout helpers of the nudge view engine.
package com.moengage.inapp.internal.engine

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.model.ViewDimension
import com.moengage.inapp.internal.model.Margin
import com.moengage.inapp.internal.model.Spacing
import com.moengage.inapp.internal.model.style.ContainerStyle
import com.moengage.inapp.model.enums.InAppPosition

object NudgeLayoutUtils {
    /** The style's size on this device: percentages of the device width and height; a height of -1 wraps content. */
    fun computeDeviceDimension(deviceDimensions: ViewDimension, style: ContainerStyle): ViewDimension = ViewDimension(
        (deviceDimensions.width * style.width / 100).toInt(),
        if (style.height == -1.0) ViewGroup.LayoutParams.WRAP_CONTENT
        else (deviceDimensions.height * style.height / 100).toInt()
    )

    /** The margin in pixels: percentages of the device width (left, right) and height (top, bottom). */
    fun transformMargin(sdkInstance: SdkInstance, deviceDimensions: ViewDimension, margin: Margin): Spacing = Spacing(
        (deviceDimensions.width * margin.left / 100).toInt(),
        (deviceDimensions.width * margin.right / 100).toInt(),
        (deviceDimensions.height * margin.top / 100).toInt(),
        (deviceDimensions.height * margin.bottom / 100).toInt()
    )

    /** Sets the gravity that puts the nudge at its position. */
    fun applyPosition(sdkInstance: SdkInstance, layoutParams: FrameLayout.LayoutParams, position: InAppPosition) {
        sdkInstance.logger.log { "InApp_8.6.0_NudgeLayoutUtils applyPosition() : $position" }
        layoutParams.gravity = when (position) {
            InAppPosition.TOP -> Gravity.TOP or Gravity.CENTER_HORIZONTAL
            InAppPosition.BOTTOM, InAppPosition.ANY -> Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            InAppPosition.BOTTOM_LEFT -> Gravity.BOTTOM or Gravity.START
            InAppPosition.BOTTOM_RIGHT -> Gravity.BOTTOM or Gravity.END
        }
    }
}
