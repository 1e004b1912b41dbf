/*
 * Answers a Flutter method call with the stored silent_notification flag, which is true when never
 * set.
 */
package com.pelrarel.flutterHelper

import android.content.SharedPreferences
import io.flutter.plugin.common.MethodChannel

internal class SilentNotifFlagReader(private val preferences: SharedPreferences, private val result: MethodChannel.Result) {
    fun read() {
        val flag: Boolean = preferences.getBoolean("silent_notification", true)
        result.success(flag)
    }

}
