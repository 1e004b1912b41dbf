package com.garvalin.clickhouse_module

import android.content.Context
import android.net.Uri
import android.util.Log

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager

import com.garvalin.clickhouse_module.db.DbProvider
import com.garvalin.clickhouse_module.db.EventModel
import com.garvalin.clickhouse_module.db.sync.DataSyncWorker
import com.garvalin.clickhouse_module.db.sync.FitbitDataSyncWorker

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONObject

import timber.log.Timber

/**
 * Process-wide singleton. Events go either to a local table that a WorkManager job uploads later,
 * or straight out as a GET request.
 */
class ClickHouseAnalytics private constructor() {

        companion object {

            @Volatile
            private var instance: ClickHouseAnalytics? = null
            /**
             * Not read or written anywhere in this class.
             */
            var isTripStopped = false

            /**
             * These flags let scheduleWorkIfNot skip the WorkManager query. This class only ever
             * sets them to true.
             */
            internal var isWorkScheduled = false
            internal var isWorkScheduledForFitbit = false

            private var clickHouseAnalyticsUrl =
                "https://tracker.example/default/tracker"
            private var clickHousePostUrl =
                "https://events-tracker.example/default/moaEventsTrackerV2"
            private var chunkLimit = 50
            private const val TAG = "ClickHouseAnalytics"
            private const val TAG2 = "ClickHouseAnalytics_2"
            /**
             * 900 seconds is 15 minutes between a scheduling call and the upload run.
             */
            private var timeDelaySec = 900L

            /**
             * Double-checked locking over the volatile field. The application context is stored
             * only by the call that sees no instance yet, so later callers' contexts are ignored.
             */
            fun getInstance(context: Context): ClickHouseAnalytics {
                if (instance == null) {
                    synchronized(ClickHouseAnalytics::class.java) {
                        if (instance == null) {
                            instance = ClickHouseAnalytics()
                        }
                        instance?.let {
                            it.context = context.applicationContext
                        }
                    }
                }
                return instance!!
            }

            internal fun scheduleWork(context: Context) {
                val workManager = WorkManager.getInstance(context)
                val constraints = Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
                val dataBuilder = Data.Builder()
                    .putString("BASE_URL", clickHousePostUrl)
                    .putInt("CHUNK_LIMIT", chunkLimit)
                val syncRequest =
                    OneTimeWorkRequestBuilder<DataSyncWorker>()
                        .setInitialDelay(timeDelaySec, TimeUnit.SECONDS)
                        .setConstraints(constraints)
                        .setInputData(dataBuilder.build())
                        .build()
                // REPLACE cancels any pending upload under the same name and restarts the
                // 900-second delay.
                val operation = workManager.enqueueUniqueWork(
                    TAG,
                    ExistingWorkPolicy.REPLACE,
                    syncRequest
                )
                // Blocks the calling thread until WorkManager has recorded the request.
                if (operation.result.get() != null) {
                    isWorkScheduled = true
                }
            }

            /**
             * The timeDelaySec parameter shadows the companion property of the same name.
             */
            fun scheduleWorkForFitbit(context: Context, timeDelaySec: Long) {
                // The no-argument getInstance requires WorkManager to be initialised already.
                @Suppress("DEPRECATION")
                val workManager = WorkManager.getInstance()
                val constraints = Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
                val dataBuilder = Data.Builder()
                    .putString(
                        "BASE_URL",
                        "https://events.example/api/v1/trip/events"
                    )
                    .putInt("CHUNK_LIMIT", chunkLimit)
                val syncRequest =
                    OneTimeWorkRequestBuilder<FitbitDataSyncWorker>()
                        .setInitialDelay(
                            timeDelaySec,
                            TimeUnit.SECONDS
                        )
                        .setConstraints(constraints)
                        .setInputData(dataBuilder.build())
                        .build()
                // TAG2 keeps this job separate from the main upload job, so replacing one never
                // cancels the other.
                val operation = workManager.enqueueUniqueWork(
                    TAG2,
                    ExistingWorkPolicy.REPLACE,
                    syncRequest
                )
                if (operation.result.get() != null) {
                    Log.d("testing", "scheduleWorkForFitbit : $isWorkScheduledForFitbit")
                    isWorkScheduledForFitbit = true
                }
                Log.d("testing", "scheduleWorkForFitbit 1: $isWorkScheduledForFitbit")
            }

            /**
             * Schedules an upload only when none is enqueued or running. The fitbit flow uses a
             * 30-second delay, the default flow 900 seconds.
             */
            fun scheduleWorkIfNot(context: Context, isCameFromFitbitFlow: Boolean = false) {
                val enqueued = WorkInfo.State.ENQUEUED
                val running = WorkInfo.State.RUNNING
                if (isCameFromFitbitFlow) {
                    if (isWorkScheduledForFitbit) return
                    Log.d("testing", "isWorkScheduledForFitbit : $isWorkScheduledForFitbit")
                    val workManager = WorkManager.getInstance(context)
                    // Blocks until WorkManager returns the entries. An empty list falls through to
                    // scheduling.
                    workManager.getWorkInfosForUniqueWork(TAG2).get().forEach {
                        if (it.state == running || it.state == enqueued) {
                            Log.d("testing", "isWorkScheduledForFitbit 1: $isWorkScheduledForFitbit")
                            isWorkScheduledForFitbit = true
                            return
                        } else {
                            // Entries in any other state are cancelled before a fresh request is
                            // enqueued.
                            workManager.cancelWorkById(it.id)
                        }
                    }
                    scheduleWorkForFitbit(context, timeDelaySec = 30)
                } else {
                    if (isWorkScheduled) return
                    val workManager = WorkManager.getInstance(context)
                    workManager.getWorkInfosForUniqueWork(TAG).get().forEach {
                        if (it.state == running || it.state == enqueued) {
                            isWorkScheduled = true
                            return
                        } else {
                            workManager.cancelWorkById(it.id)
                        }
                    }
                    scheduleWork(context)
                }
            }
        }

