/*
 * Process-wide holder of the single NotifDatabase. It is built under a lock on first request and
 * returned directly after that.
 */
package com.pelrarel.base.helper.notif_inbox

import android.content.Context
import androidx.room.Room
import kotlinx.coroutines.runBlocking

class NotifDbProvider {


    companion object {
        @Volatile
        internal lateinit var instance: NotifDatabase

        fun getDbInstance(context: Context): NotifDatabase {

            // Builds the database once, blocking the caller until it is ready
            if(!::instance.isInitialized) {
                runBlocking {
                    synchronized(this@Companion) {
                        if (!::instance.isInitialized) {
                            // The file is named notif_db1. With no migrations defined, any version
                            // change drops and recreates both tables, losing stored notifications
                            // and cached responses.
                            instance = Room.databaseBuilder(
                                context,
                                NotifDatabase::class.java, "notif_db1"
                            )
                                .fallbackToDestructiveMigration()
                                .build()
                        }
                    }
                }

            }
            return instance
        }
    }
}
