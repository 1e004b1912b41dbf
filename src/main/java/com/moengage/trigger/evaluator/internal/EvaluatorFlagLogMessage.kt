package com.moengage.trigger.evaluator.internal

import com.moengage.pushbase.internal.Evaluator

/**
 * This class is helping to log message
 * @param helper
 * @param flag
 * @param caseIndex
 */
internal class EvaluatorFlagLogMessage(
    private val helper: Evaluator,
    private val flag: Boolean,
    private val caseIndex: Int
) : () -> String {
    /**
     * caseIndex 0 tags flag as the evaluateEnrichedEvent result. Every other value tags it as the
     * hasCampaignSecondaryPathExpired result.
     */
    override fun invoke(): String {
        return when (caseIndex) {
            0 -> {
                "TriggerEvaluator_1.3.0_Evaluator evaluateEnrichedEvent() : $flag"
            }
            else -> {
                "TriggerEvaluator_1.3.0_Evaluator hasCampaignSecondaryPathExpired() : $flag"
            }
        }
    }
}
