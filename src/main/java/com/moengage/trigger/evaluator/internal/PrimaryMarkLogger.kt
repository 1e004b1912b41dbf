/*
 * Reports whether markMatchingPrimaryNodesForEvent marked a node, reading a shared boolean
 * reference when the message is requested.
 */
package com.moengage.trigger.evaluator.internal

import kotlin.jvm.internal.Ref

class PrimaryMarkLogger(private val manager: CampaignPathEvaluator, private val nodeMarked: Ref.BooleanRef) :
    () -> String {
    /**
     * The flag is read on each invoke, so a message built after marking shows the updated value.
     */
    override fun invoke(): String =
        "TriggerEvaluator_1.3.0_CampaignPathManager markMatchingPrimaryNodesForEvent() : isNodeMarked = " +
            "${nodeMarked.element}"
}
