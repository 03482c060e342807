/*
 * Gson model for one sub-playback inside PBMixedInfoModel.subInfo. It carries its token, room id,
 * session id, title and play URL, all kept as strings.
 */
package com.baijiayun.playback.bean.mixplayback;

import com.google.gson.annotations.SerializedName;

public class PBSubInfoModel {
    @SerializedName("token")
    public String token;
    @SerializedName("room_id")
    public String roomId;
    @SerializedName("session_id")
    public String sessionId;
    @SerializedName("title")
    public String title;
    @SerializedName("play_url")
    public String playUrl;

}
