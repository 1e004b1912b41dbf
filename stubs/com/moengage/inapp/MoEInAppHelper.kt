// Stand-in for the MoEngage Android SDK (not served here): the public in-app API (interim: the nudge
// hand-off is in pending-stubs/ until com/moengage compiles).
package com.moengage.inapp

import android.app.Activity
import com.moengage.core.internal.SdkInstanceManager

class MoEInAppHelper private constructor() {

    fun showInApp(activity: Activity) {
        SdkInstanceManager.c?.logger?.log { "InApp_8.6.0_MoEInAppHelper showInApp() : ${activity.javaClass.simpleName}" }
    }

    fun onConfigurationChanged() {
        SdkInstanceManager.c?.logger?.log { "InApp_8.6.0_MoEInAppHelper onConfigurationChanged() : " }
    }

    companion object {
        private val instance = MoEInAppHelper()

        @JvmStatic
        fun getInstance(): MoEInAppHelper = instance
    }
}
