// Stand-in for the MoEngage Android SDK (not served here): a log message of the SDK's InApp_8.6.0_ViewBuilder naming the selected campaign.
package com.moengage.inapp.internal

import com.moengage.inapp.internal.model.meta.InAppCampaign
import kotlin.jvm.internal.Ref

class c0(val owner: Any?, val campaign: Ref.ObjectRef<InAppCampaign>) : () -> Any {
    override fun invoke(): Any = "InApp_8.6.0_ViewBuilder selected campaign : ${campaign.element?.campaignMeta?.campaignId}"
}
