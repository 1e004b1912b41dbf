/*
 * Hand-written Room DAO for EMS events in table EventModel. Reads go through read, which runs a
 * SimpleSQLiteQuery with bound arguments and maps each cursor row with toModel. Writes go through
 * write, which runs each batch in a RoomDatabase transaction on the open helper's writable
 * database. toModel and values convert between EventModel and columns through Convertor for the
 * payload and the Date timestamps, so both directions must use the same column names. Counts reuse
 * read and take the first column of the first row.
 */
package com.pelrarel.base.ems.db

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.room.RoomDatabase
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteDatabase
import java.util.Date

/**
 * The EMS event DAO over ems_db (no Room compiler runs here): the queries of EventDao written
 * against the open helper, values bound as arguments.
 */
internal class EventDao_Impl(private val __db: RoomDatabase) : EventDao {

    private val __convertor = Convertor()

    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }

    /**
     * use closes the cursor even when map throws, and rows are returned in cursor order.
     */
    private fun <T> read(sql: String, args: Array<Any?>, map: (Cursor) -> T): List<T> {
        __db.query(SimpleSQLiteQuery(sql, args)).use {
            val out = ArrayList<T>()
            while (it.moveToNext()) out.add(map(it))
            return out
        }
    }

    /**
     * The !! calls throw NullPointerException if Convertor yields null for a stored payload or
     * timestamp, which aborts the whole read.
     */
    private fun toModel(c: Cursor) = EventModel(
        eventName = c.getString(c.getColumnIndexOrThrow("eventName")),
        eventData = __convertor.fromEmsPayload(c.getString(c.getColumnIndexOrThrow("eventData")))!!,
        uid = c.getLong(c.getColumnIndexOrThrow("uid")),
        createdAt = __convertor.fromTimestamp(c.getLong(c.getColumnIndexOrThrow("createdAt")))!!,
        updatedAt = __convertor.fromTimestamp(c.getLong(c.getColumnIndexOrThrow("updatedAt")))!!,
        status = c.getInt(c.getColumnIndexOrThrow("status"))
    )

    /**
     * When withUid is false, uid is left out of the row entirely rather than written as 0.
     */
    private fun values(m: EventModel, withUid: Boolean) = ContentValues().apply {
        put("eventName", m.eventName)
        put("eventData", __convertor.toEmsPayload(m.eventData))
        if (withUid) put("uid", m.uid)
        put("createdAt", __convertor.dateToTimestamp(m.createdAt))
        put("updatedAt", __convertor.dateToTimestamp(m.updatedAt))
        put("status", m.status)
    }

    /**
     * If block throws, setTransactionSuccessful is skipped and endTransaction rolls back every
     * statement in block, so a batch either all lands or none of it does.
     */
    private fun write(block: (SupportSQLiteDatabase) -> Unit) {
        __db.beginTransaction()
        try {
            block(__db.openHelper.writableDatabase)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * COUNT(*) always returns one row even on an empty table, so the 0 fallback only covers an
     * empty cursor.
     */
    private fun count(sql: String, args: Array<Any?>): Int = read(sql, args) { it.getInt(0) }.firstOrNull() ?: 0

    override fun getAll(): List<EventModel> = read("SELECT * FROM EventModel", emptyArray(), ::toModel)

    override fun getTotalCountPending(): Int = count("SELECT COUNT(*) FROM EventModel", emptyArray())

    /**
     * The date is compared as a Convertor timestamp, and the comparison is strict, so rows created
     * exactly at date are not counted.
     */
    override fun getTotalUnSyncPendingCount(date: Date): Int =
        count("SELECT COUNT(*) FROM EventModel WHERE  createdAt < ? ", arrayOf(__convertor.dateToTimestamp(date)))

    /**
     * Rows come oldest first, at most chunkLimit of them. For example, chunkLimit 50 with 120
     * matching rows returns the 50 earliest. SQLite treats a negative LIMIT as no limit.
     */
    override fun getAllPendingEvents(chunkLimit: Int, startTime: Date): List<EventModel> =
        read(
            "SELECT * FROM EventModel where  createdAt < ? order by createdAt ASC limit ?",
            arrayOf(__convertor.dateToTimestamp(startTime), chunkLimit), ::toModel
        )

    override fun update(it: List<EventModel>) = write { db ->
        it.forEach { m -> db.update("EventModel", SQLiteDatabase.CONFLICT_ABORT, values(m, true), "uid = ?", arrayOf(m.uid)) }
    }

    /**
     * One placeholder per id keeps every value bound, so ids 3, 7 and 9 give "uid IN (?,?,?)". An
     * empty array gives "IN ()", which SQLite accepts and which matches nothing.
     */
    override fun loadAllByIds(eventIds: IntArray): List<EventModel> =
        read(
            "SELECT * FROM EventModel WHERE uid IN (${eventIds.joinToString(",") { "?" }})",
            eventIds.map { it as Any? }.toTypedArray(), ::toModel
        )

    /**
     * A model whose uid is 0 is inserted without a uid column. Any other uid is written as given,
     * under CONFLICT_ABORT.
     */
    override fun insertAll(vararg users: EventModel) = write { db ->
        users.forEach { db.insert("EventModel", SQLiteDatabase.CONFLICT_ABORT, values(it, it.uid != 0L)) }
    }

    /**
     * The single-model form reuses the list form, so it also runs inside a transaction.
     */
    override fun delete(user: EventModel) = delete(listOf(user))

    /**
     * Rows are matched by uid alone. A model whose uid is not in the table removes nothing and
     * raises no error.
     */
    override fun delete(user: List<EventModel>) = write { db ->
        user.forEach { db.delete("EventModel", "uid = ?", arrayOf(it.uid)) }
    }
}
