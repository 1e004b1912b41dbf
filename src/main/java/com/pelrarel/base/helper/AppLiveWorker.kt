/*
 * A one-off background job that cancels the unique "appLive" work, fires the app-live beat event,
 * and records in shared preferences that this periodic worker has run.
 */
package com.pelrarel.base.helper

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.pelrarel.base.extension.fireAppLiveBeatEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class AppLiveWorker(private val context: Context, private val workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {
    override suspend fun doWork(): Result {
        Timber.v("Working with workManager")
        // Runs on the IO dispatcher, and success is returned only after the preference write
        // completes.
        withContext(Dispatchers.IO) {
            stopAppLiveBeatEventWorker()
            context.fireAppLiveBeatEvent()
            context.getSharedPreferenceInstance().setValue("PERIODIC_WORKER_APP_LIVE", true)
        }
        return Result.success()
    }

    private fun stopAppLiveBeatEventWorker(){
        // Cancels every job enqueued under the unique name "appLive", using the worker's
        // application context.
        WorkManager.getInstance(applicationContext).cancelUniqueWork("appLive")
    }
}
