// Stand-in for the MoEngage Android SDK (not served here): in-app module checks and helpers (b/k: in-apps may show,
// o reloads the campaigns, j: the campaign waits a display delay, p keeps a self-handled campaign for the app,
// r frees a campaign's reservation, i: the campaign's contexts meet the app's).
package com.moengage.inapp.internal

import android.content.Context
import com.moengage.core.internal.model.SdkInstance
import com.moengage.inapp.internal.model.SelfHandledCampaignPayload
import com.moengage.inapp.internal.model.meta.InAppCampaign
import com.moengage.inapp.internal.repository.local.LocalRepositoryImpl
import com.moengage.inapp.model.enums.InAppPosition

object Y {
    /** Self-handled campaigns waiting for the app, oldest first. */
    val selfHandledCampaigns = ArrayList<SelfHandledCampaignPayload>()

    @JvmStatic
    fun k(context: Context, sdkInstance: SdkInstance): Boolean = LocalRepositoryImpl.getRepository(context, sdkInstance).isInAppEnabled()

    @JvmStatic
    fun b(context: Context, sdkInstance: SdkInstance): Boolean = !I.b(sdkInstance).isTestSessionEnding && k(context, sdkInstance)

    @JvmStatic
    fun o(context: Context, sdkInstance: SdkInstance) = I.b(sdkInstance).c(context)

    @JvmStatic
    fun j(campaign: InAppCampaign): Boolean = campaign.campaignMeta.displayControl.delay > 0

    @JvmStatic
    fun p(sdkInstance: SdkInstance, payload: SelfHandledCampaignPayload, campaign: InAppCampaign) {
        synchronized(selfHandledCampaigns) { selfHandledCampaigns.add(payload) }
        sdkInstance.logger.log { "InApp_8.6.0_InAppModule self-handled campaign ready: ${campaign.campaignMeta.campaignId}" }
    }

    @JvmStatic
    fun r(sdkInstance: SdkInstance, position: InAppPosition, campaignId: String) {
        I.a(sdkInstance).m.remove(campaignId)
        N.g(position, N.h())
    }

    /** No contexts on the campaign means any context; else one of them must be current. */
    @JvmStatic
    fun i(sdkInstance: SdkInstance, currentContexts: Set<String>, campaignContexts: Set<String>?): Boolean =
        campaignContexts.isNullOrEmpty() || campaignContexts.any { it in currentContexts }
}