    // Utility class for making network calls
    private val clickHouseNetworkService = ClickHouseNetworkService()
    private val backgroundThreadExecutor = BackgroundThreadExecutor()
    private val mainThreadExecutor = MainThreadExecutor()

    // To indicate if `init` function is called or not
    // `init` must be invoked before making an attempt to log any event
    private var isInitCalled = false

    // set in the getInstance method
    @Volatile
    lateinit var context: Context

    // Make sure that there can only be a single instance of this class
    init {
        // Guards the private constructor against a second instance, such as one created through
        // reflection.
        if (instance != null) {
            throw RuntimeException("Use getInstance() method to get the single instance of this class.")
        }
    }

    /**
     * Call log event function with no attributes
     * @param eventName name of the event to be logged
     */
    fun logEvent(eventName: String, delayed: Boolean = true) {
        logEvent(eventName, AttributeMap(), null, delayed)
    }

    /**
     * Call log event function with only attributemap
     * @param eventName name of the event to be logged
     * @param attributeMap attributes for the event to be logged
     */
    fun logEvent(eventName: String, attributeMap: AttributeMap, delayed: Boolean = true) {
        logEvent(eventName, attributeMap, null, delayed)
    }

    /**
     * Call log event function with no attributemap and only callback
     * @param eventName name of the event to be logged
     * @param callback call back to be invoked for network api result
     */
    fun logEvent(eventName: String, callback: ClickHouseCallback, delayed: Boolean = true) {
        logEvent(eventName, AttributeMap(), callback, delayed)
    }

    /**
     * Call log event function with both attributemap and callback
     * @param eventName name of the event to be logged
     * @param attributeMap attributes for the event to be logged
     * @param callback call back to be invoked for network api result
     */
    fun logEvent(
        eventName: String,
        attributeMap: AttributeMap,
        callback: ClickHouseCallback?,
        delayed: Boolean = true
    ) {

        // Events are stored for later upload only after getInstance has set a context and init has
        // received a non-empty server URL. Otherwise they are sent at once. The callback is used
        // only on the immediate path.
        if (delayed && ::context.isInitialized && isInitCalled) {
            // Store the event locally and let the sync worker upload it later
            CoroutineScope(Dispatchers.IO).launch {
                // "event" is put after the attributes, so it overwrites an attribute with that
                // key.
                val jsonObject = JSONObject(attributeMap as Map<String, *>)
                jsonObject.put("event", eventName)
                val eventModel = EventModel(jsonObject)
                DbProvider.getDbInstance(context).eventDao().insertAll(eventModel)
                // Runs on the IO dispatcher because scheduleWorkIfNot blocks on WorkManager
                // results.
                scheduleWorkIfNot(context)
            }
        } else {
            logEventNow(eventName, attributeMap, callback)
        }
    }

