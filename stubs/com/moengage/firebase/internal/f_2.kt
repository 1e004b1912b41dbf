// Stand-in for the MoEngage Android SDK (not served here): the FCM module's fixed log messages.
package com.moengage.firebase.internal

class f_2 {
    companion object {
        @JvmField
        val k: () -> Any = { "FCM_7.2.0_FcmController processPushToken() : " }

        @JvmField
        val n: () -> Any = { "FCM_7.2.0_TokenRegistrationHandler onComplete() : Task<InstanceIdResult> failed. " }

        @JvmField
        val p: () -> Any = { "FCM_7.2.0_TokenRegistrationHandler onComplete() : " }
    }
}
