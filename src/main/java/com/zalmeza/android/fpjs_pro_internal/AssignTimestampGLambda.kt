package com.zalmeza.android.fpjs_pro_internal

internal class AssignTimestampGLambda(
    val target: DeviceSnapshot
) : () -> Unit {

    override fun invoke() =
        run {
            // Stores the current time in duration on every run.
            target.duration = TimeUtils.currentTime()
        }
}
