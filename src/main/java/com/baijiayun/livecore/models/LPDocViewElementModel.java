/*
 * Describes one element's placement in the document view. Size and position are held as percentage
 * strings, and full and max are int flags.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPDataModel;


/**
 * 文档视图元素
 */
public class LPDocViewElementModel extends LPDataModel {
    /**
     * Has no SerializedName, so Gson maps it under the key name.
     */
    public String name;
    @SerializedName(value = "width")
    public String width; //占宽百分比
    @SerializedName(value = "height")
    public String height; //占高百分比
    @SerializedName(value = "x")
    public String x; //左边百分比
    @SerializedName(value = "y")
    public String y; //顶边百分比
    @SerializedName(value = "full")
    public int full; //是否放大
    @SerializedName(value = "id")
    public String docId; //控件id
    @SerializedName(value = "max")
    public int max; //是否最大化
}
