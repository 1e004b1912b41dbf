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
    @Query("SELECT * FROM EventModel")
    fun getAll(): List<EventModel>

    /**
     * Any row created at or before date counts whatever its status, as does every status 0 row and
     * every status 1 row whose updatedAt is over 60000 (one minute in milliseconds) before date.
     */
    @Query("SELECT COUNT(*) FROM EventModel WHERE createdAt <= :date OR status = 0 OR (status = 1  AND :date - updatedAt > 60000)")
    fun getTotalUnSyncPendingCount(
        date: Date,
    ): Int

    /**
     * Here the current time comes from SQLite, and a status 1 row counts once now in milliseconds
     * exceeds updatedAt by more than 60.
     */
    @Query("SELECT COUNT(*) FROM EventModel WHERE status = 0 OR (status = 1 AND strftime('%s', 'now') * 1000 - updatedAt > 60)")
    fun getTotalCountPending(

    ): Int
    @Query("SELECT COUNT(*) FROM FitBitEventModel WHERE createdAt <= :date OR status = 0 OR (status = 1  AND :date - updatedAt > 60000)")
    fun getFitbitTotalUnSyncPendingCount(
        date: Date,
    ): Int

    @Query("SELECT COUNT(*) FROM FitBitEventModel WHERE status = 0 OR (status = 1 AND strftime('%s', 'now') * 1000 - updatedAt > 60)")
    fun getTotalFitbitEventCountPending(

    ): Int

    /**
     * Room re-emits the count whenever FitBitEventModel changes, and only status 0 rows count.
     */
    @Query("SELECT COUNT(*) FROM FitBitEventModel WHERE status = 0")
    fun getTotalFitbitEventCountPendingLiveData(

    ): LiveData<Int>

    @Query("SELECT * FROM EventModel WHERE uid IN (:eventIds)")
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
     * Only rows created up to startTime are chosen, so rows added during a sync wait for a later
     * run; LIMIT caps one upload chunk.
     */
    @Query("SELECT * FROM EventModel where createdAt <=:startTime AND (status = 0 OR (status = 1 AND :startTime - updatedAt > 60000)) LIMIT :chunkLimit")
    fun getAllPendingEvents(
        chunkLimit: Int,
        startTime: Date
    ): List<EventModel>

    /**
     * No creation bound here; startTime only decides when a status 1 row counts as stale.
     */
    @Query("SELECT * FROM FitbitEventModel where (status = 0 OR (status = 1 AND :startTime - updatedAt > 60000)) LIMIT :chunkLimit")
    fun getAllPendingFitbitEvents(
        chunkLimit: Int,
        startTime: Date
    ): List<FitBitEventModel>

    @Update
    fun update(it: List<EventModel>)
    @Update
    fun updateFitbitEvents(it: List<FitBitEventModel>)
}
