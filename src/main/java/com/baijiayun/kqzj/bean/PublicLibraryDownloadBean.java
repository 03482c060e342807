/*
 * Gson-mapped response holding one download_url, exposed only through its getter and null when the
 * key is absent.
 */
package com.baijiayun.kqzj.bean;

import com.google.gson.annotations.SerializedName;

/**
 * fileName：公共库下载bean
 */
public class PublicLibraryDownloadBean {

    @SerializedName(value = "download_url")
    private String downloadUrl;

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
