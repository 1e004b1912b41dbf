// Stand-in for the MoEngage Android SDK (not served here): the public push API: listener registration and the MoEngage-origin check.
package com.moengage.pushbase

import com.moengage.pushbase.push.PushMessageListener

class MoEPushHelper private constructor() {

    var messageListener: PushMessageListener = PushMessageListener()
        private set

    fun registerMessageListener(listener: PushMessageListener) {
        messageListener = listener
    }

    /** True when the push data says it comes from MoEngage (push_from = moengage). */
    fun isFromMoEngagePlatform(pushPayload: Map<String, String>): Boolean = b_2().r(pushPayload)

    companion object {
        private val instance = MoEPushHelper()

        @JvmStatic
        fun getInstance(): MoEPushHelper = instance
    }
}
