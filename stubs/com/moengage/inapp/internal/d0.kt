// Stand-in for the MoEngage Android SDK (not served here): the in-app campaign picker of a show request (a the context,
// b the SDK instance, c the controller): a says whether a campaign may show now, c picks one, b gives its payload.
package com.moengage.inapp.internal

import android.content.Context
import com.moengage.core.internal.model.SdkInstance
import com.moengage.inapp.internal.model.CampaignPayload
import com.moengage.inapp.internal.model.TriggerRequestMeta
import com.moengage.inapp.internal.model.meta.InAppCampaign

class d0(@JvmField val a: Context, @JvmField val b: SdkInstance) {
    @JvmField
    val c: H = I.b(b)

    /** Not already being shown and its position free on the activity. */
    fun a(campaign: InAppCampaign, cache: InAppCache, activityName: String?): Boolean {
        val meta = campaign.campaignMeta
        if (meta.campaignId in cache.m) return false
        return meta.position == null || !N.isTaken(meta.position, activityName)
    }

    fun c(campaigns: List<InAppCampaign>): InAppCampaign? = campaigns.firstOrNull()

    /** The payload the app handed the in-app module for the campaign. */
    fun b(campaign: InAppCampaign, triggerMeta: TriggerRequestMeta?): CampaignPayload? =
        synchronized(InAppModule) { InAppModule.payloads[campaign.campaignMeta.campaignId] }
}
