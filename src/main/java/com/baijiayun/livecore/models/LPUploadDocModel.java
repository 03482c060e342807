/*
 * Gson-mapped record of an uploaded document, holding its name, URL, file id, size, key and image
 * width and height, each bound to a short or snake-case JSON key.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;


public class LPUploadDocModel {
    @SerializedName(value = "name")
    public String name;
    @SerializedName(value = "url")
    public String url;
    /**
     * The JSON key fid maps to a long here, while other models in this package keep file ids as
     * strings.
     */
    @SerializedName(value = "fid")
    public long fileId;
    @SerializedName(value = "size")
    public long size;
    @SerializedName(value = "sn")
    public String sn;
    @SerializedName(value = "key")
    public String key;
    @SerializedName(value = "width")
    public int width;
    @SerializedName(value = "height")
    public int height;
    @SerializedName(value = "fext")
    public String fext;
}
