/*
 * Room data-access interface for the video cache table. It supports insert-or-replace by entity,
 * lookup by cache key, listing newest first and deleting one row.
 */
package com.baijiayun.videoplayer;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface VideoCacheDao {

    @Insert(onConflict = 1)
    void insertOrReplace(VideoCacheEntity entity);

    /**
     * Because key has a unique index, at most one row matches. Room returns null when there is no
     * match.
     */
    @Query("select * from video_cache_table where `key`= :key ")
    VideoCacheEntity findByKey(String key);

    /**
     * Sorted by timestamp descending, so the most recently stamped entry comes first.
     */
    @Query("select * from video_cache_table order by timestamp desc")
    List<VideoCacheEntity> getAll();

    @Delete
    void delete(VideoCacheEntity videoCacheEntity);
}
