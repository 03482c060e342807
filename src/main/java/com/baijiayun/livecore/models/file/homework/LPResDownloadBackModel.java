/*
 * Gson model holding a single download URL read from the download_url key.
 */
package com.baijiayun.livecore.models.file.homework;

import com.google.gson.annotations.SerializedName;


public class LPResDownloadBackModel {
    @SerializedName(value = "download_url")
    public String downloadUrl;

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
