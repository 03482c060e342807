package com.baijiayun.videoplayer;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * 视频缓存实体类
 */
@Entity(
        tableName = "video_cache_table",
        indices = {
                @Index(value = "key", unique = true),
                @Index(value = "timestamp")
        }
)
public class VideoCacheEntity {

    // Assigned on insert; 0 before the row is stored.
    @ColumnInfo(name = "_id")
    @PrimaryKey(autoGenerate = true)
    public long rowId;

    @ColumnInfo(name = "key")
    public String key;

    @ColumnInfo(name = "timestamp")
    public long timestamp;

    @ColumnInfo(name = "video_path")
    public String videoPath;

    @ColumnInfo(name = "index_path")
    public String indexPath;

    @ColumnInfo(name = "file_size")
    public long fileSize;
}
