// Stand-in for the MoEngage Android SDK (not served here): the SDK database adapter (b delete, c insert, d query, e update).
package com.moengage.core.internal.storage.database

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.moengage.core.internal.model.database.QueryParams
import com.moengage.core.internal.model.database.WhereClause

class DbAdapter(context: Context, name: String) : SQLiteOpenHelper(context, name, null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(com.moengage.core.internal.storage.database.contract.a_2.CREATE)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    fun b(table: String, whereClause: WhereClause?): Int =
        writableDatabase.delete(table, whereClause?.selection, whereClause?.selectionArgs)

    fun c(table: String, values: ContentValues): Long = writableDatabase.insert(table, null, values)

    fun d(table: String, queryParams: QueryParams): Cursor? = readableDatabase.query(
        table, queryParams.projection, queryParams.whereClause?.selection,
        queryParams.whereClause?.selectionArgs, null, null, null
    )

    fun e(table: String, values: ContentValues, whereClause: WhereClause?): Int =
        writableDatabase.update(table, values, whereClause?.selection, whereClause?.selectionArgs)
}
