/*
 * Implements the Room database for the EventModel table. createOpenHelper builds a RoomOpenHelper
 * delegate that creates, drops, opens and validates the schema, then passes that callback to the
 * configured SQLite helper factory. eventDao lazily builds one EventDao_Impl that every caller
 * shares. clearAllTables empties the table inside a transaction, then checkpoints the log and
 * vacuums. The converter map tells Room which converters the DAO needs, and the empty
 * auto-migration set and list mean version 1 has no automatic migrations.
 */
package com.pelrarel.base.ems.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.room.util.dropFtsSyncTriggers
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet

internal class AppDatabase_Impl : AppDatabase() {
    /**
     * Volatile so that a DAO assigned inside the synchronized block is visible to threads that
     * read it without taking the lock.
     */
    @Volatile
    private var _eventDao: EventDao? = null

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
            RoomOpenHelper.Delegate(1) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                // Every column is NOT NULL and uid is the autoincrementing primary key; these
                // names and types must agree with the expected TableInfo built in
                // onValidateSchema.
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS `EventModel` (`eventName` TEXT NOT NULL, `eventData` TEXT NOT NULL, `uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `status` INTEGER NOT NULL)"
                )
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // The stored identity string must equal the first identity string passed to
                // RoomOpenHelper; on open Room compares the two and refuses a database whose
                // stored value differs.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '30be836cdeb9f59312ede4f8d7e5bf6b')")
            }

            override fun dropAllTables(db: SupportSQLiteDatabase) {
                // Runs on destructive migration; because DbProvider enables
                // fallbackToDestructiveMigration, a version change with no migration drops every
                // stored event before the registered callbacks are told.
                db.execSQL("DROP TABLE IF EXISTS `EventModel`")
                val callbacks = mCallbacks
                if (callbacks != null) {
                    for (_i in callbacks.indices) {
                        callbacks[_i].onDestructiveMigration(db)
                    }
                }
            }

            override fun onCreate(db: SupportSQLiteDatabase) {
                val callbacks = mCallbacks
                if (callbacks != null) {
                    for (_i in callbacks.indices) {
                        callbacks[_i].onCreate(db)
                    }
                }
            }

            override fun onOpen(db: SupportSQLiteDatabase) {
                // Stores the opened database and starts invalidation tracking before the
                // registered onOpen callbacks run.
                mDatabase = db
                internalInitInvalidationTracker(db)
                val callbacks = mCallbacks
                if (callbacks != null) {
                    for (_i in callbacks.indices) {
                        callbacks[_i].onOpen(db)
                    }
                }
            }

            public override fun onPreMigrate(db: SupportSQLiteDatabase) {
               dropFtsSyncTriggers(db)
            }

            public override fun onPostMigrate(db: SupportSQLiteDatabase) {
            }

            // Builds the expected table description, reads the real one with TableInfo.read and
            // compares the two; a mismatch returns false with both descriptions in the message.
            override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                val _columnsEventModel: HashMap<String, TableInfo.Column> =
                    HashMap<String, TableInfo.Column>(6)
                _columnsEventModel.put(
                    "eventName",
                    TableInfo.Column("eventName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                )
                _columnsEventModel.put(
                    "eventData",
                    TableInfo.Column("eventData", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                )
                _columnsEventModel.put(
                    "uid",
                    TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY)
                )
                _columnsEventModel.put(
                    "createdAt",
                    TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                )
                _columnsEventModel.put(
                    "updatedAt",
                    TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                )
                _columnsEventModel.put(
                    "status",
                    TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                )
                val _foreignKeysEventModel: HashSet<TableInfo.ForeignKey> =
                    HashSet<TableInfo.ForeignKey>(0)
                val _indicesEventModel: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
                val _infoEventModel: TableInfo = TableInfo(
                    "EventModel",
                    _columnsEventModel,
                    _foreignKeysEventModel,
                    _indicesEventModel
                )
                val _existingEventModel: TableInfo =
                    TableInfo.read(db, "EventModel")
                // For example, an existing EventModel table that lacks the status column fails
                // this equality, and the message lists the six expected columns beside the ones
                // found.
                if (!_infoEventModel.equals(_existingEventModel)) {
                    return RoomOpenHelper.ValidationResult(
                        false,
                        ("EventModel(com.pelrarel.base.ems.db.EventModel).\n"
                                + " Expected:\n"
                                + _infoEventModel
                                + "\n"
                                + " Found:\n"
                                + _existingEventModel)
                    )
                }
                return RoomOpenHelper.ValidationResult(true, null)
            }
        }, "30be836cdeb9f59312ede4f8d7e5bf6b", "eb9fad8359c42e8b8a6f45b3e519d976")
        // config.name is the database file name supplied to the Room builder, so the helper opens
        // that file with this callback attached.
        val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
            SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name)
                .callback(_openCallback).build()
        val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
        return _helper
    }

    override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
        val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
        // Only EventModel is tracked for change notifications; there are no shadow tables or views
        // to map.
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "EventModel")
    }

    public override fun clearAllTables() {
        // Throws when called on the main thread unless the builder allowed main-thread queries.
        super.assertNotMainThread()
        val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
        try {
            super.beginTransaction()
            _db.execSQL("DELETE FROM `EventModel`")
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            // The FULL checkpoint writes the log back into the main file, and VACUUM runs only
            // outside a transaction because SQLite rejects VACUUM inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }

    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> =
            HashMap<Class<*>, List<Class<*>>>()
        // Keyed by the DAO class, so Room can check that each converter the DAO requires has been
        // supplied.
        _typeConvertersMap.put(EventDao::class.java, EventDao_Impl.getRequiredConverters())
        return _typeConvertersMap
    }

    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> =
            HashSet<Class<out AutoMigrationSpec>>()
        return _autoMigrationSpecsSet
    }

    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val _autoMigrations: MutableList<Migration> = ArrayList<Migration>()
        return _autoMigrations
    }

    override fun eventDao(): EventDao {
        // Double-checked locking: the unlocked read is the fast path, and the second null check
        // inside the lock keeps two threads from each creating a DAO.
        if (_eventDao != null) {
            return _eventDao!!
        } else {
            synchronized(this) {
                if (_eventDao == null) {
                    _eventDao = EventDao_Impl(this)
                }
                return _eventDao!!
            }
        }
    }
}
