package com.baijiayun.videoplayer;

/**
 * 视频缓存实体类
 */
@e3.t0_2(
        tableName = "video_cache_table",
        indices = {
                @e3.c1_2(value = "key", unique = true),
                @e3.c1_2(value = "timestamp")
        }
)
public class VideoCacheEntity {

    // Assigned on insert; 0 before the row is stored.
    @e3.j0_2(name = "_id")
    @e3.j1_2(autoGenerate = true)
    public long rowId;

    @e3.j0_2(name = "key")
    public String key;

    @e3.j0_2(name = "timestamp")
    public long timestamp;

    @e3.j0_2(name = "video_path")
    public String videoPath;

    @e3.j0_2(name = "index_path")
    public String indexPath;

    @e3.j0_2(name = "file_size")
    public long fileSize;
}
