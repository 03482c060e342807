package com.baijiayun.livebase.models;

import com.google.gson.annotations.SerializedName;

/**
 * One chat emoji: its key and names, and the image URL.
 */
public class LPExpressionModel extends LPDataModel {
    @SerializedName("name")
    public String name;
    @SerializedName("key")
    public String key;
    @SerializedName("name_en")
    public String nameEn;
    @SerializedName("url")
    public String url;

    public String getName() {
        return name;
    }

    public String getKey() {
        return key;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The text that the emoji panel puts into the input box: the name in brackets.
     */
    public String getBoxName() {
        return "[" + name + "]";
    }
}
