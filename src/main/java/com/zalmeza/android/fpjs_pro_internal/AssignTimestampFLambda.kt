/*
 * Records the current time into the snapshot's endTime each time it is invoked.
 */
package com.zalmeza.android.fpjs_pro_internal

internal class AssignTimestampFLambda(
    val target: DeviceSnapshot
) : () -> Unit {

    override fun invoke() =
        run {
            target.endTime = TimeUtils.currentTime()
        }
}
