/*
 * Samples the accelerometer and gyroscope as two tasks on a shared executor and returns both
 * batches as SensorData. Each task registers a listener, waits on a latch sized to the wanted
 * sample count or until its timeout, then unregisters and returns what arrived. Any failure, such
 * as a missing sensor manager, a rejected submit or a failed future, gives an empty list for that
 * sensor, or for both, instead of an exception.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.hardware.Sensor
import android.hardware.SensorManager
import java.util.LinkedList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

internal class SensorReader(
    private val sensorManager: SensorManager?,
    private val dependency: ProbeSettings,
) : SensorSource {

    override fun readSensors(): SensorData {
        // The outer runCatching turns any failure, including the checkNotNull below, into
        // SensorData with two empty lists.
        return runCatching {
            // if there's no sensor manager, we can't read sensors data
            checkNotNull(sensorManager)

            // getDefaultSensor returns null when the device lacks that sensor, and
            // collectSensorEvents then returns an empty list for it.
            val accSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
            val gyroSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE)

            // start both collections before waiting for either of them
            val accelerometerFuture = runCatching {
                // runCatching here catches a rejected submission, so the gyroscope task is still
                // submitted and read.
                ExecutorHolder.executor
                    .submit<List<SensorValuesEntity>> {
                        collectSensorEvents(
                            this,
                            accSensor,
                            dependency.sensorDataCollectingTime,
                            dependency.sensorDataCollectingAccelerometerDataTimeout,
                            dependency.sensorDataCollectingAccelerometerSamplingPeriod
                        )
                    }
            }

            val gyroscopeFuture = runCatching {
                ExecutorHolder.executor
                    .submit<List<SensorValuesEntity>> {
                        collectSensorEvents(
                            this,
                            gyroSensor,
                            dependency.sensorDataCollectingTime,
                            dependency.sensorDataCollectingGyroscopeDataTimeout,
                            dependency.sensorDataCollectingGyroscopeSamplingPeriod
                        )
                    }
            }

            // collect accelerometer data
            val accelerometerData = accelerometerFuture
                .mapCatching { it.get() }
                .getOrDefault(emptyList())

            //collect gyroscope data
            val gyroscopeData = gyroscopeFuture
                .mapCatching { it.get() }
                .getOrDefault(emptyList())

            // Both tasks are submitted before either get is called, so if the executor runs them
            // at once the total wait is about the longer timeout, not the sum of both.
            SensorData(accelerometerData, gyroscopeData)
        }.getOrDefault(SensorData(emptyList(), emptyList()))
    }

    private companion object {
        fun collectSensorEvents(
            sensorReader: SensorReader,
            sensor: Sensor?,
            dataCount: Int,
            timeout: Long,
            samplingPeriod: Int
        ): List<SensorValuesEntity> {
            if (sensor != null && sensorReader.sensorManager != null) {
                // The latch is sized to dataCount and given to SensorSampleListener along with the
                // result list, so the wait ends once the listener brings it to zero or the timeout
                // passes, whichever comes first; with 50 samples and a 100 ms timeout it stops at
                // 100 ms if fewer arrive.
                val latch = CountDownLatch(dataCount)
                val result = LinkedList<SensorValuesEntity>()
                val listener = SensorSampleListener(latch, result)
                // samplingPeriod is the Android sampling period in microseconds, or one of the
                // SENSOR_DELAY constants.
                sensorReader.sensorManager.registerListener(listener, sensor, samplingPeriod)

                try {
                    // The boolean from await is ignored, and an interrupt is swallowed, so both a
                    // timeout and an interrupt return the samples gathered so far.
                    latch.await(timeout, TimeUnit.MILLISECONDS)
                } catch (e: InterruptedException) {
                }

                // Unregistering before the return keeps new events from reaching the list after it
                // is handed back.
                sensorReader.sensorManager.unregisterListener(listener)
                return result
            } else {
                return emptyList()
            }
        }
    }
}
