// Stand-in for the MoEngage Android SDK (not served here): the in-app campaign store (l gives the stored campaigns: those
// held in memory and those in the instance's in-app database).
package com.moengage.inapp.internal

import com.moengage.inapp.internal.model.CampaignEntity
import com.moengage.inapp.internal.model.enums.InAppType
import com.moengage.inapp.internal.model.meta.CampaignMeta
import com.moengage.inapp.internal.model.meta.DisplayControl
import com.moengage.inapp.internal.model.meta.InAppCampaign
import com.moengage.inapp.internal.model.meta.Rules
import com.moengage.inapp.internal.repository.local.LocalRepositoryImpl
import com.moengage.inapp.model.enums.InAppPosition
import org.json.JSONObject

class InAppCampaignStore(private val local: LocalRepositoryImpl? = null) {
    val campaigns = ArrayList<InAppCampaign>()

    fun l(): List<InAppCampaign> = ArrayList(campaigns).apply { local?.getAllCampaigns()?.forEach { add(campaignOf(it)) } }

    /** A stored row as a campaign; position, delay (seconds) and contexts come from its payload. */
    private fun campaignOf(entity: CampaignEntity): InAppCampaign {
        val payload = runCatching { JSONObject(entity.payload) }.getOrDefault(JSONObject())
        val position = payload.optString("position").takeIf { name -> InAppPosition.values().any { it.name == name } }
        val contexts = payload.optJSONArray("context")?.let { array -> (0 until array.length()).map { array.getString(it) }.toSet() }
        return InAppCampaign(
            entity.campaignType,
            CampaignMeta(
                entity.campaignId,
                if (entity.templateType == "HTML") InAppType.HTML else InAppType.NATIVE,
                position?.let { InAppPosition.valueOf(it) },
                DisplayControl(Rules(contexts), payload.optLong("delay"))
            )
        )
    }
}
