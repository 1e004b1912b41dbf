/*
 * Room database at version 1 holding only EventModel rows; Convertor maps the column types and
 * eventDao exposes the queries.
 */
package com.pelrarel.base.ems.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

@Database(entities = arrayOf(EventModel::class), version = 1)
@TypeConverters(Convertor::class)
internal abstract class AppDatabase : RoomDatabase() {
    abstract fun eventDao(): EventDao
}
