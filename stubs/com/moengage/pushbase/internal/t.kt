// Stand-in for the MoEngage Android SDK (not served here): the push click handler of an instance: c notes that the app was
// opened from the push whose extras it is given.
package com.moengage.pushbase.internal

import android.content.Context
import android.os.Bundle
import com.moengage.core.internal.model.SdkInstance
import com.moengage.pushbase.internal.repository.local.PushLocalRepositoryImpl

class t(val sdkInstance: SdkInstance, val kind: Int) {
    fun c(context: Context, extras: Bundle) {
        val campaignId = extras.getString("gcm_campaign_id") ?: return
        PushLocalRepositoryImpl.getRepository(context, sdkInstance).setAppOpenedFlag(true)
        sdkInstance.logger.log { "PushBase_8.3.0_PushClickHandler onAppOpen() : opened from $campaignId" }
    }
}
