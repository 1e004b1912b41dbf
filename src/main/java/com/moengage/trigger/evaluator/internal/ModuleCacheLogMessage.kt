/*
 * Builds one ModuleCacheManager log line naming the module for the call picked by caseIndex, such
 * as adding a module, deleting its cache, or reading its campaign path or pending campaigns. As a
 * () -> String, the text is made only when invoke() runs.
 */
package com.moengage.trigger.evaluator.internal

import com.moengage.trigger.evaluator.internal.models.CampaignModule

/**
 * This class is logging message for module
 * @property cacheManager Type[CampaignStateManager]
 * @property module
 * @property caseIndex
 */
internal class ModuleCacheLogMessage(
    private val cacheManager: CampaignStateManager,
    private val module: CampaignModule,
    private val caseIndex: Int
) : () -> String {
    override fun invoke(): String {
        // Indexes 0 to 4 map to five calls. Every other index, negative ones included, gives the
        // removePendingCache() text, so 5 and 42 print the same line.
        return when (caseIndex) {
            0 -> {
                "TriggerEvaluator_1.3.0_ModuleCacheManager addModuleForCampaignEvaluation() : module = $module"
            }
            1 -> {
                "TriggerEvaluator_1.3.0_ModuleCacheManager deleteCache() : module = $module"
            }
            2 -> {
                "TriggerEvaluator_1.3.0_ModuleCacheManager getCampaignPath() : module = $module"
            }
            3 -> {
                "TriggerEvaluator_1.3.0_ModuleCacheManager getPendingCampaigns() : module = $module"
            }
            4 -> {
                "TriggerEvaluator_1.3.0_ModuleCacheManager isEvaluationPathAvailable() : module = $module"
            }
            else -> {
                "TriggerEvaluator_1.3.0_ModuleCacheManager removePendingCache() : module = $module"
            }
        }
    }
}
