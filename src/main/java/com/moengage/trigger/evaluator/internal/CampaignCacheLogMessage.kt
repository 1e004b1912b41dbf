/*
 * Builds one ModuleCacheManager log line that names a module and either a campaign id or an event
 * name, with caseIndex choosing the call. As a () -> String, it can be passed where a lazy message
 * lambda is expected, and the text is built only when invoke() runs.
 */
package com.moengage.trigger.evaluator.internal

import com.moengage.trigger.evaluator.internal.models.CampaignModule

/**
 * This class is logging message
 * @property cacheManager Type [CampaignStateManager]
 * @property module
 * @property key Type [String]
 * @property caseIndex
 */
internal class CampaignCacheLogMessage(
    private val cacheManager: CampaignStateManager,
    private val module: CampaignModule,
    private val key: String,
    private val caseIndex: Int,
) : () -> String {
    override fun invoke(): String {
        // caseIndex 0, 1 and 2 pick the three lookups. Every other value, negative ones included,
        // gives the removeCampaignFromCache() text, so 3 and 9 print the same line. key is printed
        // as a campaign id or as an event name, depending on the case.
        return when (caseIndex) {
            0 -> {
                "TriggerEvaluator_1.3.0_ModuleCacheManager getCampaignPath() : module = $module, campaignId = $key"
            }
            1 -> {
                "TriggerEvaluator_1.3.0_ModuleCacheManager getCampaignsForPrimaryEvent() : module = $module, event = $key"
            }
            2 -> {
                "TriggerEvaluator_1.3.0_ModuleCacheManager getCampaignsForSecondaryEvent() : module = $module, event = $key"
            }
            else -> {
                "TriggerEvaluator_1.3.0_ModuleCacheManager removeCampaignFromCache() : module = $module, campaignId = $key"
            }
        }
    }
}
