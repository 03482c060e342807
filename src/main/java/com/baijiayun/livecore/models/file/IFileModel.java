package com.baijiayun.livecore.models.file;

/**
 * A file shown in the courseware lists (cloud file or homework).
 */
public interface IFileModel {
    String getFileId();

    String getFExt();

    long getSize();

    String getUserName();
}
