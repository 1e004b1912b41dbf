// Stand-in for the MoEngage Android SDK (not served here): the local trigger-campaign store contract.
package com.moengage.trigger.evaluator.internal.repository.local

import com.moengage.trigger.evaluator.internal.models.CampaignModule
import com.moengage.trigger.evaluator.internal.models.entity.TriggerCampaignEntity

interface b_2 {
    /** Whether a path of the campaign is stored. */
    fun a(campaignId: String): Boolean
    /** All stored paths of the module. */
    fun b(module: CampaignModule): List<TriggerCampaignEntity>
    /** Saves the last scheduled job id. */
    fun c(jobId: Int)
    /** Inserts a path. */
    fun d(entity: TriggerCampaignEntity)
    /** The last scheduled job id, -1 when none. */
    fun e(): Int
    /** Deletes all paths of the module. */
    fun f(module: CampaignModule)
    /** Updates a path. */
    fun g(entity: TriggerCampaignEntity)
    /** Deletes the campaign's path. */
    fun h(campaignId: String)
    /** Job ids of the module's paths. */
    fun i(module: CampaignModule): List<Int>
    /** Updates the campaign's expiry time. */
    fun j(value: Long, campaignId: String)

    fun getLastScheduledJobId(): Int = e()
}
