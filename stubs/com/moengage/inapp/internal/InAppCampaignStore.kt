// Stand-in for the MoEngage Android SDK (not served here): the in-app campaign store (l gives the stored campaigns).
package com.moengage.inapp.internal

import com.moengage.inapp.internal.model.meta.InAppCampaign

class InAppCampaignStore {
    val campaigns = ArrayList<InAppCampaign>()

    fun l(): List<InAppCampaign> = ArrayList(campaigns)
}
