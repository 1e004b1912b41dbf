// Stand-in for the MoEngage Android SDK (not served here): a log message of the trigger-campaign store.
package com.moengage.trigger.evaluator.internal.repository.local

class f_2(val store: Any, val jobId: Int, val index: Int) : () -> Any {
    override fun invoke(): Any = "TriggerEvaluator_1.3.0_LocalRepositoryImpl step $index : job id $jobId"
}
