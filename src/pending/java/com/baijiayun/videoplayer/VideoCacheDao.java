package com.baijiayun.videoplayer;

import java.util.List;

@e3.k0_2
public interface VideoCacheDao {

    @e3.d1_2(onConflict = 1)
    void insertOrReplace(VideoCacheEntity entity);

    /**
     * Returns at most one row because key is declared unique.
     */
    @e3.m1_2("select * from video_cache_table where `key`= :key ")
    VideoCacheEntity findByKey(String key);

    /**
     * Newest first by timestamp.
     */
    @e3.m1_2("select * from video_cache_table order by timestamp desc")
    List<VideoCacheEntity> getAll();

    @e3.p0_2
    void insert(VideoCacheEntity videoCacheEntity);
}
