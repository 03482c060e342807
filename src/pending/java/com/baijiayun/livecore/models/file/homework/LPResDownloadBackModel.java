package com.baijiayun.livecore.models.file.homework;

import vo.JsonName;

/**
 * Reply carrying the download_url for a requested file.
 */
public class LPResDownloadBackModel {
    @JsonName(value = "download_url")
    public String downloadUrl;

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
