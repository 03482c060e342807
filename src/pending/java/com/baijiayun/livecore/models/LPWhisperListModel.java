package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;

import java.util.List;

import vo.c_2;

public class LPWhisperListModel extends LPDataModel {
    @c_2("has_more")
    public boolean hasMore;
    @c_2("whisper_list")
    public List<LPMessageModel> whisperList;
    /**
     * Named to although its annotation value is "talker_num".
     */
    @c_2("talker_num")
    public String to;
}
