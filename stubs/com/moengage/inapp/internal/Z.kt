// Stand-in for the MoEngage Android SDK (not served here): a log message of the SDK's InApp_8.6.0_ViewBuilder naming a campaign (the index picks the step).
package com.moengage.inapp.internal

import com.moengage.inapp.internal.model.meta.InAppCampaign

class Z(val owner: Any?, val campaign: InAppCampaign, val index: Int) : () -> Any {
    override fun invoke(): Any = "InApp_8.6.0_ViewBuilder step $index : ${campaign.campaignMeta.campaignId}"
}
