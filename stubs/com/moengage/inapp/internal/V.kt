// Stand-in for the MoEngage Android SDK (not served here): the in-app side of trigger evaluation failures (b its SDK
// instance; b(ids) keeps the ids the in-app module holds a campaign for).
package com.moengage.inapp.internal

import com.moengage.core.internal.model.SdkInstance

class V(@JvmField val b: SdkInstance) {
    fun b(campaignIds: Set<String>): Set<String> = synchronized(InAppModule) { campaignIds.filter { InAppModule.payloads.containsKey(it) }.toSet() }
}
