/*
 * Adds Remote Config reads with default values and clamping, a runner for the main thread and a
 * short vibration helper.
 */
package com.pelrarel.ui

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

fun FirebaseRemoteConfig.getLong(
    key: String,
    defaultValue: Long
): Long {

    // Calls the one-argument member getLong, since members win over extensions; a stored 0 counts
    // as unset, so a configured 0 yields defaultValue.
    val value = this.getLong(key)
    return if (value == 0L) defaultValue else value
}

fun FirebaseRemoteConfig.getLong(
    key: String,
    min: Long,
    max: Long,
    defaultValue: Long
): Long {
    val configValue = getLong(key, defaultValue)
    // Clamps into the range min to max; for example, 500 with min 10 and max 100 gives 100.
    return kotlin.math.min(kotlin.math.max(configValue, min), max)
}

fun customRunOnUiThread(function: () -> Unit){
    // Off the main thread the function runs later through a post; on it, the function runs at
    // once.
    if (Looper.getMainLooper() != Looper.myLooper()) {
        Handler(Looper.getMainLooper()).post {
            function()
        }
    } else {
        function()
    }
}

fun FirebaseRemoteConfig.getBoolean(
    key: String,
    defaultValue: Boolean
): Boolean {

    val value = this.getValue(key)
    return if (value.getSource() == FirebaseRemoteConfig.VALUE_SOURCE_STATIC) defaultValue else value.asBoolean()
}

fun FirebaseRemoteConfig.getString(
    key: String,
    defaultValue: String
): String {

    val value = this.getString(key)
    return if (value == "") defaultValue else value
}

fun Context.provideHapticFeedback() =
    (getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(
        VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE)
    )
