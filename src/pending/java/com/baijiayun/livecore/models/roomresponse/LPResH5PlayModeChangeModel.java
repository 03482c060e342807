package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livebase.models.LPDataModel;
import com.baijiayun.livecore.models.LPH5DocPlayModeModel;

import java.util.List;

import vo.c_2;

public class LPResH5PlayModeChangeModel extends LPDataModel {
    @c_2("message_type")
    public String messageType;
    @c_2("key")
    public String key;
    @c_2("seq")
    public String seq;
    @c_2("value")
    public List<LPH5DocPlayModeModel> playModeModels;
    @c_2("user_id")
    public String userId;
    @c_2("class_id")
    public String classId;

    /**
     * Returns the stored list itself; it may be null.
     */
    public List<LPH5DocPlayModeModel> getPlayModeModels() {
        return playModeModels;
    }
}
