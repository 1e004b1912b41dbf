/*
 * Copies the Boolean argument "notification_tones_enable" from a Flutter call into shared
 * preferences under the key "silent_notification" through the setValue helper.
 */
package com.pelrarel.flutterHelper

import android.content.SharedPreferences
import com.pelrarel.base.helper.setValue
import io.flutter.plugin.common.MethodCall

class SilentNotifSetter(
    private val methodChannel: MethodCall,
    private val preferences: SharedPreferences
) {
    fun update() {
        preferences.setValue(
            "silent_notification",
            methodChannel.argument<Boolean>("notification_tones_enable")
        )
    }
}
