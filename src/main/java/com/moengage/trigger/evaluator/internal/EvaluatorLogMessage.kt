/*
 * Returns one fixed Evaluator log line for the given caseIndex. The lines cover evaluateCampaign()
 * outcomes, evaluateEnrichedEvent() and hasCampaignSecondaryPathExpired(). As a () -> String, the
 * text is built only when invoke() runs.
 */
package com.moengage.trigger.evaluator.internal

import com.moengage.pushbase.internal.Evaluator

/**
 * This class is for log message
 * @property helper type [Evaluator]
 * @property caseIndex
 */
internal class EvaluatorLogMessage(
    private val helper: Evaluator,
    private val caseIndex: Int
) : () -> String {
    override fun invoke(): String {
        // Indexes 0 to 4 each select one message. Any other value, negative ones included, gives
        // the hasCampaignSecondaryPathExpired() text.
        return when (caseIndex) {
            0 -> {
                "TriggerEvaluator_1.3.0_Evaluator evaluateCampaign(): campaign expired"
            }

            1 -> {
                "TriggerEvaluator_1.3.0_Evaluator evaluateCampaign(): secondary path expired"
            }

            2 -> {
                "TriggerEvaluator_1.3.0_Evaluator evaluateCampaign(): campaign evaluated with success"
            }

            3 -> {
                "TriggerEvaluator_1.3.0_Evaluator evaluateCampaign(): campaign path not completed"
            }
            4 -> {
                "TriggerEvaluator_1.3.0_Evaluator evaluateEnrichedEvent() : "
            }
            else -> {
                "TriggerEvaluator_1.3.0_Evaluator hasCampaignSecondaryPathExpired() :"
            }
        }
    }
}
