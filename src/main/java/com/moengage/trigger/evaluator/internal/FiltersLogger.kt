/*
 * Produces a log line, only when invoked, that shows a JSONArray of filters for either the primary
 * or the secondary condition builder.
 */
package com.moengage.trigger.evaluator.internal

import org.json.JSONArray

class FiltersLogger(
    private val manager: CampaignPathEvaluator,
    private val filters: JSONArray,
    private val switchIndex: Int
) : () -> String {
    /**
     * Only index 0 selects the primary message, and every other index gives the secondary one. The
     * array is turned into text only here.
     */
    override fun invoke(): String = when (switchIndex) {
        0 -> "TriggerEvaluator_1.3.0_CampaignPathManager buildPrimaryTriggeredCondition() : filters = $filters"
        else -> "TriggerEvaluator_1.3.0_CampaignPathManager buildSecondaryTriggeredCondition() : filters = $filters"
    }
}
