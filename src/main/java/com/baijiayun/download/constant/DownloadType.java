package com.baijiayun.download.constant;

/**
 * What a download task fetches: an on-demand video or a class playback (media plus signal).
 */
public enum DownloadType {
    VIDEO,
    PLAYBACK
}
