/*
 * Gives the app's Room database its schema handling and DAO access. createOpenHelper wires a
 * RoomOpenHelper delegate that creates, drops and validates the CalEvent, NotificationData and
 * AccuroFitModel tables for schema version 4, and Room calls these hooks while the file is opened.
 * The invalidation tracker watches the same three tables, so observed queries re-run after writes.
 * Each DAO getter builds its implementation lazily, once per database instance, and hands it this
 * instance to run its statements through.
 */
package com.solvilin.client.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.solvilin.client.database.dao.AccuroFitDAO;
import com.solvilin.client.database.dao.AccuroFitDAO_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room's implementation of NotificationDb (what its annotation processor generates): the schema of
 * version 4, its check on open, and the three DAOs.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NotificationDb_Impl extends NotificationDb {
  // Written into Room's master table when the tables are created and compared with the stored
  // value on each open, so a file with a different schema is detected. It is passed twice below,
  // as the current hash and the legacy hash.
  private static final String IDENTITY_HASH = "1044455c4f60a7864497c3b5d9c3216f";

  // volatile, so a DAO published inside the synchronized block is seen fully built by threads that
  // read it on the unlocked fast path.
  private volatile CalEventDAO _calEventDAO;

  private volatile NotificationDAO _notificationDAO;

  private volatile AccuroFitDAO _accuroFitDAO;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // 4 is the schema version. When a file on disk carries another version, RoomOpenHelper applies
    // the configured migrations or, where the configuration allows it, drops and recreates the
    // tables through the methods below.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // IF NOT EXISTS skips tables that are already present. Every column of CalEvent and
        // NotificationData is NOT NULL, matching the true notNull flags checked in
        // onValidateSchema.
        db.execSQL("CREATE TABLE IF NOT EXISTS `CalEvent` (`primaryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `eventTitle` TEXT NOT NULL, `startTime` TEXT NOT NULL, `endTime` TEXT NOT NULL, `sessionDate` TEXT NOT NULL, `timezone` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `NotificationData` (`primaryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pushID` TEXT NOT NULL, `pushText` TEXT NOT NULL, `pushType` TEXT NOT NULL, `pushData` TEXT NOT NULL, `pushTime` TEXT NOT NULL, `isRead` INTEGER NOT NULL)");
        // Unlike the other two tables, AccuroFitModel's text columns accept NULL, which the
        // validation below expects as notNull false.
        db.execSQL("CREATE TABLE IF NOT EXISTS `AccuroFitModel` (`primaryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `startTime` TEXT, `classMembers` TEXT, `avgHeartRate` TEXT, `totalCalories` TEXT, `className` TEXT)");
        // The master table is created last and stamped with IDENTITY_HASH, so the hash is written
        // only after all entity tables exist.
        db.execSQL(RoomMasterTable.CREATE_QUERY);
        db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `CalEvent`");
        db.execSQL("DROP TABLE IF EXISTS `NotificationData`");
        db.execSQL("DROP TABLE IF EXISTS `AccuroFitModel`");
        // Callbacks from the database configuration are told after the drops, so they see the
        // tables gone; a null list means none were registered.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // The opened database is stored before the invalidation tracker is set up and before the
        // callbacks run, so both can already reach it.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      /** Compares each table on disk with what the entities expect, column by column. */
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Each expected column is described by name, SQL type, notNull flag, primary key position
        // (1 for primaryId, 0 for columns outside the key), default value (none here) and its
        // origin. The map's capacity matches the table's column count.
        final HashMap<String, TableInfo.Column> _columnsCalEvent = new HashMap<String, TableInfo.Column>(6);
        _columnsCalEvent.put("primaryId", new TableInfo.Column("primaryId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalEvent.put("eventTitle", new TableInfo.Column("eventTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalEvent.put("startTime", new TableInfo.Column("startTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalEvent.put("endTime", new TableInfo.Column("endTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalEvent.put("sessionDate", new TableInfo.Column("sessionDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalEvent.put("timezone", new TableInfo.Column("timezone", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Tables are checked in order, and the first mismatch stops the check. For example, an
        // on-disk CalEvent without timezone reads back five columns, so equals fails. The result
        // then carries the expected and found descriptions for the error Room raises, and the
        // later tables are not checked.
        final TableInfo _infoCalEvent = new TableInfo("CalEvent", _columnsCalEvent, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingCalEvent = TableInfo.read(db, "CalEvent");
        if (!_infoCalEvent.equals(_existingCalEvent)) {
          return new RoomOpenHelper.ValidationResult(false, "CalEvent(com.solvilin.client.database.CalEvent).\n"
                  + " Expected:\n" + _infoCalEvent + "\n"
                  + " Found:\n" + _existingCalEvent);
        }
        final HashMap<String, TableInfo.Column> _columnsNotificationData = new HashMap<String, TableInfo.Column>(7);
        _columnsNotificationData.put("primaryId", new TableInfo.Column("primaryId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("pushID", new TableInfo.Column("pushID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("pushText", new TableInfo.Column("pushText", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("pushType", new TableInfo.Column("pushType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("pushData", new TableInfo.Column("pushData", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationData.put("pushTime", new TableInfo.Column("pushTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // isRead is an INTEGER column holding 0 or 1, since SQLite has no Boolean type.
        _columnsNotificationData.put("isRead", new TableInfo.Column("isRead", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoNotificationData = new TableInfo("NotificationData", _columnsNotificationData, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingNotificationData = TableInfo.read(db, "NotificationData");
        if (!_infoNotificationData.equals(_existingNotificationData)) {
          return new RoomOpenHelper.ValidationResult(false, "NotificationData(com.solvilin.client.database.NotificationData).\n"
                  + " Expected:\n" + _infoNotificationData + "\n"
                  + " Found:\n" + _existingNotificationData);
        }
        final HashMap<String, TableInfo.Column> _columnsAccuroFitModel = new HashMap<String, TableInfo.Column>(6);
        _columnsAccuroFitModel.put("primaryId", new TableInfo.Column("primaryId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccuroFitModel.put("startTime", new TableInfo.Column("startTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccuroFitModel.put("classMembers", new TableInfo.Column("classMembers", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccuroFitModel.put("avgHeartRate", new TableInfo.Column("avgHeartRate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccuroFitModel.put("totalCalories", new TableInfo.Column("totalCalories", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccuroFitModel.put("className", new TableInfo.Column("className", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoAccuroFitModel = new TableInfo("AccuroFitModel", _columnsAccuroFitModel, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingAccuroFitModel = TableInfo.read(db, "AccuroFitModel");
        if (!_infoAccuroFitModel.equals(_existingAccuroFitModel)) {
          return new RoomOpenHelper.ValidationResult(false, "AccuroFitModel(com.solvilin.client.database.entity.AccuroFitModel).\n"
                  + " Expected:\n" + _infoAccuroFitModel + "\n"
                  + " Found:\n" + _existingAccuroFitModel);
        }
        // Reached only when all three tables match, which lets the open continue.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    // Only the context, file name and this callback are passed on; the factory from the Room
    // configuration builds the actual SQLite helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // There are no full-text shadow tables and no views, so both maps stay empty and the tracker
    // watches just the three named tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "CalEvent", "NotificationData", "AccuroFitModel");
  }

  @Override
  public void clearAllTables() {
    // Deleting and vacuuming block, so a call on the main thread throws before anything is
    // touched.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three deletes commit together or not at all.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `CalEvent`");
      _db.execSQL("DELETE FROM `NotificationData`");
      _db.execSQL("DELETE FROM `AccuroFitModel`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The full WAL checkpoint writes committed pages back into the main file, and VACUUM then
      // shrinks it. VACUUM cannot run inside a transaction, so it is skipped while a caller's
      // outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the type converter classes its implementation needs, so Room can
    // check them against the converters supplied in the configuration.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(CalEventDAO.class, CalEventDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(NotificationDAO.class, NotificationDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(AccuroFitDAO.class, AccuroFitDAO_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migrations are declared, so this set and the list below are empty and only
    // migrations added in the configuration apply.
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  @Override
  public CalEventDAO calEventDao() {
    // Double-checked locking: the unlocked read serves every call after the first, and the second
    // null check under the lock keeps two racing threads from building two instances.
    if (_calEventDAO != null) {
      return _calEventDAO;
    } else {
      synchronized(this) {
        if(_calEventDAO == null) {
          _calEventDAO = new CalEventDAO_Impl(this);
        }
        return _calEventDAO;
      }
    }
  }

  @Override
  public NotificationDAO notificationDao() {
    // Same lazy pattern; all three getters lock on this database object.
    if (_notificationDAO != null) {
      return _notificationDAO;
    } else {
      synchronized(this) {
        if(_notificationDAO == null) {
          _notificationDAO = new NotificationDAO_Impl(this);
        }
        return _notificationDAO;
      }
    }
  }

  @Override
  public AccuroFitDAO accuroFitDAO() {
    if (_accuroFitDAO != null) {
      return _accuroFitDAO;
    } else {
      synchronized(this) {
        if(_accuroFitDAO == null) {
          _accuroFitDAO = new AccuroFitDAO_Impl(this);
        }
        return _accuroFitDAO;
      }
    }
  }
}
