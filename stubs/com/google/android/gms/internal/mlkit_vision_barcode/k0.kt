// Stand-in for a MoEngage in-app helper R8 moved under this obfuscated ML Kit name (MoEngage is not served): a notes that a
// campaign left the screen (for the reason given): its dismiss time is stored and its reservation freed.
package com.google.android.gms.internal.mlkit_vision_barcode

import android.content.Context
import com.moengage.core.internal.model.SdkInstance
import com.moengage.inapp.internal.I
import com.moengage.inapp.internal.model.configmeta.InAppConfigMeta
import com.moengage.inapp.internal.repository.local.LocalRepositoryImpl

object k0 {
    @JvmStatic
    fun a(context: Context, sdkInstance: SdkInstance, meta: InAppConfigMeta, reason: String) {
        LocalRepositoryImpl.getRepository(context, sdkInstance).updateLastDismissTime(System.currentTimeMillis() / 1000)
        I.a(sdkInstance).m.remove(meta.campaignId)
        sdkInstance.logger.log { "InApp_8.6.0_InAppModule onInAppDismissed() : ${meta.campaignId} ($reason)" }
    }
}
