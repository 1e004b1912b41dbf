/*
 * Lists every sensor that the owner's SensorManager reports and keeps only each sensor's name and
 * vendor, as MetadataInput entries.
 */
package com.zalmeza.android.fpjs_pro_internal

internal class SensorListLambda(
    val owner: SensorListSource
) : () -> Any? {

    override fun invoke() =
        run {
            // -1 requests sensors of every type
            owner.sensorManager.getSensorList(-1).map { sensor ->
                MetadataInput(
                    sensor.name, sensor.vendor
                )
            }
        }
}
