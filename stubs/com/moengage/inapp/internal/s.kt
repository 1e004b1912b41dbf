// Stand-in for the MoEngage Android SDK (not served here): the in-app error reporter (b logs a campaign that failed to show).
package com.moengage.inapp.internal

import com.moengage.core.internal.model.SdkInstance
import com.moengage.inapp.internal.model.CampaignPayload

object s {
    @JvmStatic
    fun b(error: Throwable, campaign: CampaignPayload, sdkInstance: SdkInstance) {
        sdkInstance.logger.log(1, error) { "InApp_8.6.0_ViewEngine could not show campaign ${campaign.campaignId}" }
    }
}
