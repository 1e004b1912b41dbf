// Stand-in for the MoEngage Android SDK (not served here): the in-app repository (a is its local store; P fetches a test
// campaign, Q finds a stored campaign, R syncs the campaign meta). No MoEngage server here: P and R answer from what the
// app handed the in-app module.
package com.moengage.inapp.internal.repository

import com.moengage.core.internal.model.DeviceType
import com.moengage.core.internal.model.NetworkResult
import com.moengage.core.internal.model.ResultFailure
import com.moengage.core.internal.model.ResultSuccess
import com.moengage.inapp.internal.InAppCampaignStore
import com.moengage.inapp.internal.InAppModule
import com.moengage.inapp.internal.model.meta.InAppCampaign

class i_2(@JvmField val a: InAppCampaignStore) {

    /** The test campaign's payload, or a failure naming why there is none. */
    fun P(campaignId: String, deviceType: DeviceType): NetworkResult? {
        val payload = synchronized(InAppModule) { InAppModule.payloads[campaignId] }
        return if (payload != null) ResultSuccess(payload) else ResultFailure("Campaign not found for $deviceType.")
    }

    fun Q(campaignId: String): InAppCampaign? = a.l().firstOrNull { it.campaignMeta.campaignId == campaignId }

    /** Meta sync: the campaigns held after it. */
    fun R(): NetworkResult = ResultSuccess(a.l())
}
