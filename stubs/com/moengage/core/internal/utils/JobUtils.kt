// Stand-in for the MoEngage Android SDK (not served here): the JobScheduler helpers of the SDK.
package com.moengage.core.internal.utils

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.Context
import com.moengage.core.internal.model.SdkInstance

/** Cancels the scheduled job with the id; -1 means no job. */
fun Context.cancelJob(sdkInstance: SdkInstance, jobId: Int) {
    if (jobId == -1) return
    sdkInstance.logger.log { "Core_JobUtils cancelJob() : $jobId" }
    (getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).cancel(jobId)
}

/** Asks for any network when the app may check the network state. */
fun Context.setJobNetworkTypeIfRequired(jobBuilder: JobInfo.Builder) {
    if (checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_NETWORK_STATE) ==
        android.content.pm.PackageManager.PERMISSION_GRANTED
    ) {
        jobBuilder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
    }
}
