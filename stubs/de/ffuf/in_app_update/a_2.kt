// Stand-in for the in_app_update Flutter plugin's activity provider (shrunk name a_2; c = activity).
package de.ffuf.in_app_update

import android.app.Activity
import io.flutter.plugin.common.u

interface a_2 {
    fun addActivityResultListener(callback: u)
    fun c(): Activity
}
