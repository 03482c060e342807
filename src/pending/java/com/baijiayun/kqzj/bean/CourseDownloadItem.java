package com.baijiayun.kqzj.bean;

import java.util.List;

import download.b_2;

/**
 * Groups download items under one chapter id. The list reference is stored as passed, without a
 * copy, so later changes by the caller show here.
 */
public class CourseDownloadItem {
    private String chapterId;
    private List<b_2> downloadItemList;

    public CourseDownloadItem(String chapterId, List<b_2> downloadItemList) {
        this.chapterId = chapterId;
        this.downloadItemList = downloadItemList;
    }

    public String getChapterId() {
        return chapterId;
    }

    public List<b_2> getDownloadItemList() {
        return downloadItemList;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public void setDownloadItemList(List<b_2> downloadItemList) {
        this.downloadItemList = downloadItemList;
    }
}
