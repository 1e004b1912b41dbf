package com.pelrarel.base.ems

import android.annotation.SuppressLint
import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.pelrarel.base.ems.db.DbProvider
import com.pelrarel.base.ems.db.EventModel
import com.pelrarel.base.ems.db.sync.DataSyncWorker
import com.pelrarel.base.helper.ems.EmsPayload
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Uses = Used to get the instance of the EmsAnalytics
 * Reasons = This is used to make the EmsAnalytics singleton
 */

@SuppressLint("StaticFieldLeak")
class EmsAnalytics private constructor(){
    /**
     * Uses = Used to init the basic settings like chunkLimit and delayTime
     * Reasons = Used to set the delay time only when it lies between 1 and 3600 seconds
     */
    fun init(chunkLimit: Int = 50, syncDelaySeconds: Long = timeDelaySec) {

        EmsAnalytics.chunkLimit = chunkLimit
        // Values outside 1 to 3600 seconds (zero, negative or larger) are ignored and the previous
        // delay stays; chunkLimit is taken as given.
        if(syncDelaySeconds in 1..3600)
        timeDelaySec = syncDelaySeconds
    }

    /**
     * Uses = Used to store an event in the local database
     * Reasons = The stored events are synced later by the scheduled work
     */
    fun logEvent(context: Context, eventName: String, body: EmsPayload) {

        // Runs off the main thread because the insert touches the database and scheduleWorkIfNot
        // blocks on WorkManager futures.
        CoroutineScope(Dispatchers.IO).launch {

            val model = EventModel(eventName = eventName, eventData = body)
            val database = DbProvider.getDbInstance(context)
            database.eventDao().insertAll(model)
            scheduleWorkIfNot(context = context)
        }
    }

    companion object {

        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: EmsAnalytics? = null

        /**
         * The flag determines whether the sync work is already scheduled
         */
        internal var isWorkScheduled = false

        private const val TAG = "EmsAnalytics"

        private var chunkLimit: Int = 50

        /**
         * After every 15 Min for data sync
         */
        private var timeDelaySec = 15 * 60L

        // Define the getInstance method to return the singleton instance
        fun getInstance(): EmsAnalytics {
            // Double-checked locking. @Volatile lets threads that skip the lock see the instance
            // written inside it.
            if (instance == null) {
                synchronized(EmsAnalytics::class.java) {
                    if (instance == null) {
                        instance = EmsAnalytics()
                    }
                }
            }
            return instance!!
        }

        /**
         * Uses = Used to enqueue the data sync work as unique work
         * Parameters =  String, ExistingWorkPolicy(When the work is already in queue) and OneTimeWorkRequest
         */
        internal fun scheduleWork(context: Context) {

            val workManager = WorkManager.getInstance(context)
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            // The worker reads the chunk size from its input data under this key, so both sides
            // must use the same name.
            val inputData = Data.Builder()
                .putInt("CHUNK_LIMIT", chunkLimit)
                .build()
            // Set up the work request
            val workRequest =
                OneTimeWorkRequest.Builder(DataSyncWorker::class.java)
                    .setInitialDelay(timeDelaySec, TimeUnit.SECONDS)
                    .setConstraints(constraints)
                    .setInputData(inputData = inputData).build()

            // KEEP leaves an existing pending or running request under TAG untouched, so repeated
            // calls do not stack sync jobs.
            val enqueueUniqueWork =
                workManager.enqueueUniqueWork(TAG, ExistingWorkPolicy.KEEP, workRequest)
            // get() blocks until the enqueue completes. A failed enqueue throws from get(), so the
            // flag is never set in that case.
            if (enqueueUniqueWork.result.get() != null)
                isWorkScheduled = true
        }

        /**
         * Uses = Used to schedule the work unless the unique work is already running or enqueued
         *
         */
        fun scheduleWorkIfNot(context: Context) {

            // Once true, this skips the WorkManager lookup for the rest of the process; the code
            // here only ever sets it to true.
            if (isWorkScheduled)
                return

            val workManager = WorkManager.getInstance(context)
            // get() blocks until WorkManager answers. An empty list falls through to scheduleWork.
            val workInfoList = workManager.getWorkInfosForUniqueWork(TAG).get()
            workInfoList.forEach {

                val state = it.state

                // Any other state (succeeded, failed, cancelled, blocked) is cancelled so a fresh
                // request can take the unique name.
                if (state == WorkInfo.State.RUNNING || state == WorkInfo.State.ENQUEUED) {
                    isWorkScheduled = true
                    return
                } else
                    workManager.cancelWorkById(it.id)
            }

            scheduleWork(context = context)
        }
    }
}
