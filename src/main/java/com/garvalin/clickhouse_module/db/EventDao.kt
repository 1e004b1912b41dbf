/*
 * Room queries over two queue tables, eventmodel and fitbiteventmodel, where status 0 means
 * pending and 1 means in flight. The sync workers count pending rows to decide whether to start
 * and whether to keep looping. They fetch chunks of pending or stale in-flight rows, save status
 * changes through the update methods and delete rows the server confirmed.
 */
package com.garvalin.clickhouse_module.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import java.util.Date

@Dao
interface EventDao {
    @Query("SELECT * FROM eventmodel")
    fun getAll(): List<EventModel>

    /**
     * Status 0 rows last updated before date; rows reset after a failed upload during a sync run
     * are left for a later run.
     */
    @Query("SELECT count(*) FROM eventmodel WHERE status = 0 and updatedAt < :date")
    fun getTotalUnSyncPendingCount(
        date: Date,
    ): Int

    /**
     * Counts every pending row whatever its updatedAt; DataSyncWorker.doWork starts a sync only
     * when this is above 0, so rows left at status 1 alone never start one there.
     */
    @Query("SELECT count(*) FROM eventmodel WHERE status = 0")
    fun getTotalCountPending(

    ): Int
    @Query("SELECT count(*) FROM fitbiteventmodel WHERE status = 0 and updatedAt < :date")
    fun getFitbitTotalUnSyncPendingCount(
        date: Date,
    ): Int

    @Query("SELECT count(*) FROM fitbiteventmodel WHERE status = 0")
    fun getTotalFitbitEventCountPending(

    ): Int

    /**
     * Same count as getTotalFitbitEventCountPending, but Room re-runs the query and emits a new
     * value whenever fitbiteventmodel changes.
     */
    @Query("SELECT count(*) FROM fitbiteventmodel WHERE status = 0")
    fun getTotalFitbitEventCountPendingLiveData(

    ): LiveData<Int>

    @Query("SELECT * FROM eventmodel WHERE uid IN (:eventIds)")
    fun loadAllByIds(eventIds: IntArray): List<EventModel>

    @Insert
    fun insertAll(vararg users: EventModel)

    @Insert
    fun insertAllFitbitEvents(vararg users: FitBitEventModel)

    @Delete
    fun delete(user: List<EventModel>)

    @Delete
    fun delete(user: EventModel)

    @Delete
    fun deleteFitbitEvents(user: List<FitBitEventModel>)

    @Delete
    fun deleteFitbitEvents(user: FitBitEventModel)

    /**
     * Status 0 rows, and status 1 rows last updated before startTime, newest first; LIMIT caps one
     * upload chunk.
     */
    @Query("SELECT * FROM eventmodel WHERE status = 0 OR (status = 1 AND updatedAt < :startTime) order by createdAt desc limit :chunkLimit")
    fun getAllPendingEvents(
        chunkLimit: Int,
        startTime: Date
    ): List<EventModel>

    /**
     * Ordered by uid rather than by a creation date because created_at is stored as a String.
     */
    @Query("SELECT * FROM fitbiteventmodel WHERE status = 0 OR (status = 1 AND updatedAt < :startTime) order by uid desc limit :chunkLimit")
    fun getAllPendingFitbitEvents(
        chunkLimit: Int,
        startTime: Date
    ): List<FitBitEventModel>

    @Update
    fun update(it: List<EventModel>)
    @Update
    fun updateFitbitEvents(it: List<FitBitEventModel>)
}
