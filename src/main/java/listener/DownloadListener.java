package listener;

import download.DownloadItem;

/**
 * Hears the status changes of one download item (see DownloadItem.updateStatusAndNotify).
 */
public interface DownloadListener {
    void onCompletedChanged(DownloadItem item);

    void onDownloading(DownloadItem item);

    void onPaused(DownloadItem item);

    void onError(DownloadItem item);

    void onIdle(DownloadItem item);
}
