package com.baijiayun.kqzj.bean;

import vo.c_2;

/**
 * fileName：公共库下载bean
 */
public class PublicLibraryDownloadBean {

    @c_2(value = "download_url")
    private String downloadUrl;

    /**
     * Unlike getAppReminder, this applies no empty-string default, so the value may be null.
     */
    public String getDownloadUrl() {
        return downloadUrl;
    }
}
