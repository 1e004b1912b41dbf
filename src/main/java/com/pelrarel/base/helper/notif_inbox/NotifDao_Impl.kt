/*
 * Hand-written Room DAO for the inbox table NotifModel and the API cache table apicachemodel.
 * Reads go through read, which runs a SimpleSQLiteQuery with bound arguments and maps rows with
 * toModel or an inline lambda. Writes go through write, which runs a block in a RoomDatabase
 * transaction and returns its result. toModel and values map properties to columns whose names
 * often differ (date, time, read, message, created, click, promo), using NotifDbConvertor for the
 * type, click action, promo and timestamps. getAll wraps getAllNew in invalidation-tracked
 * LiveData, and the suspend methods run their work on Dispatchers.IO.
 */
package com.pelrarel.base.helper.notif_inbox

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.lifecycle.LiveData
import androidx.room.RoomDatabase
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The notification-inbox DAO over notif_db1 (no Room compiler runs here): the queries of NotifDao,
 * written against the open helper, with values always bound as arguments.
 */
class NotifDao_Impl(private val __db: RoomDatabase) : NotifDao {

    private val __converters = NotifDbConvertor()

    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }

    /**
     * use closes the cursor even when map throws.
     */
    private fun <T> read(sql: String, args: Array<Any?>, map: (Cursor) -> T): List<T> {
        val cursor = __db.query(androidx.sqlite.db.SimpleSQLiteQuery(sql, args))
        cursor.use {
            val out = ArrayList<T>()
            while (it.moveToNext()) out.add(map(it))
            return out
        }
    }

    /**
     * These getters turn SQL NULL into Kotlin null explicitly. A misspelt column name throws
     * IllegalArgumentException from getColumnIndexOrThrow.
     */
    private fun Cursor.str(name: String): String? = getColumnIndexOrThrow(name).let { if (isNull(it)) null else getString(it) }
    private fun Cursor.long(name: String): Long? = getColumnIndexOrThrow(name).let { if (isNull(it)) null else getLong(it) }

    /**
     * Columns feed constructor parameters of different names: date feeds notification_date and
     * message feeds description. A NULL id fails the !!. read 0 gives false and any other number
     * gives true. A NULL createdAt or updatedAt becomes Date(0).
     */
    private fun toModel(c: Cursor): NotifModel = NotifModel(
        id = c.str("id")!!,
        user_id = c.long("user_id")?.toInt(),
        notification_date = c.str("date"),
        notification_time = c.str("time"),
        is_read = c.long("read")?.let { it != 0L },
        title = c.str("title"),
        description = c.str("message"),
        notification_type = __converters.toConst(c.str("notification_type")),
        notificationTimeXindex = c.str("created"),
        json = __converters.toNotifClickAction(c.str("click")),
        offerCode = __converters.toPromo(c.str("promo")),
        createdAt = __converters.fromTimestamp(c.long("createdAt")) ?: Date(0),
        updatedAt = __converters.fromTimestamp(c.long("updatedAt")) ?: Date(0)
    )

    /**
     * read is written as 1, 0 or NULL. These column names must match toModel's, or a
     * write-then-read round trip loses values.
     */
    private fun values(item: NotifModel) = ContentValues().apply {
        put("id", item.id)
        put("user_id", item.user_id)
        put("date", item.date)
        put("time", item.time)
        put("read", item.read?.let { if (it) 1 else 0 })
        put("title", item.title)
        put("message", item.message)
        put("notification_type", __converters.fromConst(item.notification_type))
        put("created", item.created)
        put("click", __converters.fromNotifClickAction(item.click))
        put("promo", __converters.fromPromo(item.promo))
        put("createdAt", __converters.dateToTimestamp(item.createdAt))
        put("updatedAt", __converters.dateToTimestamp(item.updatedAt))
    }

    /**
     * The block's result is returned only after the transaction is marked successful. An exception
     * from block skips that step, so endTransaction rolls the whole block back.
     */
    private fun <T> write(tables: Array<String>, block: (androidx.sqlite.db.SupportSQLiteDatabase) -> T): T {
        __db.beginTransaction()
        try {
            val result = block(__db.openHelper.writableDatabase)
            __db.setTransactionSuccessful()
            return result
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Selects one user's rows updated after fromDate, newest created first. fromDate is compared
     * as its converted timestamp, and the comparison is strict.
     */
    private val allSql = "SELECT * FROM NotifModel WHERE user_id = ? AND updatedAt > ? Order by createdAt DESC"

    /**
     * The LiveData re-runs getAllNew whenever table NotifModel is invalidated by a write through
     * this database. The false argument means the query does not run inside a transaction.
     */
    override fun getAll(userId: Int, fromDate: Date): LiveData<List<NotifModel>> =
        __db.invalidationTracker.createLiveData(arrayOf("NotifModel"), false) { getAllNew(userId, fromDate) }

    override fun getAllNew(userId: Int, fromDate: Date): List<NotifModel> =
        read(allSql, arrayOf(userId, __converters.dateToTimestamp(fromDate)), ::toModel)

    /**
     * read is compared with 0, so rows whose read is NULL are not returned as unread.
     */
    override suspend fun getAllUnreadNoti(userId: Int): List<NotifModel> = withContext(Dispatchers.IO) {
        read("SELECT * FROM NotifModel WHERE user_id = ? AND read = 0 Order by createdAt DESC", arrayOf(userId), ::toModel)
    }

    /**
     * A row must match both the user and the id. A null id binds NULL, and "id = NULL" matches no
     * row, so the result is null.
     */
    override fun getById(userId: Int, id: String?): NotifModel? =
        read("SELECT * FROM NotifModel WHERE user_id = ? AND id= ? ", arrayOf(userId, id), ::toModel).firstOrNull()

    /**
     * "IN (?)" holds one bound value, so id is compared with each row's id as a whole string, and
     * at most the row with that exact primary key comes back.
     */
    override suspend fun getByIdList(userId: Int, id: String?): List<NotifModel> = withContext(Dispatchers.IO) {
        read("SELECT * FROM NotifModel WHERE user_id = ? AND id IN (?) ", arrayOf(userId, id), ::toModel)
    }

    override fun insertAll(vararg items: NotifModel) {
        // Under CONFLICT_REPLACE an existing row with the same id is replaced whole. Re-inserting
        // a notification therefore overwrites its stored read state with the new model's value.
        write(arrayOf("NotifModel")) { db -> items.forEach { db.insert("NotifModel", SQLiteDatabase.CONFLICT_REPLACE, values(it)) } }
    }

    /**
     * A conflicting cache row is replaced, so the last response written wins.
     */
    override fun insertApiResponse(vararg items: ApiCacheModel) {
        write(arrayOf("apicachemodel")) { db ->
            items.forEach {
                db.insert("apicachemodel", SQLiteDatabase.CONFLICT_REPLACE, ContentValues().apply {
                    put("apiUrl", it.apiUrl)
                    put("response", it.response)
                    put("apiHitTime", it.apiHitTime)
                })
            }
        }
    }

    /**
     * Spreads the list into the vararg form. An empty list runs an empty transaction.
     */
    override fun insertAll(items: ArrayList<NotifModel>) = insertAll(*items.toTypedArray())

    override fun delete(user: NotifModel) = delete(listOf(user))

    /**
     * Rows are matched by id only, whatever their user_id.
     */
    override fun delete(user: List<NotifModel>) {
        write(arrayOf("NotifModel")) { db -> user.forEach { db.delete("NotifModel", "id = ?", arrayOf(it.id)) } }
    }

    /**
     * Removes every inbox row of one user and leaves the cache table untouched.
     */
    override fun deleteAllOnUserId(userId: Int) {
        write(arrayOf("NotifModel")) { db -> db.delete("NotifModel", "user_id = ?", arrayOf(userId)) }
    }

    /**
     * A null where-clause deletes every cache row.
     */
    override fun deleteApiCache() {
        write(arrayOf("apicachemodel")) { db -> db.delete("apicachemodel", null, null) }
    }

    /**
     * apiUrl must not be NULL (the !! throws), while response and apiHitTime may be null. Only the
     * first matching row is used.
     */
    override suspend fun getApiResponseByUrl(apiUrl: String): ApiCacheModel? = withContext(Dispatchers.IO) {
        read("SELECT * FROM apicachemodel WHERE apiUrl = ?", arrayOf(apiUrl)) { c ->
            ApiCacheModel(c.str("apiUrl")!!, c.str("response"), c.long("apiHitTime"))
        }.firstOrNull()
    }

    /**
     * Each row is found by id and rewritten from the model, so every column, including read and
     * updatedAt, takes the model's value. A model whose id is absent changes nothing.
     */
    override fun update(it: List<NotifModel>) {
        write(arrayOf("NotifModel")) { db -> it.forEach { m -> db.update("NotifModel", SQLiteDatabase.CONFLICT_ABORT, values(m), "id = ?", arrayOf(m.id)) } }
    }

    /**
     * Runs one UPDATE per id inside a single transaction, so either every id is marked read or
     * none is. A null id binds NULL and marks nothing.
     */
    override suspend fun readAllNoti(notiIds: List<String?>) = withContext(Dispatchers.IO) {
        write(arrayOf("NotifModel")) { db ->
            notiIds.forEach { db.execSQL("UPDATE NotifModel SET read = 1  WHERE id = ?", arrayOf(it)) }
        }
    }

    override suspend fun updateReadStatusById(id: String?) = withContext(Dispatchers.IO) {
        write(arrayOf("NotifModel")) { db -> db.execSQL("UPDATE NotifModel SET read = 1  WHERE id = ?", arrayOf(id)) }
    }
}
