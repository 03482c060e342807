/*
 * Describes a downloadable file by its URL, name, parent, classification and extra download info.
 */
package com.baijiayun.kqzj.bean.file;

public interface IFileInfo {

    String getFileUrl();

    String getFileName();

    String getParentName();

    DownloadExtraInfo getDownloadExtraInfo();

    String getDownloadClassification();

    String getParentId();

}
