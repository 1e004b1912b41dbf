// Stand-in for the MoEngage Android SDK (not served here): the registry of initialised SDK instances (c is the default instance).
package com.moengage.core.internal

import com.moengage.core.internal.model.SdkInstance

object SdkInstanceManager {
    /** Instances by app id. */
    val instances = LinkedHashMap<String, SdkInstance>()

    @JvmField
    var c: SdkInstance? = null

    @Synchronized
    fun addInstance(sdkInstance: SdkInstance) {
        instances[sdkInstance.instanceMeta.instanceId] = sdkInstance
        if (sdkInstance.instanceMeta.isDefaultInstance) c = sdkInstance
    }
}
