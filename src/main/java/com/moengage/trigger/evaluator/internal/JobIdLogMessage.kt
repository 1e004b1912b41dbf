/*
 * Formats a log line that carries a job id for scheduling steps.
 */
package com.moengage.trigger.evaluator.internal

class JobIdLogMessage(val handler: CampaignEvaluator, val jobId: Int, val messageId: Int):
    Function0<String> {

    override fun invoke(): String {
        // JOB_TO_BE_SCHEDULE_OR_UPDATE (1) is served by the else branch, along with any id other
        // than 0.
        return when (messageId) {
            SCHEDULE_JOB -> "$TAG getAndUpdateNextHasNotJobId() : nextJobId = $jobId"
            else -> "$TAG onPrimaryNodeMatched() : job to be schedule or update $jobId"
        }
    }

    companion object {
        private const val TAG = "TriggerEvaluator_1.3.0_CampaignHandler"

        const val JOB_TO_BE_SCHEDULE_OR_UPDATE: Int = 1
        const val SCHEDULE_JOB: Int = 0
    }
}
