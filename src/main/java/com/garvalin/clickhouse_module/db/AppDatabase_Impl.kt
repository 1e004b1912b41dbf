/*
 * Implements AppDatabase for Room. createOpenHelper wires a RoomOpenHelper whose delegate creates,
 * drops and validates the EventModel and FitBitEventModel tables, and forwards lifecycle events to
 * any registered RoomDatabase.Callback. createInvalidationTracker lists the same two tables so
 * observers see their changes. clearAllTables empties both tables in one transaction. eventDao
 * hands out one EventDao_Impl that is created on first use. The SQL in createAllTables and the
 * expected columns in onValidateSchema describe one schema and must be changed together.
 */
package com.garvalin.clickhouse_module.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.RoomOpenHelper.ValidationResult
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

internal class AppDatabase_Impl : AppDatabase() {
  /**
   * lazy synchronizes initialization by default, so concurrent first calls to eventDao share one
   * EventDao_Impl.
   */
  private val `_eventDao`: Lazy<EventDao> = lazy {
      EventDao_Impl(this)
  }

  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // The first hash string passed at the end must equal the one written into room_master_table by
    // createAllTables, because RoomOpenHelper checks the stored value on open.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(2) {
      public override fun createAllTables(_db: SupportSQLiteDatabase) {
        // uid is AUTOINCREMENT, so SQLite does not reuse ids of deleted rows; eventData is the
        // only nullable column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `EventModel` (`eventData` TEXT, `uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `status` INTEGER NOT NULL)")
        // Only uid, status and updatedAt are NOT NULL; the column names must match those checked
        // in onValidateSchema exactly.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FitBitEventModel` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `event_name` TEXT, `lat` REAL, `lon` REAL, `speed` INTEGER, `speed_diff` INTEGER, `status` INTEGER NOT NULL, `created_at` TEXT, `updatedAt` INTEGER NOT NULL, `battery_percentage` INTEGER)")
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE on a fixed id keeps a single row holding the hash.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5261498c42d09888c799924927b53022')")
      }

      // Runs when the destructive fallback wipes the schema; each registered callback then
      // receives onDestructiveMigration with the same database.
      public override fun dropAllTables(_db: SupportSQLiteDatabase) {
        _db.execSQL("DROP TABLE IF EXISTS `EventModel`")
        _db.execSQL("DROP TABLE IF EXISTS `FitBitEventModel`")
        if (mCallbacks != null) {
          for (_callback: RoomDatabase.Callback? in mCallbacks!!) {
            _callback!!.onDestructiveMigration(_db)
          }
        }
      }

      public override fun onCreate(_db: SupportSQLiteDatabase) {
        if (mCallbacks != null) {
          for (_callback: RoomDatabase.Callback? in mCallbacks!!) {
            _callback!!.onCreate(_db)
          }
        }
      }

      public override fun onOpen(_db: SupportSQLiteDatabase) {
        // The open database is stored and change tracking is initialised on it before user onOpen
        // callbacks run.
        mDatabase = _db
        internalInitInvalidationTracker(_db)
        if (mCallbacks != null) {
          for (_callback: RoomDatabase.Callback? in mCallbacks!!) {
            _callback!!.onOpen(_db)
          }
        }
      }

      public override fun onPreMigrate(_db: SupportSQLiteDatabase) {
        // FTS sync triggers are dropped before migrating; no FTS tables are declared, so
        // onPostMigrate has nothing to recreate.
        dropFtsSyncTriggers(_db)
      }

      public override fun onPostMigrate(_db: SupportSQLiteDatabase) {
      }

      public override fun onValidateSchema(_db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        // Each column records its name, SQL type, NOT NULL flag and primary-key position (1 for
        // uid, 0 otherwise); TableInfo.read loads the same facts from the file, and equals
        // compares them.
        val _columnsEventModel: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(5)
        _columnsEventModel.put("eventData", TableInfo.Column("eventData", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEventModel.put("uid", TableInfo.Column("uid", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEventModel.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEventModel.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEventModel.put("status", TableInfo.Column("status", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysEventModel: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesEventModel: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoEventModel: TableInfo = TableInfo("EventModel", _columnsEventModel,
            _foreignKeysEventModel, _indicesEventModel)
        val _existingEventModel: TableInfo = TableInfo.read(_db, "EventModel")
        // The first mismatch returns a failure showing the expected and found layouts, so
        // FitBitEventModel is not checked when EventModel already fails.
        if (!_infoEventModel.equals(_existingEventModel)) {
          return ValidationResult(false, "EventModel(com.garvalin.clickhouse_module.db.EventModel).\n"
                  + " Expected:\n" + _infoEventModel + "\n"
                  + " Found:\n" + _existingEventModel)
        }
        val _columnsFitBitEventModel: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(10)
        _columnsFitBitEventModel.put("uid", TableInfo.Column("uid", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFitBitEventModel.put("event_name", TableInfo.Column("event_name", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFitBitEventModel.put("lat", TableInfo.Column("lat", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFitBitEventModel.put("lon", TableInfo.Column("lon", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFitBitEventModel.put("speed", TableInfo.Column("speed", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFitBitEventModel.put("speed_diff", TableInfo.Column("speed_diff", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFitBitEventModel.put("status", TableInfo.Column("status", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFitBitEventModel.put("created_at", TableInfo.Column("created_at", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFitBitEventModel.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFitBitEventModel.put("battery_percentage", TableInfo.Column("battery_percentage", "INTEGER",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysFitBitEventModel: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesFitBitEventModel: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoFitBitEventModel: TableInfo = TableInfo("FitBitEventModel", _columnsFitBitEventModel,
            _foreignKeysFitBitEventModel, _indicesFitBitEventModel)
        val _existingFitBitEventModel: TableInfo = TableInfo.read(_db,
            "FitBitEventModel")
        if (!_infoFitBitEventModel.equals(_existingFitBitEventModel)) {
          return ValidationResult(false, "FitBitEventModel(com.garvalin.clickhouse_module.db.FitBitEventModel).\n"
                  + " Expected:\n" + _infoFitBitEventModel + "\n"
                  + " Found:\n" + _existingFitBitEventModel)
        }
        return ValidationResult(true, null)
      }
    }, "5261498c42d09888c799924927b53022", "aaff433d44409d73422c856a0271b6e0")
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build()
    // The configured factory builds the helper, opening the file named config.name with
    // _openCallback.
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    // Both maps are empty because there are no FTS shadow tables or views; only the two named
    // tables are tracked.
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "EventModel",
        "FitBitEventModel")
  }

  public override fun clearAllTables() {
    // Throws when called on the main thread, since the deletes and VACUUM run synchronously.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      _db.execSQL("DELETE FROM `EventModel`")
      _db.execSQL("DELETE FROM `FitBitEventModel`")
      super.setTransactionSuccessful()
    } finally {
      // After the transaction ends, a full WAL checkpoint moves logged pages into the main file;
      // VACUUM runs only outside an enclosing transaction, because SQLite refuses it inside one.
      super.endTransaction()
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap = HashMap<Class<*>, List<Class<*>>>()
    _typeConvertersMap.put(EventDao::class.java, EventDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    // No auto-migrations are declared, so version changes depend on the builder's migration
    // settings.
    val _autoMigrationSpecsSet = HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations = ArrayList<Migration>()
    return _autoMigrations
  }

  public override fun eventDao(): EventDao = `_eventDao`.value
}
