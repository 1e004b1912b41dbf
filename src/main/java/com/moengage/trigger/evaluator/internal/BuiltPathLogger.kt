/*
 * Builds a log message, only when invoked, that reports the secondary triggered path held in a
 * shared reference.
 */
package com.moengage.trigger.evaluator.internal

import kotlin.jvm.internal.Ref

class BuiltPathLogger(
    private val manager: CampaignPathEvaluator,
    private val path: Ref.ObjectRef<*>
) : () -> String {
    /**
     * Reads path.element on each call, so the message shows whatever the reference holds at that
     * moment, not what it held when the logger was constructed.
     */
    override fun invoke(): String =
        "TriggerEvaluator_1.3.0_CampaignPathManager buildSecondaryTriggeredPath() : path built ${path.element}"
}
