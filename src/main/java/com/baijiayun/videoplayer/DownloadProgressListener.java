package com.baijiayun.videoplayer;

/**
 * What a download task (DownloadTaskImpl) hears from the worker (DownloadTask2) that fetches its
 * file.
 */
public interface DownloadProgressListener extends DownloadListener {
}
