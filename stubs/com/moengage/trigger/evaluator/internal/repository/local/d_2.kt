// Stand-in for the MoEngage Android SDK (not served here): a log message of the trigger-campaign store.
package com.moengage.trigger.evaluator.internal.repository.local

class d_2(val store: Any, val index: Int) : () -> Any {
    override fun invoke(): Any = when (index) {
        0 -> "TriggerEvaluator_1.3.0_LocalRepositoryImpl deleteAllCampaignsForModule() : "
        1 -> "TriggerEvaluator_1.3.0_LocalRepositoryImpl deleteCampaign() : "
        2 -> "TriggerEvaluator_1.3.0_LocalRepositoryImpl getAllCampaignsForModule() : "
        3 -> "TriggerEvaluator_1.3.0_LocalRepositoryImpl getAllJobIdsForModule() : "
        4 -> "TriggerEvaluator_1.3.0_LocalRepositoryImpl getLastScheduledJobId() : "
        5 -> "TriggerEvaluator_1.3.0_LocalRepositoryImpl isCampaignPathExist() : "
        6 -> "TriggerEvaluator_1.3.0_LocalRepositoryImpl saveCampaign() : "
        7 -> "TriggerEvaluator_1.3.0_LocalRepositoryImpl updateCampaign() : "
        else -> "TriggerEvaluator_1.3.0_LocalRepositoryImpl updateExpiryTimeForCampaign() : "
    }
}
