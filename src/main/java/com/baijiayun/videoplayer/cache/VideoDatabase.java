/*
 * Gives one Room database per process, stored in the file video_play.db, with a single entity and
 * one DAO accessor. getInstance builds the database on first call and returns the same object
 * afterwards.
 */
package com.baijiayun.videoplayer.cache;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import android.content.Context;

import com.baijiayun.videoplayer.VideoCacheEntity;
import com.baijiayun.videoplayer.VideoCacheDao;


/**
 * With exportSchema false no schema JSON is written. The version here must match the version Room
 * checks when opening the file.
 */
@Database(entities = {VideoCacheEntity.class}, exportSchema = false, version = 1)
public abstract class VideoDatabase extends RoomDatabase {

    public abstract VideoCacheDao getVideoCacheDao();

    // volatile is what makes the double-checked lock in getInstance correct: without it a thread
    // could see a non-null reference to a half-built object.
    public static volatile VideoDatabase instance;

    public static VideoDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (VideoDatabase.class) {
                if (instance == null) {
                    // Only the first caller's context is used, and later contexts are ignored.
                    // build() does not open the file; that happens on first DAO use.
                    instance = Room.databaseBuilder(context, VideoDatabase.class, "video_play.db")
                            .build();
                }
            }
        }
        return instance;
    }
}
