// Stand-in for the MoEngage Android SDK (not served here): the module's listener for evaluation results.
package com.moengage.trigger.evaluator.internal.models

interface CampaignEvaluationListener {
    /** Campaign id to whether its trigger conditions were met. */
    fun onCampaignEvaluationSuccess(result: Map<String, Boolean>)

    fun onCampaignEvaluationFailed(reason: CampaignFailureReason, campaignIds: Set<String>)
}
