/*
 * Gson-mapped notice of an H5 document play-mode change: message type, key and seq strings, user
 * and class ids, and the play-mode entries read from value. The getter returns that list as
 * stored, which is null when value is absent.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPDataModel;
import com.baijiayun.livecore.models.LPH5DocPlayModeModel;

import java.util.List;


public class LPResH5PlayModeChangeModel extends LPDataModel {
    @SerializedName("message_type")
    public String messageType;
    @SerializedName("key")
    public String key;
    @SerializedName("seq")
    public String seq;
    @SerializedName("value")
    public List<LPH5DocPlayModeModel> playModeModels;
    @SerializedName("user_id")
    public String userId;
    @SerializedName("class_id")
    public String classId;

    public List<LPH5DocPlayModeModel> getPlayModeModels() {
        return playModeModels;
    }
}
