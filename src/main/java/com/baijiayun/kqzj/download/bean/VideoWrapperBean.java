package com.baijiayun.kqzj.download.bean;

import java.util.List;

import download.DownloadItem;

/** The download screen's content: the running downloads and the folders of finished ones. */
public class VideoWrapperBean {
    private List<DownloadItem> downloadingItems;
    private List<ClassificationBean> classificationBeans;

    public List<DownloadItem> getDownloadingItems() {
        return downloadingItems;
    }

    public void setDownloadingItems(List<DownloadItem> downloadingItems) {
        this.downloadingItems = downloadingItems;
    }

    public List<ClassificationBean> getClassificationBeans() {
        return classificationBeans;
    }

    public void setClassificationBeans(List<ClassificationBean> classificationBeans) {
        this.classificationBeans = classificationBeans;
    }

    /** Nothing to show: no folder and no running download. */
    public boolean isClassificationEmpty() {
        return (classificationBeans == null || classificationBeans.isEmpty())
                && (downloadingItems == null || downloadingItems.isEmpty());
    }
}
