/*
 * Builds log-message prefixes from the evaluator's tag for two of its checks.
 */
package com.moengage.core.internal

import kotlin.jvm.internal.Lambda

internal class CoreEvaluatorLambda(
    val evaluator: CoreEvaluator,
    val caseIndex: Int,
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Only 0 selects the isInteractiveEvent text; every other index gives isValidUniqueId.
     */
    override fun invoke(): Any? = when(caseIndex) {
        0 -> StringBuilder().append(evaluator.tag).append(" isInteractiveEvent() : ").toString()
        else -> StringBuilder().append(evaluator.tag).append(" isValidUniqueId() : ").toString()
    }
}
