package com.baijiayun.livecore.models;

import vo.c_2;

/**
 * Held as a long here, while LPUploadingDocumentModel keeps its file id as a String.
 */
public class LPUploadDocModel {
    @c_2(value = "name")
    public String name;
    @c_2(value = "url")
    public String url;
    @c_2(value = "fid")
    public long fileId;
    @c_2(value = "size")
    public long size;
    @c_2(value = "sn")
    public String sn;
    @c_2(value = "key")
    public String key;
    @c_2(value = "width")
    public int width;
    @c_2(value = "height")
    public int height;
    @c_2(value = "fext")
    public String fext;
}
