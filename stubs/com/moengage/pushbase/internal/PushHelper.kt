// Stand-in for the MoEngage Android SDK (not served here): the push helper singleton.
package com.moengage.pushbase.internal

import android.os.Bundle
import com.moengage.core.internal.SdkInstanceManager
import com.moengage.core.internal.model.SdkInstance

class PushHelper {
    companion object {
        @JvmField
        var b: PushHelper? = null

        /** The SDK instance a push belongs to: the one of its moe_app_id, else the default one. */
        @JvmStatic
        fun c(pushPayload: Bundle): SdkInstance? =
            pushPayload.getString("moe_app_id")?.let { SdkInstanceManager.instances[it] } ?: SdkInstanceManager.c
    }
}
