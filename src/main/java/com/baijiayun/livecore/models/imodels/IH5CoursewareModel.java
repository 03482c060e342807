package com.baijiayun.livecore.models.imodels;

/**
 * A document that can be shown as H5 courseware.
 */
public interface IH5CoursewareModel {
    String getDocId();

    String getCoverUrl();

    String getUrl();
}
