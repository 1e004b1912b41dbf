/*
 * Builds a log message for a CampaignEvaluationJob, choosing the text by a type code; the string
 * is formed only when invoke is called.
 */
package com.moengage.trigger.evaluator.internal

internal class CampaignJobLogMessage(
    private val job: CampaignEvaluationJob,
    private val type: Int
) : () -> String {

    override fun invoke(): String {
        // Codes 2 and 3 give the same text, and any code outside 0 to 5 falls to the onStopJob
        // text.
        return when (type) {
            1 -> "${job.TAG} jobComplete() : "
            2 -> "${job.TAG} onStartJob() : "
            3 -> "${job.TAG} onStartJob() : "
            4 -> "${job.TAG} onStartJob() : campaignId can't be null"
            5 -> "${job.TAG} onStartJob() : campaignModuleName can't be null"
            0 -> "${job.TAG} jobComplete() : Job completed. Releasing lock."
            else -> "${job.TAG} onStopJob() : "
        }
    }
}
