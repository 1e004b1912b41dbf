/*
 * Keeps one AppDatabase named event_db per process, built on first request. The unlocked check
 * skips locking once the database is built, and the inner check stops a thread that waited on the
 * lock from building a second one.
 */
package com.garvalin.clickhouse_module.db

import android.content.Context
import androidx.room.Room
import kotlinx.coroutines.runBlocking

class DbProvider {

    companion object {

        @Volatile
        internal lateinit var instance: AppDatabase

        fun getDbInstance(context: Context): AppDatabase {
            if (!(::instance.isInitialized)) {
                synchronized(this) {
                    if (!(::instance.isInitialized)) {
                        instance = Room.databaseBuilder(context, AppDatabase::class.java, "event_db")
                            .fallbackToDestructiveMigration()
                            .build()
                    }
                }
            }
            return instance
        }

    }
}
