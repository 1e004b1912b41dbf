/*
 * Background job that uploads pending analytics events in chunks and clears them from the local
 * queue. doWork reads the URL and chunk size from its input, then sendData fetches chunks one
 * after another. For each chunk, uploadData builds the body, which also marks the rows in flight,
 * posts it and hands the result to notifySuccess or notifyError. Those two delete confirmed rows
 * and return the rest to pending. lastUploadFailed tells sendData to stop after a failed request.
 */
package com.garvalin.clickhouse_module.db.sync

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.garvalin.clickhouse_module.ClickHouseAnalytics
import com.garvalin.clickhouse_module.ClickHouseNetworkService
import com.garvalin.clickhouse_module.Resource
import com.garvalin.clickhouse_module.db.DbProvider
import com.garvalin.clickhouse_module.db.EventModel
import java.util.Date
import org.json.JSONArray
import org.json.JSONObject

class DataSyncWorker(private var appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {
    companion object {
        private const val TAG = "DataSyncWorker"
        const val BASE_URL = "BASE_URL"
        const val CHUNK_LIMIT = "CHUNK_LIMIT"
    }

    private var clickHouseAnalyticsUrl: String? = null
    private var chunkLimit = 50

    /**
     * Set by each uploadData call and read by sendData right after it, so one failed request ends
     * the run.
     */
    private var lastUploadFailed = false

    // Builds the upload body and marks the events as in flight (status 1).
    private fun eventListToEventsReq(
        list: List<EventModel>?,
    ): JSONObject? {
        if (list == null) {
            return null
        }
        val jsonArray = JSONArray()
        list.forEach {
            val eventJson = it.eventData
            // Adds the row's uid and its creation time in epoch milliseconds to the payload; a row
            // with null eventData is still marked in flight but sends nothing.
            eventJson?.put("id", it.uid)
            eventJson?.put("createdAt", it.createdAt.time)
            it.status = 1
            it.updatedAt = Date()

            eventJson?.let { it1 -> jsonArray.put(it1) }
        }
        // Saved before the request, so the chunk query skips these rows for the rest of this run.
        DbProvider.getDbInstance(appContext).eventDao().update(list)
        val parentObj = JSONObject()
        parentObj.put("events", jsonArray)
        return parentObj
    }

    private fun getTotalCount(): Int {
        return DbProvider.getDbInstance(appContext).eventDao().getTotalCountPending()
    }


    private fun getTotalUnSyncPendingCount(date: Date): Int {
        return DbProvider.getDbInstance(appContext).eventDao().getTotalUnSyncPendingCount(date)
    }

    private fun getTransactions(chunkLimit: Int, startTime: Date): List<EventModel> {
        return DbProvider.getDbInstance(appContext).eventDao().getAllPendingEvents(
            chunkLimit,
            startTime
        )
    }

    private fun notifyError(events: List<EventModel>, errorCode: Int) {
        events.forEach {
            it.updatedAt = Date()
            it.status = 0
        }
        DbProvider.getDbInstance(appContext).eventDao().update(events)
    }

    private fun notifySuccess(events: List<EventModel>, data: String) {

        val successEvents = mutableListOf<EventModel>()
        var apiErr: Throwable? = null
        try {
            val result = Gson().fromJson(data, SyncRes::class.java)
            // Example: for chunk uids 1, 2, 3 and a response {"status":true,"ids":[1,3]}, rows 1
            // and 3 are deleted and row 2 goes back to pending; a false or missing status deletes
            // nothing.
            if (result.status == true) {
                result.ids?.forEach { id ->
                    val matchingEvent = events.filter { id == it.uid }
                    if (matchingEvent.isNotEmpty()) {
                        successEvents.addAll(matchingEvent)
                    }
                }
            }
        } catch (e: Throwable) {
            apiErr = e
        }
        // An unreadable response counts every event of the chunk as delivered.
        if (apiErr != null) {
            if (events.isNotEmpty()) {
                successEvents.addAll(events)
            }
        }
        Log.v(TAG, "upload success count ${successEvents.size}")
        // EventModel is not a data class, so minus compares by reference, which matches because
        // successEvents holds the same instances as events.
        DbProvider.getDbInstance(appContext).eventDao().update(events.minus(successEvents).map {
            it.updatedAt = Date(); it.status = 0;it
        })
        DbProvider.getDbInstance(appContext).eventDao().delete(successEvents)

    }

    private fun sendData(totalCount: Int) {
        val startTime = Date()
        // startTime stays fixed, and the loop repeats until the count query finds nothing or an
        // upload fails.
        do {
            // Example with chunkLimit 50 and 120 pending rows older than startTime: chunks of 50,
            // 50 and 20 are taken newest first, the counts after them are 70, 20 and 0, and the
            // loop ends. Rows reset to pending during the run carry a newer updatedAt, so they do
            // not keep the loop going.
            val transactions = getTransactions(chunkLimit, startTime)
            if (transactions.isNotEmpty()) {
                uploadData(transactions)
                if (lastUploadFailed) break
            }
        } while (getTotalUnSyncPendingCount(startTime) > 0)
    }

    private fun uploadData(
        events: List<EventModel>,
    ) {
        clickHouseAnalyticsUrl?.let {

            // The replace turns each escaped double quote inside JSON string values into a single
            // quote before sending.
            val res = ClickHouseNetworkService.performNetworkCall(
                it,
                body = eventListToEventsReq(
                    events
                ).toString()
                    .replace("\\\"", "\'")
            )
            when (res) {
                is Resource.Success -> {
                    Log.d(TAG, "upload success ${res.msg}")
                    notifySuccess(events, res.msg)
                }

                is Resource.Error -> {
                    Log.d(TAG, "upload error ${res.errorMsg}")
                    notifyError(events, res.errorCode)
                }
            }
            lastUploadFailed = res is Resource.Error
        }

    }

    data class SyncRes(@SerializedName("status") val status: Boolean? = null, @SerializedName("ids") val ids: List<Long>? = null)

    override suspend fun doWork(): Result {

        clickHouseAnalyticsUrl = inputData.getString(BASE_URL)
        /**
         * Only a value stored as an Int is used; a missing key, or a value of any other type,
         * keeps the default of 50.
         */
        chunkLimit = (inputData.keyValueMap[CHUNK_LIMIT] as? Int) ?: chunkLimit
        val totalCount = getTotalCount()
        if (totalCount > 0 && clickHouseAnalyticsUrl != null) {
            sendData(totalCount)
            ClickHouseAnalytics.isWorkScheduled = false
            ClickHouseAnalytics.scheduleWork(appContext)
        } else {
            ClickHouseAnalytics.isWorkScheduled = false
        }
        /**
         * Returns success even when an upload failed; the failed rows were already put back to
         * pending.
         */
        return Result.success()
    }
}
