package com.baijiayun.kqzj.bean;

import android.text.TextUtils;

/**
 * What the RN side sends to download a course video: the course kind (type "1" and "4" are rooms,
 * sub_type "huifang" their playback), the room or video id and the player token.
 */
public class BjyTokenData {
    private String type;
    private String sub_type;
    private String room_id;
    private String video_id;
    private String token;

    public String getType() {
        return type;
    }

    public String getSub_type() {
        return sub_type;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getVideo_id() {
        return video_id;
    }

    public String getToken() {
        return token;
    }

    public boolean isRoomEmpty() {
        return TextUtils.isEmpty(room_id) || "0".equals(room_id);
    }
}
