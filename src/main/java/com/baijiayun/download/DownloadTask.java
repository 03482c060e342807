/*
 * Declares the operations a download task offers: starting, pausing, cancelling, deleting its
 * files and binding to a lifecycle, plus queries for progress, lengths, speed, status, download
 * type and the names, paths and models of its video and signal files.
 */
package com.baijiayun.download;

import androidx.lifecycle.LifecycleOwner;

import com.baijiayun.download.constant.DownloadType;
import com.baijiayun.download.constant.TaskStatus;


public interface DownloadTask {
    /**
     * set download listener
     *
     * @param listener receives the task's state changes
     */
    void setDownloadListener(DownloadListener listener);

    void start();

    void pause();

    void cancel();

    void deleteFiles();

    void addLifecycle(LifecycleOwner owner);

    float getProgress();

    long getDownloadedLength();

    long getTotalLength();

    long getSpeed();

    TaskStatus getTaskStatus();

    String getVideoFileName();

    String getVideoFilePath();

    DownloadModel getVideoDownloadInfo();

    long getVideoDuration();

    DownloadModel getSignalDownloadInfo();

    String getSignalFileName();

    String getSignalFilePath();

    DownloadType getDownloadType();
}
