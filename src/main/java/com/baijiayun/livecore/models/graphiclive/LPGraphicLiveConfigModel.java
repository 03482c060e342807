/*
 * Gson model of graphic-live settings: the host's avatar URL and nickname, plus an integer status,
 * all read from JSON.
 */
package com.baijiayun.livecore.models.graphiclive;

import com.google.gson.annotations.SerializedName;


public class LPGraphicLiveConfigModel {
    @SerializedName("host_avatar_url")
    public String hostAvatarUrl;

    @SerializedName("host_nickname")
    public String hostNickname;

    @SerializedName("status")
    public int status;
}
