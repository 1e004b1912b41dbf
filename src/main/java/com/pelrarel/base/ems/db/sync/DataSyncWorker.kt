package com.pelrarel.base.ems.db.sync

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.pelrarel.base.ems.EmsAnalytics
import com.pelrarel.base.ems.db.DbProvider
import com.pelrarel.base.ems.db.EventModel
import com.pelrarel.base.helper.ems.EMSTracker
import java.util.Date

/**
 * Performs data load asynchronously
 */
class DataSyncWorker(
    private val appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    companion object {
        private const val TAG = "DataSyncWorker"
        const val CHUNK_LIMIT = "CHUNK_LIMIT"
    }

    private var chunkLimit: Int = 50

    private var lastUploadFailed: Boolean = false

    override suspend fun doWork(): Result {
        // Keeps the default of 50 when the input data carries no CHUNK_LIMIT.
        chunkLimit = inputData.getInt(CHUNK_LIMIT, chunkLimit)

        val totalCount = getTotalCount()
        if (totalCount <= 0) {
            EmsAnalytics.isWorkScheduled = false
        } else {
            sendData(totalCount)
            // After a sync pass the flag is cleared and another run is queued, so events added
            // meanwhile still get sent.
            EmsAnalytics.isWorkScheduled = false
            EmsAnalytics.scheduleWork(appContext)
        }
        return Result.success()
    }

    /**
     * This method API call to analytics server to upload data.
     *
     * @param totalCount total count needs to upload.
     */
    private suspend fun sendData(totalCount: Int) {
        // The cutoff stays fixed, so events created during the loop wait for a later run instead
        // of extending this one.
        var startTime = Date()
        do {
            val events = getTransactions(chunkLimit, startTime)
            if (events.isNotEmpty()) {
                uploadData(events)
                if (lastUploadFailed) break
            }
        } while (getTotalUnSyncPendingCount(startTime) > 0)
    }

    /**
     * This method API call to analytics server to upload data.
     *
     * @param events list of events to upload.
     */
    private suspend fun uploadData(events: List<EventModel>) {
        // Events are saved as status 1 before the network call, so the chunk stays marked in
        // progress while it uploads.
        val payload: List<EventModel> = eventListToEventsReq(events)
        val uploadSuccess = EMSTracker.performNetworkCall(appContext, payload)
        lastUploadFailed = !uploadSuccess
        if (uploadSuccess) {
            notifySuccess(events, "")
        } else {
            notifyError(events, 100)
        }
    }

    /**
     * This method prepares the data to upload.
     *
     * @param list list of data to upload.
     * @return the same events, marked as in progress and saved.
     */
    private fun eventListToEventsReq(list: List<EventModel>): List<EventModel> {
        for (it in list) {
            it.status = 1
            it.updatedAt = Date()
        }
        DbProvider.getDbInstance(this@DataSyncWorker.appContext).eventDao().update(list)
        return list
    }

    /**
     * This method gives total count of pending transactions.
     *
     * @return total count.
     */
    private fun getTotalCount(): Int {
        return DbProvider.getDbInstance(appContext).eventDao().getTotalCountPending()
    }

    /**
     * This method gives count of transactions not yet synced for the given date.
     *
     * @return total count.
     */
    private fun getTotalUnSyncPendingCount(date: Date): Int {
        return DbProvider.getDbInstance(appContext).eventDao().getTotalUnSyncPendingCount(date)
    }

    /**
     * This method gives list of pending transactions.
     *
     * @param chunkLimit how many transactions needs to fetch.
     * @param date startdate
     * @return list of transactions.
     */
    private fun getTransactions(chunkLimit: Int, date: Date): List<EventModel> {
        return DbProvider.getDbInstance(appContext).eventDao().getAllPendingEvents(
            chunkLimit,
            date
        )
    }

    /**
     * This method marks events as pending again in case of API call failure.
     *
     * @param events events whose upload failed.
     * @param errorCode what kind error raised.
     */
    private fun notifyError(events: List<EventModel>, errorCode: Int) {
        events.forEach {
            it.updatedAt = Date()
            it.status = 0
        }
        DbProvider.getDbInstance(appContext).eventDao().update(events)
    }

    /**
     * This method deletes uploaded events and marks the rest as pending again
     * in case of API call success.
     *
     * @param events events that were uploaded.
     */
    private fun notifySuccess(events: List<EventModel>, data: String) {
        val uploadedIds: MutableList<EventModel> = mutableListOf()
        try {
            val resp = Gson().fromJson(data, SyncRes::class.java)
            // Only events whose uid comes back with status true count as uploaded; unknown ids are
            // ignored, and a false or null status deletes nothing.
            if (resp.status == true) {
                resp.ids?.forEach { id ->
                    val filtered = events.filter { it.uid == id }
                    if (filtered.isNotEmpty()) {
                        uploadedIds.addAll(filtered)
                    }
                }
            }
        } catch (throwable: Throwable) {
            // If the response cannot be parsed, the whole chunk is treated as uploaded and
            // deleted.
            if (events.isNotEmpty()) {
                uploadedIds.addAll(events)
            }
        }
        Log.v(TAG, "upload success count ${uploadedIds.size}")
        val filterEvents: MutableList<EventModel> = mutableListOf()
        events.forEach {
            // EventModel is not a data class, so contains matches by reference; this works because
            // both lists hold the same instances.
            if (!uploadedIds.contains(it)) {
                it.updatedAt = Date()
                it.status = 0
                filterEvents.add(it)
            }
        }
        // Events not confirmed go back to status 0 and are retried in a later pass.
        DbProvider.getDbInstance(appContext).eventDao().update(filterEvents)
        DbProvider.getDbInstance(appContext).eventDao().delete(uploadedIds)
    }

    /**
     * Both fields are nullable because the response may leave either out.
     */
    data class SyncRes(
        @SerializedName("status")
        val status: Boolean? = null,
        @SerializedName("ids")
        val ids: List<Long>? = null
    )
}
