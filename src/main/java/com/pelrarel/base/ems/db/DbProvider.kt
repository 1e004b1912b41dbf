/*
 * Holds one lazily built AppDatabase for the process using double-checked locking on the companion
 * object. Only the first caller's context builds it, and a schema version change with no migration
 * wipes the stored events.
 */
package com.pelrarel.base.ems.db

import android.content.Context
import androidx.room.Room
import kotlinx.coroutines.runBlocking

internal class DbProvider {

    companion object {

        @Volatile
        internal lateinit var instance: AppDatabase

        fun getDbInstance(context: Context): AppDatabase {

            // The unlocked check skips synchronization once the database exists; the second check
            // inside the lock stops a second build.
            if (!::instance.isInitialized)
                synchronized(this) {
                    if (!::instance.isInitialized)
                        instance = Room.databaseBuilder(
                            context,
                            AppDatabase::class.java,
                            "ems_db"
                        ).fallbackToDestructiveMigration().build()
                }

            return instance
        }
    }
}
