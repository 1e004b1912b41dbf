// Stand-in for the MoEngage Android SDK (not served here): the job that evaluates a campaign once its secondary window ends.
package com.moengage.trigger.evaluator.internal

import android.app.job.JobParameters
import android.app.job.JobService
import com.moengage.core.internal.SdkInstanceManager
import com.moengage.trigger.evaluator.internal.models.CampaignModule
import com.moengage.trigger.evaluator.internal.models.EvaluationTriggerPoint

class CampaignEvaluationJob : JobService() {
    val TAG = "TriggerEvaluator_1.3.0_CampaignEvaluationJob"

    override fun onStartJob(params: JobParameters): Boolean {
        val sdkInstance = SdkInstanceManager.c ?: return false
        sdkInstance.logger.log(message = CampaignJobLogMessage(this, 2))
        val campaignId = params.extras.getString("campaign_id")
        if (campaignId == null) {
            sdkInstance.logger.log(message = CampaignJobLogMessage(this, 4))
            return false
        }
        val moduleName = params.extras.getString("campaign_module")
        if (moduleName == null) {
            sdkInstance.logger.log(message = CampaignJobLogMessage(this, 5))
            return false
        }
        val module = CampaignModule.valueOf(moduleName)
        EvaluatorRegistry.getModuleHandler(applicationContext, sdkInstance, module)
            .scheduleCampaignEvaluation(campaignId, EvaluationTriggerPoint.SCHEDULED_JOB)
        return false
    }

    override fun onStopJob(params: JobParameters): Boolean = false
}
