/*
 * Callbacks that a download task reports on as its file makes progress, pauses, fails or
 * completes, on top of the state callbacks it inherits.
 */
package com.baijiayun.videoplayer;

import com.baijiayun.download.DownloadModel;
import com.baijiayun.network.HttpException;

public interface DownloadListener extends DownloadStateListener {

    void onProgress(DownloadModel model);

    //暂停
    void onPause(DownloadModel model);

    //出错
    void onError(DownloadModel model, HttpException e);

    //任务完成
    void onFinish(DownloadModel model);

}
