// Stand-in for the MoEngage Android SDK (not served here): the campaigns on screen, per SDK instance (b: campaign id to its meta).
package com.moengage.inapp.internal.repository

import com.moengage.core.internal.model.SdkInstance
import com.moengage.inapp.internal.model.configmeta.InAppConfigMeta
import java.util.concurrent.ConcurrentHashMap

object f_2 {
    private val shown = ConcurrentHashMap<String, MutableMap<String, InAppConfigMeta>>()

    @JvmStatic
    fun b(sdkInstance: SdkInstance): MutableMap<String, InAppConfigMeta> =
        shown.getOrPut(sdkInstance.instanceMeta.instanceId) { ConcurrentHashMap() }
}
