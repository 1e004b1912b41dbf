// Stand-in for the MoEngage Android SDK (not served here): what the in-app module keeps of a shown campaign.
package com.moengage.inapp.internal.model.configmeta

open class InAppConfigMeta(val instanceId: String, val campaignId: String) {
    override fun toString(): String = "InAppConfigMeta(instanceId='$instanceId', campaignId='$campaignId')"
}
