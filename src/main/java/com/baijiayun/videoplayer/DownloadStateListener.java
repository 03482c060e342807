/*
 * Callbacks receiving the download model once a download finishes or fails.
 */
package com.baijiayun.videoplayer;

import com.baijiayun.download.DownloadModel;

public interface DownloadStateListener {
    void onDownloadFinished(DownloadModel downloadModel);
    void onDownloadFailed(DownloadModel downloadModel);
}
