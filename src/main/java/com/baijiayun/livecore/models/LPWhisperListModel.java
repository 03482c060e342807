/*
 * One page of private chat messages, with a has_more flag telling whether more pages exist.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPDataModel;

import java.util.List;


public class LPWhisperListModel extends LPDataModel {
    @SerializedName("has_more")
    public boolean hasMore;
    @SerializedName("whisper_list")
    public List<LPMessageModel> whisperList;
    /**
     * The JSON key talker_num is stored in the field named to.
     */
    @SerializedName("talker_num")
    public String to;
}
