/*
 * Question counts per category, read from JSON keys that match the field names.
 */
package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;

public class LPQuestionCategoryModel extends LPDataModel {

    public int total; //全部
    public int pub; //已公布
    public int reply; // 已回答
    public int replynopub; // 已回答未公开

}
