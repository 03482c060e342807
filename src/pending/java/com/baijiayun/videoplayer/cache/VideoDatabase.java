package com.baijiayun.videoplayer.cache;

import android.content.Context;

import com.baijiayun.videoplayer.VideoCacheEntity;
import com.baijiayun.videoplayer.VideoCacheDao;

import e3.l0_2;
import e3.p2_2;
import e3.s2_2;

@l0_2(entities = {VideoCacheEntity.class}, exportSchema = false, version = 1)
public abstract class VideoDatabase extends s2_2 {

    public abstract VideoCacheDao getVideoCacheDao();

    public static volatile VideoDatabase instance;

    // Double-checked locking on the volatile field. Only the first call, which builds the
    // database, uses the context; later calls ignore it.
    public static VideoDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (VideoDatabase.class) {
                if (instance == null) {
                    instance = p2_2.a(context, VideoDatabase.class, "video_play.db")
                            .f();
                }
            }
        }
        return instance;
    }
}
