// Stand-in for the MoEngage Android SDK (not served here): the per-instance CoreController cache.
package com.moengage.core.internal

import android.content.Context
import com.moengage.core.internal.model.SdkInstance

internal object CoreInstanceProvider {
    var context: Context? = null

    private val controllers = HashMap<String, CoreController>()

    @Synchronized
    fun getController(sdkInstance: SdkInstance): CoreController =
        controllers.getOrPut(sdkInstance.instanceMeta.instanceId) { CoreController(sdkInstance) }
}
