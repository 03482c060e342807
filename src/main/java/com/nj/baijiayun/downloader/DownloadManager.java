package com.nj.baijiayun.downloader;

import java.util.LinkedHashSet;
import java.util.Set;

import downloader.DownloadTaskFinder;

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
     * Resumes the paused tasks of the given types through the downloader facade, which keeps the
     * downloads: small-class playbacks are playbacks there, video and audio files are videos.
     */
    public static void resumeDownload(DownloadType[] types) {
        Set<DownloadTaskFinder.DownloadType> kept = new LinkedHashSet<>();
        for (DownloadType type : types) {
            switch (type) {
                case TYPE_PLAY_BACK:
                case TYPE_PLAY_BACK_SMALL:
                    kept.add(DownloadTaskFinder.DownloadType.TYPE_PLAY_BACK);
                    break;
                case TYPE_VIDEO:
                case TYPE_FILE_VIDEO:
                    kept.add(DownloadTaskFinder.DownloadType.TYPE_VIDEO);
                    break;
                default:
                    kept.add(DownloadTaskFinder.DownloadType.TYPE_VIDEO_AUDIO);
                    break;
            }
        }
        DownloadTaskFinder.resumeDownload(kept.toArray(new DownloadTaskFinder.DownloadType[0]));
    }
}
