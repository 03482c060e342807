package com.nj.baijiayun.downloader;

import android.util.Log;

import java.util.Arrays;

/**
 * Facade of the download engine: the engine's tasks are kept by type.
 */
public class DownloadManager {

    public enum DownloadType {
        TYPE_PLAY_BACK,
        TYPE_PLAY_BACK_SMALL,
        TYPE_VIDEO,
        TYPE_VIDEO_AUDIO,
        TYPE_FILE_VIDEO,
        TYPE_FILE_AUDIO
    }

    /**
     * Resumes the paused tasks of the given types. No download engine is in this build yet, so
     * there are no tasks to resume.
     */
    public static void resumeDownload(DownloadType[] types) {
        Log.d("DownloadManager", "resumeDownload " + Arrays.toString(types));
    }
}
