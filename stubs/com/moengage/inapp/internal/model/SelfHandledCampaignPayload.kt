// Stand-in for the MoEngage Android SDK (not served here): a self-handled campaign's payload.
package com.moengage.inapp.internal.model

class SelfHandledCampaignPayload(campaignId: String, val payload: String) : CampaignPayload(campaignId, "SELF_HANDLED") {
    override fun toString(): String = "SelfHandledCampaignPayload(campaignId='$campaignId', payload='$payload')"
}
