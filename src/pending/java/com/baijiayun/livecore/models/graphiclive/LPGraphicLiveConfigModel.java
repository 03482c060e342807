package com.baijiayun.livecore.models.graphiclive;

import vo.JsonKey;

/**
 * Host display settings for graphic live, read from the room info's "graphic_live_config".
 */
public class LPGraphicLiveConfigModel {
    @JsonKey("host_avatar_url")
    public String hostAvatarUrl;

    @JsonKey("host_nickname")
    public String hostNickname;

    @JsonKey("status")
    public int status;
}
