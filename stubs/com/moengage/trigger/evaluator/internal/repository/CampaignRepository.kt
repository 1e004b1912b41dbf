// Stand-in for the MoEngage Android SDK (not served here): the trigger evaluator's repository; it maps CampaignPathInfo to stored rows through CampaignPathEvaluator.
package com.moengage.trigger.evaluator.internal.repository

import com.moengage.core.internal.model.Event
import com.moengage.core.internal.model.SdkInstance
import com.moengage.trigger.evaluator.internal.CampaignPathEvaluator
import com.moengage.trigger.evaluator.internal.models.CampaignModule
import com.moengage.trigger.evaluator.internal.models.CampaignPathInfo
import com.moengage.trigger.evaluator.internal.models.entity.TriggerCampaignEntity
import com.moengage.trigger.evaluator.internal.repository.local.b_2
import org.json.JSONObject

internal class CampaignRepository(val sdkInstance: SdkInstance, val localRepository: b_2) {

    private val pathEvaluator = CampaignPathEvaluator(sdkInstance)

    fun deleteCampaign(campaignId: String) = localRepository.h(campaignId)

    fun updateCampaignPath(campaignPath: CampaignPathInfo) = localRepository.g(toEntity(campaignPath))

    fun saveCampaignPath(campaignPath: CampaignPathInfo) = localRepository.d(toEntity(campaignPath))

    fun updateExpiryTime(expiryTime: Long, campaignId: String) = localRepository.j(expiryTime, campaignId)

    fun saveLastScheduledJobId(jobId: Int) = localRepository.c(jobId)

    fun getAllJobIdsForModule(module: CampaignModule): List<Int> = localRepository.i(module)

    fun deleteAllCampaignsForModule(module: CampaignModule) = localRepository.f(module)

    fun getAllCampaignPathsForModule(module: CampaignModule): List<CampaignPathInfo> =
        localRepository.b(module).map { fromEntity(module, it) }

    private fun toEntity(path: CampaignPathInfo) = TriggerCampaignEntity(
        path.campaignId,
        path.campaignModule.toString(),
        pathEvaluator.buildCampaignPathJson(path),
        path.primaryEventTime,
        path.campaignExpiryTime,
        path.allowedDurationForSecondaryCondition,
        path.jobId,
        path.lastPerformedPrimaryEvent?.let {
            JSONObject().put("name", it.name).put("attributes", it.attributes).put("time", it.time)
        }
    )

    private fun fromEntity(module: CampaignModule, entity: TriggerCampaignEntity) = CampaignPathInfo(
        module,
        entity.campaignId,
        entity.campaignExpiryTime,
        pathEvaluator.parseCampaignTrigger(entity.campaignPath),
        entity.primaryEventTime,
        entity.allowedDurationForSecondaryCondition,
        entity.jobId
    ).apply {
        lastPerformedPrimaryEvent = entity.lastPerformedPrimaryEvent?.let {
            Event(it.getString("name"), it.getJSONObject("attributes"), it.getLong("time"))
        }
    }
}
