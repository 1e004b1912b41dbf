// Stand-in for the MoEngage Android SDK (not served here): the activity a push's tap opens; it hands the
// push data to the registered listener, and opens the app when the listener leaves the click to the SDK.
package com.moengage.pushbase.activities

import android.app.Activity
import android.os.Bundle
import com.moengage.pushbase.MoEPushHelper

class PushClickDispatcher : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val payload = intent.extras ?: Bundle()
        if (!MoEPushHelper.getInstance().messageListener.onNotificationClick(this, payload)) {
            packageManager.getLaunchIntentForPackage(packageName)?.let { launch ->
                launch.putExtras(payload)
                startActivity(launch)
            }
        }
        finish()
    }
}
