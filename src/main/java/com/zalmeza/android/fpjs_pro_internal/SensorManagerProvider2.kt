/*
 * Returns the system SensorManager from the stored context and ignores its input argument.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.content.Context
import android.hardware.SensorManager

class SensorManagerProvider2(val context: Context) : (Input) -> SensorManager {
    override fun invoke(p1: Input): SensorManager {
        // The cast throws if getSystemService returns null.
        return context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    }
}
