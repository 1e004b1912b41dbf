// Stand-in for the MoEngage Android SDK (not served here): a log message of the trigger-campaign store.
package com.moengage.trigger.evaluator.internal.repository.local

class h_2(val store: Any, val campaignId: String, val value: Long) : () -> Any {
    override fun invoke(): Any =
        "TriggerEvaluator_1.3.0_LocalRepositoryImpl updateExpiryTimeForCampaign() : campaignId: $campaignId, expiry: $value"
}
