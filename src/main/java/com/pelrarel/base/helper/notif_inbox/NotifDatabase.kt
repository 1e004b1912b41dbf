/*
 * Room database for the NotifModel and ApiCacheModel tables at schema version 2, converting column
 * types with NotifDbConvertor.
 */
package com.pelrarel.base.helper.notif_inbox

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

@Database(entities = [NotifModel::class, ApiCacheModel :: class], version = 2)
@TypeConverters(NotifDbConvertor::class)
abstract class NotifDatabase : RoomDatabase() {
    abstract fun notifDao(): NotifDao
}
