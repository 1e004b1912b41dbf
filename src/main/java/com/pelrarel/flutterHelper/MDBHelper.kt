/*
 * Keeps notification rows in one SQLite table behind a single process-wide helper from
 * getMyDatabase. Each NotificationDao works through that helper's readable and writable databases.
 * Questions are stored as comma-joined text and split back on read, so a question that contains a
 * comma comes back as two entries.
 */
package com.pelrarel.flutterHelper

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * Local store of the notifications shown by the Flutter inbox (trip notifications, their read flag
 * and the rating given to them). One helper per process.
 */
class MDBHelper private constructor(context: Context) :
    SQLiteOpenHelper(context.applicationContext, "mdb_notifications", null, 1) {

    /**
     * New rows default to unread (0), a rating of -1 and a status of 0.
     */
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS notification (id TEXT PRIMARY KEY NOT NULL, type INTEGER NOT NULL DEFAULT 0, " +
                    "data TEXT, read INTEGER NOT NULL DEFAULT 0, rating INTEGER NOT NULL DEFAULT -1, " +
                    "status INTEGER NOT NULL DEFAULT 0, questions TEXT)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    fun notificationDao(): NotificationDao = NotificationDao(this)

    data class Notification(
        val id: String,
        val type: Int,
        val data: String?,
        val read: Boolean,
        val rating: Int,
        val status: Int,
        val questions: List<String>
    )

    class NotificationDao(private val helper: MDBHelper) {

        // An id with no row changes nothing; no row is inserted.
        fun updateNotificationReadWithIdStatus(id: String) {
            helper.writableDatabase.update("notification", ContentValues().apply { put("read", 1) }, "id = ?", arrayOf(id))
        }

        fun updateNotificationRatingStatusWithId(id: String, rating: Int, status: Int, questions: List<String>) {
            helper.writableDatabase.update(
                "notification",
                ContentValues().apply {
                    // An empty list is stored as an empty string, which reads back as an empty
                    // list because of the filter.
                    put("rating", rating); put("status", status); put("questions", questions.joinToString(","))
                },
                "id = ?", arrayOf(id)
            )
        }

        fun getTripNotifications(type: Int): List<Notification> {
            val list = ArrayList<Notification>()
            // Ordering by rowid descending returns the most recently inserted rows first.
            helper.readableDatabase.query(
                "notification", null, "type = ?", arrayOf(type.toString()), null, null, "rowid DESC"
            ).use { c ->
                while (c.moveToNext()) {
                    // The read flag is true only when the stored value is exactly 1.
                    list.add(
                        Notification(
                            c.getString(c.getColumnIndexOrThrow("id")),
                            c.getInt(c.getColumnIndexOrThrow("type")),
                            c.getString(c.getColumnIndexOrThrow("data")),
                            c.getInt(c.getColumnIndexOrThrow("read")) == 1,
                            c.getInt(c.getColumnIndexOrThrow("rating")),
                            c.getInt(c.getColumnIndexOrThrow("status")),
                            c.getString(c.getColumnIndexOrThrow("questions"))?.split(",")?.filter { it.isNotEmpty() }.orEmpty()
                        )
                    )
                }
            }
            return list
        }
    }

    companion object {
        /**
         * Volatile together with the second check inside synchronized means only one helper is
         * built across threads. The result is never null.
         */
        @Volatile
        private var instance: MDBHelper? = null

        fun getMyDatabase(context: Context): MDBHelper? =
            instance ?: synchronized(this) { instance ?: MDBHelper(context).also { instance = it } }
    }
}
