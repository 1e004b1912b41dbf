/*
 * Builds the single log line for scheduling a job, listing the job id, campaign id and duration in
 * the order given to the constructor. It has no message id.
 */
package com.moengage.trigger.evaluator.internal

class ScheduleJobLogMessage(
    val handler: CampaignEvaluator,
    val jobId: Int,
    val campaignId: String,
    val duration: Long
) : Function0<String> {

    override fun invoke(): String {
        return "$TAG scheduleHasNotJob() : jobId = $jobId, campaignId = $campaignId, duration = $duration"
    }

    companion object {
        private const val TAG = "TriggerEvaluator_1.3.0_CampaignHandler"
    }
}
