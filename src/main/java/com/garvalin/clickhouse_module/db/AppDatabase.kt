/*
 * Room database at schema version 2, holding EventModel and FitBitEventModel rows, using Convertor
 * for column types and exposing eventDao.
 */
package com.garvalin.clickhouse_module.db

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(
    entities = [EventModel::class, FitBitEventModel::class],
    version = 2,
    exportSchema = true,
)
@androidx.room.TypeConverters(value = [Convertor::class])
abstract class AppDatabase : RoomDatabase() {

    abstract fun eventDao(): EventDao
}
