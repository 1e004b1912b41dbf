// Stand-in for the MoEngage Android SDK (not served here): the in-app module's side of the trigger evaluator: it hands trigger campaigns over, and keeps the
// campaigns whose trigger conditions were met until showInApp shows them.
package com.moengage.inapp.internal

import android.content.Context
import com.moengage.core.internal.executor.ExecutorTask
import com.moengage.core.internal.model.SdkInstance
import com.moengage.inapp.internal.model.CampaignEntity
import com.moengage.inapp.internal.model.NativeCampaignPayload
import com.moengage.inapp.internal.model.meta.CampaignState
import com.moengage.inapp.internal.repository.local.LocalRepositoryImpl
import com.moengage.trigger.evaluator.internal.CampaignEvaluationTask
import com.moengage.trigger.evaluator.internal.CampaignHandlerTask
import com.moengage.trigger.evaluator.internal.EvaluatorRegistry
import com.moengage.trigger.evaluator.internal.models.CampaignEvaluationListener
import com.moengage.trigger.evaluator.internal.models.CampaignFailureReason
import com.moengage.trigger.evaluator.internal.models.CampaignModule
import com.moengage.trigger.evaluator.internal.models.TriggerCampaignData
import org.json.JSONObject

object InAppModule : CampaignEvaluationListener {
    /** Campaign id to its payload. */
    val payloads = LinkedHashMap<String, NativeCampaignPayload>()

    /** Ids of the campaigns due to be shown, oldest first. */
    val dueCampaigns = LinkedHashSet<String>()

    /** Starts the module for the instance: its evaluator loads the stored campaign paths. */
    fun initialise(context: Context, sdkInstance: SdkInstance) {
        val evaluator = EvaluatorRegistry.getModuleHandler(context, sdkInstance, CampaignModule.IN_APP, this)
        sdkInstance.taskHandler.submit(ExecutorTask("TRG_EVL_INIT", true, CampaignHandlerTask(evaluator, 1)))
    }

    /** Hands the trigger campaigns (payload with trigger conditions and expiry) to the evaluator. */
    fun syncTriggerCampaigns(context: Context, sdkInstance: SdkInstance, campaigns: List<Triple<NativeCampaignPayload, JSONObject, Long>>) {
        val data = campaigns.map { (payload, trigger, expiry) ->
            synchronized(this) { payloads[payload.campaignId] = payload }
            TriggerCampaignData(payload.campaignId, trigger, expiry)
        }
        // the campaigns themselves go to the in-app store (times in seconds)
        LocalRepositoryImpl.getRepository(context, sdkInstance).saveCampaigns(campaigns.map { (payload, trigger, expiry) ->
            CampaignEntity(
                campaignId = payload.campaignId, campaignType = "smart", status = "ACTIVE", templateType = "NON_INTRUSIVE",
                state = CampaignState(0, 0, false), priority = 0, lastUpdatedTime = System.currentTimeMillis() / 1000,
                expiryTime = expiry / 1000,
                payload = JSONObject().put("campaign_id", payload.campaignId).put("campaign_name", payload.campaignName)
                    .put("position", payload.position.name)
                    .put("trigger", trigger).toString()
            )
        })
        val evaluator = EvaluatorRegistry.getModuleHandler(context, sdkInstance, CampaignModule.IN_APP, this)
        sdkInstance.taskHandler.submit(ExecutorTask("TRG_EVL_SYNC", true, CampaignEvaluationTask(evaluator, data, 0)))
    }

    @Synchronized
    override fun onCampaignEvaluationSuccess(result: Map<String, Boolean>) {
        for ((campaignId, satisfied) in result) if (satisfied) dueCampaigns.add(campaignId)
    }

    @Synchronized
    override fun onCampaignEvaluationFailed(reason: CampaignFailureReason, campaignIds: Set<String>) {
        dueCampaigns.removeAll(campaignIds)
    }

    /** Takes the oldest due campaign that has a payload. */
    @Synchronized
    fun takeDueCampaign(): NativeCampaignPayload? {
        val id = dueCampaigns.firstOrNull { payloads.containsKey(it) } ?: return null
        dueCampaigns.remove(id)
        return payloads[id]
    }
}
