/*
 * Looks up the context's sensor reader on each call and returns whatever its readSensors yields.
 */
package com.zalmeza.android.fpjs_pro_internal

internal class SensorDataProvider(outer: ClientContext) : () -> SensorData {

    private val outer = outer

    override fun invoke(): SensorData {
        val sensorReader = outer.sensorReader
        return sensorReader.readSensors()
    }
}
