package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;

import vo.c_2;

/**
 * 文档视图元素
 */
public class LPDocViewElementModel extends LPDataModel {
    public String name;
    /**
     * Sizes and positions are percentage strings. full and max are ints used as flags.
     */
    @c_2(value = "width")
    public String width; //占宽百分比
    @c_2(value = "height")
    public String height; //占高百分比
    @c_2(value = "x")
    public String x; //左边百分比
    @c_2(value = "y")
    public String y; //顶边百分比
    @c_2(value = "full")
    public int full; //是否放大
    @c_2(value = "id")
    public String docId; //控件id
    @c_2(value = "max")
    public int max; //是否最大化
}
