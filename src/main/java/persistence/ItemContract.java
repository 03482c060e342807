/*
 * Declares getter and setter pairs for each stored column of one download item: its identity (key,
 * item id, user), progress (current size, status, speed), file details (name, type, size, path,
 * genre, URL, video id), links to its parent and chapter, and bookkeeping such as start time,
 * cover, order, last modified, extra and note.
 */
package persistence;

import download.DownloadChapter;
import download.DownloadParent;

/**
 * Stored fields of one downloadable file.
 */
public interface ItemContract {
    void setStoredKey(String key);

    String getStoredKey();

    void setStoredItemId(String itemId);

    String getStoredItemId();

    void setStoredUid(String uid);

    String getStoredUid();

    /**
     * Sizes, speed, video id and times are long, so values past the int range, such as files over
     * 2 GB, fit.
     */
    void setStoredCurrentSize(long currentSize);

    long getStoredCurrentSize();

    void setStoredDownloadStatus(int downloadStatus);

    int getStoredDownloadStatus();

    void setStoredDownloadSpeed(long downloadSpeed);

    long getStoredDownloadSpeed();

    void setStoredFileName(String fileName);

    String getStoredFileName();

    void setStoredFileType(int fileType);

    int getStoredFileType();

    void setStoredFileSize(long fileSize);

    long getStoredFileSize();

    void setStoredFilePath(String filePath);

    String getStoredFilePath();

    void setStoredFileGenre(String fileGenre);

    String getStoredFileGenre();

    void setStoredFileUrl(String fileUrl);

    String getStoredFileUrl();

    void setStoredVideoId(long videoId);

    long getStoredVideoId();

    void setStoredParent(DownloadParent parent);

    DownloadParent getStoredParent();

    /**
     * The chapter and parent are stored model references, not ids.
     */
    void setStoredChapter(DownloadChapter chapter);

    DownloadChapter getStoredChapter();

    void setStoredStartTime(long startTime);

    long getStoredStartTime();

    void setStoredCover(String cover);

    String getStoredCover();

    void setStoredOrder(long order);

    long getStoredOrder();

    void setStoredLastModified(long lastModified);

    long getStoredLastModified();

    void setStoredExtra(String extra);

    String getStoredExtra();

    void setStoredNote(String note);

    String getStoredNote();
}
