package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;

import vo.c_2;

public class LPChatFileModel extends LPDataModel {
    @c_2("file_url")
    public String fileUrl;

    /**
     * fileSize is a long, so values beyond int range fit.
     */
    @c_2("file_size")
    public long fileSize;
}
