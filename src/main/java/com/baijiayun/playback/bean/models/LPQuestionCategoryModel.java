/*
 * Three question counters, total, pub and reply, that Gson matches by field name.
 */
package com.baijiayun.playback.bean.models;

import com.baijiayun.livebase.models.LPDataModel;

public class LPQuestionCategoryModel extends LPDataModel{
    public int total;
    public int pub;
    public int reply;
}
