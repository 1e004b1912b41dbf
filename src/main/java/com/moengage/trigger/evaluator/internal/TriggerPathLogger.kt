/*
 * Builds log messages, only when invoked, that embed a JSONObject. Depending on switchIndex, the
 * object is labeled as a trigger, the primary condition or the built condition.
 */
package com.moengage.trigger.evaluator.internal

import org.json.JSONObject

class TriggerPathLogger(
    private val manager: CampaignPathEvaluator,
    private val trigger: JSONObject,
    private val switchIndex: Int
) : () -> String {
    /**
     * Indices 0 to 2 name the campaign, primary and secondary path builders. Index 3 labels the
     * object as the primary condition, and every other index reports it as the built condition.
     */
    override fun invoke(): String = when (switchIndex) {
        0 -> "TriggerEvaluator_1.3.0_CampaignPathManager buildCampaignTriggeredPath() : trigger = $trigger"
        1 -> "TriggerEvaluator_1.3.0_CampaignPathManager buildPrimaryTriggeredPath() : trigger = $trigger"
        2 -> "TriggerEvaluator_1.3.0_CampaignPathManager buildSecondaryTriggeredPath() : trigger = $trigger"
        3 -> "TriggerEvaluator_1.3.0_CampaignPathManager buildTriggerCondition() : primaryCondition = $trigger"
        else -> "TriggerEvaluator_1.3.0_CampaignPathManager buildTriggerCondition() : built condition $trigger"
    }
}
