package com.zalmeza.android.fpjs_pro_internal

internal class AssignTimestampGLambda(
    val target: DeviceSnapshot
) : () -> Unit {

    override fun invoke() =
        run {
            // Stores the time since startTime in duration on every run.
            target.duration = TimeUtils.currentTime()?.let { now -> target.startTime?.let { now - it } }
        }
}
