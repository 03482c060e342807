/*
 * Gson mapping of the outline response envelope: a numeric "code", a "msg" text, and the "data"
 * object parsed as RoomOutlineListBean.
 */
package com.baijiayun.playback.bean.roomOutline;

import com.google.gson.annotations.SerializedName;


public class RoomOutlineResponseData {
    @SerializedName("code")
    public int code;
    @SerializedName("msg")
    public String message;
    @SerializedName("data")
    public RoomOutlineListBean roomOutlineList;
}
