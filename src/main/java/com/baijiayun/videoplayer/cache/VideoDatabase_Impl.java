/*
 * Room's concrete database class behind VideoDatabase. createOpenHelper supplies a callback that
 * creates the video_cache_table schema and a unique key index. The same callback checks on open
 * that the table on disk matches the expected layout, and relays create, open and
 * destructive-migration events to registered callbacks. clearAllTables empties the table off the
 * main thread, and getVideoCacheDao lazily builds a single VideoCacheDaoImpl bound to this
 * database.
 */
package com.baijiayun.videoplayer.cache;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.baijiayun.videoplayer.VideoCacheDao;
import com.baijiayun.videoplayer.VideoCacheDaoImpl;



import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;


public final class VideoDatabase_Impl extends VideoDatabase {
  /**
   * volatile so the unsynchronised fast-path read in getVideoCacheDao sees a fully built DAO.
   */
  public volatile VideoCacheDao _videoCacheDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 passed here is the schema version and must equal the @Database version, or Room treats
    // the file as needing migration.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Only _id, timestamp and file_size are NOT NULL, so key and both paths may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `video_cache_table` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `key` TEXT, `timestamp` INTEGER NOT NULL, `video_path` TEXT, `index_path` TEXT, `file_size` INTEGER NOT NULL)");
        // Unique on key, so inserting a second row with the same non-null key fails or replaces,
        // depending on the DAO's conflict strategy. SQLite treats NULLs as distinct, so several
        // rows with a null key can coexist.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_video_cache_table_key` ON `video_cache_table` (`key`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_video_cache_table_timestamp` ON `video_cache_table` (`timestamp`)");
        // Row 42 stores the schema identity hash. Room compares it with the hash passed to
        // RoomOpenHelper below to detect a changed schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '79de0054a47429ea2154be880c6cedcd')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops the data table and then tells each callback a destructive migration happened, so
        // their caches can be reset.
        _db.execSQL("DROP TABLE IF EXISTS `video_cache_table`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set before the invalidation tracker is initialised and before
        // callbacks run, since both work on this open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Builds the expected table description and compares it with what TableInfo.read finds on
      // disk. A mismatch returns false with both descriptions in the message, and Room then
      // refuses to open. In each Column, the arguments are name, type, not-null flag and
      // primary-key position (1 only for _id), then the default value and origin.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsVideoCacheTable = new HashMap<String, TableInfo.Column>(6);
        _columnsVideoCacheTable.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsVideoCacheTable.put("key", new TableInfo.Column("key", "TEXT", false, 0, null, 1));
        _columnsVideoCacheTable.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        _columnsVideoCacheTable.put("video_path", new TableInfo.Column("video_path", "TEXT", false, 0, null, 1));
        _columnsVideoCacheTable.put("index_path", new TableInfo.Column("index_path", "TEXT", false, 0, null, 1));
        _columnsVideoCacheTable.put("file_size", new TableInfo.Column("file_size", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVideoCacheTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVideoCacheTable = new HashSet<TableInfo.Index>(2);
        _indicesVideoCacheTable.add(new TableInfo.Index("index_video_cache_table_key", true, Arrays.asList("key"), Arrays.asList("ASC")));
        _indicesVideoCacheTable.add(new TableInfo.Index("index_video_cache_table_timestamp", false, Arrays.asList("timestamp"), Arrays.asList("ASC")));
        final TableInfo _infoVideoCacheTable = new TableInfo("video_cache_table", _columnsVideoCacheTable, _foreignKeysVideoCacheTable, _indicesVideoCacheTable);
        final TableInfo _existingVideoCacheTable = TableInfo.read(_db, "video_cache_table");
        if (! _infoVideoCacheTable.equals(_existingVideoCacheTable)) {
          return new RoomOpenHelper.ValidationResult(false, "video_cache_table(com.baijiayun.videoplayer.cache.VideoCacheBean).\n"
                  + " Expected:\n" + _infoVideoCacheTable + "\n"
                  + " Found:\n" + _existingVideoCacheTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "79de0054a47429ea2154be880c6cedcd", "483a0d27a83aec89a4e2f3e68b7ac044");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(_openCallback)
            .build();
    // The helper comes from the factory in the configuration, so the name and callback set here
    // decide which file opens and how it is created.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // video_cache_table is the only table observed for changes, and there are no shadow or view
    // tables.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "video_cache_table");
  }

  @Override
  public void clearAllTables() {
    // Fails when called on the main thread, since deleting and vacuuming can block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `video_cache_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run after endTransaction because SQLite rejects VACUUM inside an
      // open transaction. The inTransaction check skips VACUUM if an outer transaction is still
      // active.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO implementation reports its own converter list, which Room checks against the
    // converters supplied at build time.
    _typeConvertersMap.put(VideoCacheDao.class, VideoCacheDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No automatic migrations exist, so moving past version 1 needs migrations added to the
    // builder or a destructive fallback.
    return Arrays.asList();
  }

  @Override
  public VideoCacheDao getVideoCacheDao() {
    // Fast path without locking. The second null check inside the lock stops two threads from each
    // creating a DAO.
    if (_videoCacheDao != null) {
      return _videoCacheDao;
    } else {
      synchronized(this) {
        if(_videoCacheDao == null) {
          _videoCacheDao = new VideoCacheDaoImpl(this);
        }
        return _videoCacheDao;
      }
    }
  }
}