    /**
     * init function to set the clickHouseServerUrl to be used to log all the ClickHouse related events
     */
    fun init(
        clickHouseServerUrl: String?,
        clickHousePostUrl: String?,
        chunkLimit: Int = 50,
        syncDelaySeconds: Long? = null
    ) {
        // A null or empty server URL keeps the default URL and leaves delayed logging disabled.
        if (!clickHouseServerUrl.isNullOrEmpty()) {
            isInitCalled = true
            clickHouseAnalyticsUrl = clickHouseServerUrl
        }
        // Null keeps the previous post URL. chunkLimit is always overwritten and defaults to 50.
        clickHousePostUrl?.let {
            ClickHouseAnalytics.clickHousePostUrl = it
        }
        ClickHouseAnalytics.chunkLimit = chunkLimit
        syncDelaySeconds?.let { timeDelaySec = it }
    }

    /**
     * logEventNow
     * @param eventName name of the event to be logged
     * @param attributeMap attributes for the event to be logged
     * @param callback call back to be invoked for network api result
     */
    fun logEventNow(eventName: String, attributeMap: AttributeMap, callback: ClickHouseCallback?) {
        // print logs if ClickHouse is not initialized properly
        if (!isInitCalled) {
            Timber.tag(TAG).e(
                "ClickHouse not initialized: " +
                        "Either you have not called ClickHouseAnalytics.getInstance().init(clickHouseServerUrl)" +
                        " method or the clickHouseServerUrl is " +
                        "null or empty. Falling back to default url"
            )
        }

        // Before a successful init this is the default tracker URL.
        val uriBuilder = Uri.parse(clickHouseAnalyticsUrl).buildUpon()
        // The event name comes first. An attribute named "event" adds a second "event" parameter
        // rather than replacing it.
        uriBuilder.appendQueryParameter("event", eventName)
        attributeMap.keys.forEach { key ->
            val value = attributeMap[key]
            uriBuilder.appendQueryParameter(key, value)
        }

        // Build the URL
        val finalUrl = uriBuilder.build().toString()

        // build the headerMap
        val headerMap = hashMapOf(
            "content-type" to "application/json",
            "platform" to "android"
        )

        //Print the logs
        Timber.tag(TAG).d("Logging Event: eventName = $eventName :: attributeMap = $attributeMap")

        // The network call runs off the caller's thread.
        backgroundThreadExecutor.post(
            Runnable {
                logClickHouseEvent(
                    finalUrl,
                    headerMap,
                    callback,
                    eventName,
                    attributeMap
                )
            }
        )
    }

    /**
     * Ensuring singleton
     */
    fun readResolve(): ClickHouseAnalytics = getInstance(context)

    /**
     * function to perform an api call to the provided
     * finalUrl with the provided headerMap and call back with appropriate handlers for different cases
     * @param finalUrl url to be hit by the function to perform a get api call
     * @param headerMap headerMap to be attached while hitting the GET api
     */
    private fun logClickHouseEvent(
        finalUrl: String,
        headerMap: HashMap<String, String>,
        callback: ClickHouseCallback?,
        eventName: String,
        attributeMap: AttributeMap
    ) {
        // Actual network call to log event
        val networkResponse = clickHouseNetworkService.performNetworkCall(finalUrl, headerMap)
        // notify the application based on the response
        mainThreadExecutor.post(
            Runnable {
                // The callback runs on the main thread. A result that is neither Success nor Error
                // notifies nothing.
                if (networkResponse is Resource.Success) {
                    Timber.tag(TAG).d("Event Logging Success: eventName = $eventName :: attributeMap = $attributeMap")
                    notifySuccess(networkResponse.msg, callback)
                } else if (networkResponse is Resource.Error) {
                    Timber.tag(TAG)
                        .e("Event Logging Failed: eventName = $eventName :: attributeMap = $attributeMap :: errorMsg = ${networkResponse.errorMsg}")
                    notifyError(
                        networkResponse.errorCode,
                        networkResponse.errorMsg,
                        networkResponse.exception,
                        callback
                    )
                }
            }
        )
    }

    /**
     * Inform the callback function about the api hit failure
     */
    private fun notifyError(
        errorCode: Int, errorMsg: String, exception: Exception,
        callback: ClickHouseCallback?
    ) {
        callback?.onFailure(
            errorCode,
            errorMsg,
            exception
        )
    }

    /**
     * Inform the callback function about the api hit success
     */
    private fun notifySuccess(msg: String, callback: ClickHouseCallback?) {
        callback?.onSuccess(msg)
    }

}
