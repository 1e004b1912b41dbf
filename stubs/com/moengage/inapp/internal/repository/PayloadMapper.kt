// Stand-in for the MoEngage Android SDK (not served here): the in-app payload mapper (c maps stored campaigns to campaigns).
package com.moengage.inapp.internal.repository

import com.moengage.inapp.internal.model.meta.InAppCampaign

class PayloadMapper {
    companion object {
        @JvmStatic
        fun c(campaigns: List<InAppCampaign>): List<InAppCampaign> = campaigns.toList()
    }
}
