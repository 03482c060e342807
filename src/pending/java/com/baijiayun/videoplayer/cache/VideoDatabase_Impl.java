package com.baijiayun.videoplayer.cache;

import com.baijiayun.videoplayer.VideoCacheDao;
import com.baijiayun.videoplayer.VideoCacheDaoImpl;

import e3.m0_2;
import e3.u2_2;

import i.o0_2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import k3.h_2;
import k3.i_2;

public final class VideoDatabase_Impl extends VideoDatabase {
  public volatile VideoCacheDao _videoCacheDao;

  @Override
  public i_2 createOpenHelper(m0_2 configuration) {
    final u2_2 _openCallback = new u2_2(configuration, new u2_2.a_2(1) {
      @Override
      public void createAllTables(h_2 _db) {
        // AUTOINCREMENT keeps the ids of deleted rows from being reused; timestamp and file_size
        // are NOT NULL, and the text columns are not.
        _db.q("CREATE TABLE IF NOT EXISTS `video_cache_table` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `key` TEXT, `timestamp` INTEGER NOT NULL, `video_path` TEXT, `index_path` TEXT, `file_size` INTEGER NOT NULL)");
        // key may be NULL, and SQLite counts NULLs as distinct in a unique index, so many rows may
        // have a null key while non-null keys stay unique.
        _db.q("CREATE UNIQUE INDEX IF NOT EXISTS `index_video_cache_table_key` ON `video_cache_table` (`key`)");
        _db.q("CREATE INDEX IF NOT EXISTS `index_video_cache_table_timestamp` ON `video_cache_table` (`timestamp`)");
        _db.q("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash is the same string passed as the first hash when the callback is built below;
        // the two must change together.
        _db.q("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '79de0054a47429ea2154be880c6cedcd')");
      }

      @Override
      public void dropAllTables(h_2 _db) {
        _db.q("DROP TABLE IF EXISTS `video_cache_table`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).b(_db);
          }
        }
      }

      @Override
      public void onCreate(h_2 _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).a(_db);
          }
        }
      }

      @Override
      public void onOpen(h_2 _db) {
        // Set before the tracker and callbacks run, so they see the opened database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).c(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(h_2 _db) {
        h3.c_2.b(_db);
      }

      @Override
      public void onPostMigrate(h_2 _db) {
      }

      @Override
      public u2_2.b_2 onValidateSchema(h_2 _db) {
        // Expected schema. It must match the CREATE statements above, column for column and index
        // for index, because any difference fails the check below.
        final HashMap<String, h3.h_2.a_2> _columnsVideoCacheTable = new HashMap<String, h3.h_2.a_2>(6);
        _columnsVideoCacheTable.put("_id", new h3.h_2.a_2("_id", "INTEGER", true, 1, null, 1));
        _columnsVideoCacheTable.put("key", new h3.h_2.a_2("key", "TEXT", false, 0, null, 1));
        _columnsVideoCacheTable.put("timestamp", new h3.h_2.a_2("timestamp", "INTEGER", true, 0, null, 1));
        _columnsVideoCacheTable.put("video_path", new h3.h_2.a_2("video_path", "TEXT", false, 0, null, 1));
        _columnsVideoCacheTable.put("index_path", new h3.h_2.a_2("index_path", "TEXT", false, 0, null, 1));
        _columnsVideoCacheTable.put("file_size", new h3.h_2.a_2("file_size", "INTEGER", true, 0, null, 1));
        final HashSet<h3.h_2.b_2> _foreignKeysVideoCacheTable = new HashSet<h3.h_2.b_2>(0);
        final HashSet<h3.h_2.d_2> _indicesVideoCacheTable = new HashSet<h3.h_2.d_2>(2);
        _indicesVideoCacheTable.add(new h3.h_2.d_2("index_video_cache_table_key", true, Arrays.asList("key"), Arrays.asList("ASC")));
        _indicesVideoCacheTable.add(new h3.h_2.d_2("index_video_cache_table_timestamp", false, Arrays.asList("timestamp"), Arrays.asList("ASC")));
        final h3.h_2 _infoVideoCacheTable = new h3.h_2("video_cache_table", _columnsVideoCacheTable, _foreignKeysVideoCacheTable, _indicesVideoCacheTable);
        final h3.h_2 _existingVideoCacheTable = h3.h_2.a(_db, "video_cache_table");
        if (! _infoVideoCacheTable.equals(_existingVideoCacheTable)) {
          return new u2_2.b_2(false, "video_cache_table(com.baijiayun.videoplayer.cache.VideoCacheBean).\n"
                  + " Expected:\n" + _infoVideoCacheTable + "\n"
                  + " Found:\n" + _existingVideoCacheTable);
        }
        return new u2_2.b_2(true, null);
      }
    }, "79de0054a47429ea2154be880c6cedcd", "483a0d27a83aec89a4e2f3e68b7ac044");
    final i_2.b_2 _sqliteConfig = i_2.b_2.a(configuration.b)
            .c(configuration.c)
            .b(_openCallback)
            .a();
    final i_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public androidx.room.c_2 createInvalidationTracker() {
    // No shadow tables or views; the tracker watches only video_cache_table, so any new table must
    // be named here as well.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new androidx.room.c_2(this, _shadowTablesMap, _viewTables, "video_cache_table");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final h_2 _db = super.getOpenHelper().S0();
    try {
      super.beginTransaction();
      _db.q("DELETE FROM `video_cache_table`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction must come first because SQLite rejects VACUUM inside an open transaction;
      // the steps in finally run even when the delete throws.
      super.endTransaction();
      _db.U0("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.m1()) {
        _db.q("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(VideoCacheDao.class, VideoCacheDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends f3.b_2>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends f3.b_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends f3.b_2>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<f3.c_2> getAutoMigrations(
      @o0_2 final Map<Class<? extends f3.b_2>, f3.b_2> autoMigrationSpecs) {
    // Empty: schema version 1 has no auto-migrations.
    return Arrays.asList();
  }

  @Override
  public VideoCacheDao getVideoCacheDao() {
    // Lazy creation with a second check under the lock; the volatile field lets the unlocked read
    // see a fully built DAO, and only one is ever made.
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
