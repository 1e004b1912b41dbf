// Stand-in for the MoEngage Android SDK (not served here): the in-app instance provider (e gives the in-app repository).
package com.moengage.inapp.internal

import android.content.Context
import com.moengage.core.internal.model.SdkInstance
import com.moengage.inapp.internal.repository.i_2

object I {
    private val repositories = HashMap<String, i_2>()

    @JvmStatic
    @Synchronized
    fun e(context: Context, sdkInstance: SdkInstance): i_2 =
        repositories.getOrPut(sdkInstance.instanceMeta.instanceId) { i_2(InAppCampaignStore()) }
}
