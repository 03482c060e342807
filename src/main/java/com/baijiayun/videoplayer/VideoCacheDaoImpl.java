/*
 * Room DAO for video_cache_table: insert-or-replace and delete by row id, each inside its own
 * transaction, plus reads of all rows or one row by key. Reads borrow a pooled RoomSQLiteQuery and
 * run it through DBUtil.query; the cursor is closed and the query released in finally, even when
 * mapping throws. Rows map onto VideoCacheEntity field by field, keeping nulls for the three text
 * columns. The insert SQL turns row id 0 into NULL so SQLite assigns a fresh id, which lets new
 * entities insert while loaded ones replace their own row.
 */
package com.baijiayun.videoplayer;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;




import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class VideoCacheDaoImpl implements VideoCacheDao {
    public final RoomDatabase __db;

    /**
     * Reused insert statement; OR REPLACE means a row with the same id is overwritten rather than
     * duplicated.
     */
    public final EntityInsertionAdapter<VideoCacheEntity> __insertionAdapterOfVideoCacheEntity;

    public final EntityDeletionOrUpdateAdapter<VideoCacheEntity> __deletionAdapterOfVideoCacheEntity;

    /**
     * Reusable delete-by-key statement bound to this database.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteByKey;

    public VideoCacheDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfVideoCacheEntity = new EntityInsertionAdapter<VideoCacheEntity>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns rowId 0 into NULL, so a new entity gets a fresh _id, while a
                // nonzero rowId such as 5 replaces row 5.
                return "INSERT OR REPLACE INTO `video_cache_table` (`_id`,`key`,`timestamp`,`video_path`,`index_path`,`file_size`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, VideoCacheEntity value) {
                // Bind positions follow the column order in the SQL above. Text columns bind NULL
                // explicitly because bindString rejects null.
                stmt.bindLong(1, value.rowId);
                if (value.key == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.key);
                }
                stmt.bindLong(3, value.timestamp);
                if (value.videoPath == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.videoPath);
                }
                if (value.indexPath == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.indexPath);
                }
                stmt.bindLong(6, value.fileSize);
            }
        };
        this.__deletionAdapterOfVideoCacheEntity = new EntityDeletionOrUpdateAdapter<VideoCacheEntity>(__db) {
            @Override
            public String createQuery() {
                // Deletion matches on the primary key only; the entity's other fields are ignored.
                return "DELETE FROM `video_cache_table` WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, VideoCacheEntity value) {
                stmt.bindLong(1, value.rowId);
            }
        };
        this.__preparedStmtOfDeleteByKey = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete from video_cache_table where `key` = ?";
                return _query;
            }
        };
    }

    @Override
    public void delete(final VideoCacheEntity user) {
        // Room rejects this blocking call inside a suspending transaction. The change commits only
        // if handle returns normally; an exception skips setTransactionSuccessful and
        // endTransaction rolls it back.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfVideoCacheEntity.handle(user);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertOrReplace(final VideoCacheEntity user) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Same transaction pattern as delete: an exception during insert rolls the write back.
            __insertionAdapterOfVideoCacheEntity.insert(user);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * No type converters are needed, since every column maps to a primitive or a String.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public List<VideoCacheEntity> getAll() {
        // Newest first by timestamp; trimCache relies on this order to keep the most recent
        // entries within its size limit.
        final String _sql = "select * from video_cache_table order by timestamp desc";
        // Takes no bind arguments; the pooled query is handed back by release() in finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indices are resolved once by name, and a missing column throws instead of
            // being misread.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfVideoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "video_path");
            final int _cursorIndexOfIndexPath = CursorUtil.getColumnIndexOrThrow(_cursor, "index_path");
            final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
            // Presized to the row count.
            final List<VideoCacheEntity> _result = new ArrayList<VideoCacheEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final VideoCacheEntity _item;
                _item = new VideoCacheEntity();
                _item.rowId = _cursor.getLong(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfKey)) {
                    _item.key = null;
                } else {
                    _item.key = _cursor.getString(_cursorIndexOfKey);
                }
                _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                if (_cursor.isNull(_cursorIndexOfVideoPath)) {
                    _item.videoPath = null;
                } else {
                    _item.videoPath = _cursor.getString(_cursorIndexOfVideoPath);
                }
                if (_cursor.isNull(_cursorIndexOfIndexPath)) {
                    _item.indexPath = null;
                } else {
                    _item.indexPath = _cursor.getString(_cursorIndexOfIndexPath);
                }
                _item.fileSize = _cursor.getLong(_cursorIndexOfFileSize);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public VideoCacheEntity findByKey(final String key) {
        // With a null key, the query compares the column to NULL, which matches no row, so the
        // method returns null.
        final String _sql = "select * from video_cache_table where `key`= ? ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (key == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, key);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfVideoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "video_path");
            final int _cursorIndexOfIndexPath = CursorUtil.getColumnIndexOrThrow(_cursor, "index_path");
            final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
            final VideoCacheEntity _result;
            // Only the first matching row is mapped; further rows with the same key are ignored,
            // and no match gives null.
            if (_cursor.moveToFirst()) {
                _result = new VideoCacheEntity();
                _result.rowId = _cursor.getLong(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfKey)) {
                    _result.key = null;
                } else {
                    _result.key = _cursor.getString(_cursorIndexOfKey);
                }
                _result.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                if (_cursor.isNull(_cursorIndexOfVideoPath)) {
                    _result.videoPath = null;
                } else {
                    _result.videoPath = _cursor.getString(_cursorIndexOfVideoPath);
                }
                if (_cursor.isNull(_cursorIndexOfIndexPath)) {
                    _result.indexPath = null;
                } else {
                    _result.indexPath = _cursor.getString(_cursorIndexOfIndexPath);
                }
                _result.fileSize = _cursor.getLong(_cursorIndexOfFileSize);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
