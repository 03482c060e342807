/*
 * Answers which video play mode is stored in shared preferences by comparing the persisted integer
 * with three fixed codes, and writes a new code back; one lazily built shared instance serves all
 * callers.
 */
package com.baijiayun.kqzj.helper;

import com.baijiayun.kqzj.helper.sp.SharedPrefsHelper;

public class VideoPlayConfigHelper {

    /**
     * saveVideoPlayStatus stores any integer unchecked, so a value other than these three makes
     * every check false.
     */
    private static final int VIDEO_PLAY_LOOP = 3;
    private static final int VIDEO_PLAY_NEXT = 1;
    private static final int VIDEO_PLAY_PAUSE = 2;

    /**
     * Volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile VideoPlayConfigHelper instance;

    public static VideoPlayConfigHelper getInstance() {
        if (instance == null) {
            synchronized (VideoPlayConfigHelper.class) {
                if (instance == null) {
                    instance = new VideoPlayConfigHelper();
                }
            }
        }

        return instance;
    }

    private VideoPlayConfigHelper() {

    }

    /**
     * Each check rereads the preference, so it reflects the latest saved status.
     */
    public boolean isVideoPlayStatusLoop() {
        return SharedPrefsHelper.getVideoPlayStatus() == VIDEO_PLAY_LOOP;
    }

    public boolean isVideoPlayStatusNext() {
        return SharedPrefsHelper.getVideoPlayStatus() == VIDEO_PLAY_NEXT;
    }

    public boolean isVideoPlayStatusPause() {
        return SharedPrefsHelper.getVideoPlayStatus() == VIDEO_PLAY_PAUSE;
    }

    public void saveVideoPlayStatus(int status) {
        SharedPrefsHelper.setVideoPlayStatus(status);
    }


}
