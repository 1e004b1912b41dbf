/*
 * Concrete NotifDatabase. createOpenHelper wires a RoomOpenHelper delegate that creates, drops,
 * opens and validates the NotifModel and apicachemodel tables, and notifDao() hands out one lazily
 * built NotifDao_Impl. On open, the delegate stores the database handle and starts the
 * invalidation tracker, which lets LiveData queries refresh after writes. No auto-migrations are
 * declared, so a version change falls back to whatever migration policy the builder sets.
 */
package com.pelrarel.base.helper.notif_inbox

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.room.util.dropFtsSyncTriggers

@Suppress("UNCHECKED_CAST", "DEPRECATION")
class NotifDatabase_Impl : NotifDatabase() {
  /**
   * Created on the first notifDao() call and reused afterwards, so all callers share one DAO bound
   * to this database.
   */
  private val _notifDao: Lazy<NotifDao> = lazy {
    NotifDao_Impl(this)
  }

  /**
   * Naming both tables lets observers of either one be notified after writes to it.
   */
  override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this,
      mapOf(), mapOf(), "NotifModel", "apicachemodel")

  override fun clearAllTables() {
    // Throws if called on the main thread, because the deletes, checkpoint and VACUUM below block.
    super.assertNotMainThread()
    val _db = openHelper.writableDatabase
    try {
      // Both deletes run in one transaction, so a failure in either one leaves both tables
      // untouched.
      super.beginTransaction()
      _db.execSQL("DELETE FROM `NotifModel`")
      _db.execSQL("DELETE FROM `apicachemodel`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // Sits in finally, so it runs even after a failed delete. The full checkpoint moves
      // write-ahead log content into the main file before compacting.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // SQLite cannot VACUUM inside an open transaction, so compaction is skipped when this call
      // is nested in an outer transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(2) {
      override fun createAllTables(db: SupportSQLiteDatabase) {
        // Nullability here must agree with onValidateSchema: only id, notification_type, createdAt
        // and updatedAt are NOT NULL, and id is the sole primary key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `NotifModel` (`id` TEXT NOT NULL, `user_id` INTEGER, `date` TEXT, `time` TEXT, `read` INTEGER, `title` TEXT, `message` TEXT, `notification_type` TEXT NOT NULL, `created` TEXT, `click` TEXT, `promo` TEXT, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // apiUrl is the primary key, which is why a second insert for the same URL replaces the
        // earlier cached row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `apicachemodel` (`apiUrl` TEXT NOT NULL, `response` TEXT, `apiHitTime` INTEGER, PRIMARY KEY(`apiUrl`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // This fixed row stores the schema identity hash. On later opens it is compared with the
        // hash passed to RoomOpenHelper below to detect a changed schema.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bc800df571c4bad4b0bcca720485823a')")
      }

      // Runs on a destructive migration. It drops both tables, then notifies each registered
      // callback; the tables are then rebuilt through createAllTables.
      override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `NotifModel`")
        db.execSQL("DROP TABLE IF EXISTS `apicachemodel`")
        if (mCallbacks != null) {
          for (_i in mCallbacks!!.indices) {
            mCallbacks!![_i].onDestructiveMigration(db)
          }
        }
      }

      override fun onCreate(db: SupportSQLiteDatabase) {
        if (mCallbacks != null) {
          for (_i in mCallbacks!!.indices) {
            mCallbacks!![_i].onCreate(db)
          }
        }
      }

      override fun onOpen(db: SupportSQLiteDatabase) {
        // Stores the opened handle for the base class and initialises the invalidation tracker on
        // it before any user onOpen callback runs.
        mDatabase = db
        internalInitInvalidationTracker(db)
        if (mCallbacks != null) {
          for (_i in mCallbacks!!.indices) {
            mCallbacks!![_i].onOpen(db)
          }
        }
      }

      override fun onPreMigrate(db: SupportSQLiteDatabase) {
        // Removes full-text-search sync triggers before migrating; both tables here are plain
        // tables.
        dropFtsSyncTriggers(db)
      }

      override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      // Confirms that the tables on disk match the entities. Returning false makes Room fail with
      // the Expected/Found text built below.
      override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columnsNotifModel: HashMap<String, TableInfo.Column> = HashMap(13)
        // The arguments are name, SQL type, notNull, primary-key position (1 for the only key
        // column, 0 otherwise), default value and origin. For example, id is TEXT, not null and
        // the first key column.
        _columnsNotifModel.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsNotifModel.put("user_id", TableInfo.Column("user_id", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsNotifModel.put("date", TableInfo.Column("date", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsNotifModel.put("time", TableInfo.Column("time", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsNotifModel.put("read", TableInfo.Column("read", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsNotifModel.put("title", TableInfo.Column("title", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsNotifModel.put("message", TableInfo.Column("message", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsNotifModel.put("notification_type", TableInfo.Column("notification_type", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNotifModel.put("created", TableInfo.Column("created", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsNotifModel.put("click", TableInfo.Column("click", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsNotifModel.put("promo", TableInfo.Column("promo", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsNotifModel.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsNotifModel.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysNotifModel: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesNotifModel: HashSet<TableInfo.Index> = HashSet(0)
        val _infoNotifModel: TableInfo = TableInfo("NotifModel", _columnsNotifModel,
            _foreignKeysNotifModel, _indicesNotifModel)
        // Reads the actual table shape from the file. Any difference in a column's type,
        // nullability or key position makes equals return false.
        val _existingNotifModel: TableInfo = TableInfo.read(db, "NotifModel")
        if (!_infoNotifModel.equals(_existingNotifModel)) {
          return RoomOpenHelper.ValidationResult(false, """
              NotifModel(com.pelrarel.base.helper.notif_inbox.NotifModel).
               Expected:
              ${_infoNotifModel}
               Found:
              ${_existingNotifModel}
              """.trimIndent())
        }
        // The cache table is checked only after NotifModel has passed, so the reported mismatch is
        // always the first table that failed.
        val _columnsApicachemodel: HashMap<String, TableInfo.Column> = HashMap(3)
        _columnsApicachemodel.put("apiUrl", TableInfo.Column("apiUrl", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsApicachemodel.put("response", TableInfo.Column("response", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsApicachemodel.put("apiHitTime", TableInfo.Column("apiHitTime", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysApicachemodel: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesApicachemodel: HashSet<TableInfo.Index> = HashSet(0)
        val _infoApicachemodel: TableInfo = TableInfo("apicachemodel", _columnsApicachemodel,
            _foreignKeysApicachemodel, _indicesApicachemodel)
        val _existingApicachemodel: TableInfo = TableInfo.read(db, "apicachemodel")
        if (!_infoApicachemodel.equals(_existingApicachemodel)) {
          return RoomOpenHelper.ValidationResult(false, """
              apicachemodel(com.pelrarel.base.helper.notif_inbox.ApiCacheModel).
               Expected:
              ${_infoApicachemodel}
               Found:
              ${_existingApicachemodel}
              """.trimIndent())
        }
        // Both tables matched; the null means there is no error message.
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "bc800df571c4bad4b0bcca720485823a", "69cd9898f2671946320d9f7441129727")
    // The file name comes from the builder configuration, so the name given in NotifDbProvider
    // decides which file is opened.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap()
    // Tells Room which converter classes the DAO needs so their registration can be checked;
    // NotifDao_Impl supplies the list.
    _typeConvertersMap.put(NotifDao::class.java, NotifDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    // The set is empty because there are no auto-migrations, so upgrades depend on manual
    // migrations or the destructive fallback set in NotifDbProvider.
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet()
    return _autoMigrationSpecsSet
  }

  override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun notifDao(): NotifDao = _notifDao.value
}
