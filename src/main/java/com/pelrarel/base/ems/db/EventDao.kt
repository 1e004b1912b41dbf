/*
 * Room queries over stored events. The sync path reads the oldest pending rows in bounded chunks
 * before a cutoff time, then updates or deletes them by primary key.
 */
package com.pelrarel.base.ems.db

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
     * Counts every row, whatever its status value.
     */
    @Query("SELECT COUNT(*) FROM EventModel")
    fun getTotalCountPending(): Int

    @Query("SELECT COUNT(*) FROM EventModel WHERE  createdAt < :date ")
    fun getTotalUnSyncPendingCount(date : Date): Int

    /**
     * Returns the oldest rows first, and only those strictly older than startTime; with 120 such
     * rows and chunkLimit 50 it returns the 50 oldest.
     */
    @Query("SELECT * FROM EventModel where  createdAt < :startTime order by createdAt ASC limit :chunkLimit")
    fun getAllPendingEvents(chunkLimit :Int,startTime : Date): List<EventModel>



    /**
     * Update and Delete match rows by the uid primary key, so they need models read back from the
     * table.
     */
    @Update
    fun update(it: List<EventModel>)

    @Query("SELECT * FROM EventModel WHERE uid IN (:eventIds)")
    fun loadAllByIds(eventIds: IntArray): List<EventModel>

    @Insert
    fun insertAll(vararg users: EventModel)

    @Delete
    fun delete(user: EventModel)

    @Delete
    fun delete(user: List<EventModel>)
}
