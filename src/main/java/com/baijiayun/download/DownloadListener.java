package com.baijiayun.download;

import com.baijiayun.network.HttpException;

/**
 * Life events of a download task, on the main thread.
 */
public interface DownloadListener {
    void onStarted(DownloadTask task);

    void onProgress(DownloadTask task);

    void onPaused(DownloadTask task);

    void onError(DownloadTask task, HttpException e);

    void onFinish(DownloadTask task);

    void onDeleted(DownloadTask task);
}
