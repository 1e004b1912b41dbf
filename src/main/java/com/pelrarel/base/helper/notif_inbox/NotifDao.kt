/*
 * Room data access for the notification inbox and the API response cache. Notification reads are
 * filtered by user_id, inserts replace any row that has the same primary key, and the update
 * queries set read to 1. Date arguments reach SQL as epoch milliseconds through
 * NotifDbConvertor.dateToTimestamp.
 */
package com.pelrarel.base.helper.notif_inbox

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import java.util.Date

@Dao
interface NotifDao {
    /**
     * The LiveData runs the query again whenever the NotifModel table changes. Only rows updated
     * strictly after fromDate are returned, newest created first.
     */
    @Query("SELECT * FROM NotifModel WHERE user_id = :userId AND updatedAt > :fromDate Order by createdAt DESC")
    fun getAll(userId: Int, fromDate : Date): LiveData<List<NotifModel>>

    /**
     * Uses the same filter as getAll but runs once on the calling thread, so it needs a background
     * thread.
     */
    @Query("SELECT * FROM NotifModel WHERE user_id = :userId AND updatedAt > :fromDate Order by createdAt DESC")
    fun getAllNew(userId: Int, fromDate : Date): List<NotifModel>

    /**
     * read = 0 matches only an explicit zero, so a row whose read column is NULL is left out.
     */
    @Query("SELECT * FROM NotifModel WHERE user_id = :userId AND read = 0 Order by createdAt DESC")
    suspend fun getAllUnreadNoti(userId: Int): List<NotifModel>

    @Query("SELECT * FROM NotifModel WHERE user_id = :userId AND id= :id ")
    fun getById(userId: Int, id: String?): NotifModel?

    @Query("SELECT * FROM NotifModel WHERE user_id = :userId AND id IN (:id) ")
    suspend fun getByIdList(userId: Int, id: String?): List<NotifModel>

    /**
     * With REPLACE, a row whose id already exists is deleted and written again, so every stored
     * column, including read, takes the new object's value.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(vararg items: NotifModel)

    /**
     * apiUrl is the key, so each URL keeps only its latest response and hit time.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertApiResponse(vararg  items: ApiCacheModel)


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: ArrayList<NotifModel>)

    /**
     * Room matches the row to delete by its id primary key; the other fields do not affect which
     * row goes.
     */
    @Delete
    fun delete(user: NotifModel)

    @Delete
    fun delete(user: List<NotifModel>)

    @Query("DELETE FROM NotifModel WHERE user_id = :userId")
    fun deleteAllOnUserId(userId: Int)

    @Query("DELETE FROM APICacheModel")
    fun deleteApiCache()

    @Transaction
    @Query("SELECT * FROM apicachemodel WHERE apiUrl = :apiUrl")
    suspend fun getApiResponseByUrl(apiUrl: String): ApiCacheModel?

    @Update
    fun update(it: List<NotifModel>)

    @Query("UPDATE NotifModel SET read = 1  WHERE id in (:notiIds)")
    suspend fun readAllNoti(notiIds:  List<String?>)

    @Query("UPDATE NotifModel SET read = 1  WHERE id = :id")
    suspend fun updateReadStatusById(id : String?)

}
