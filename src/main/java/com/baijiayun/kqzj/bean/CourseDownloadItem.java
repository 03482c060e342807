/*
 * Groups download items under a chapter id, set together by the constructor or separately by the
 * setters. The list is stored and returned as the same reference, so a caller that changes it
 * changes this item's contents.
 */
package com.baijiayun.kqzj.bean;

import java.util.List;

import download.DownloadItem;

public class CourseDownloadItem {
    private String chapterId;
    private List<DownloadItem> downloadItemList;

    public CourseDownloadItem(String chapterId, List<DownloadItem> downloadItemList) {
        this.chapterId = chapterId;
        this.downloadItemList = downloadItemList;
    }

    public String getChapterId() {
        return chapterId;
    }

    public List<DownloadItem> getDownloadItemList() {
        return downloadItemList;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public void setDownloadItemList(List<DownloadItem> downloadItemList) {
        this.downloadItemList = downloadItemList;
    }
}
