/*
 * Gson-mapped warm-up video playlist for a room, with a loop flag and a list of url and cover
 * entries.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import java.util.List;


public class LPWarmingUpVideoModel {
    @SerializedName(value = "id")
    public String id;
    @SerializedName(value = "room_id")
    public String roomId;
    @SerializedName(value = "is_loop")
    public boolean isLoop;
    @SerializedName(value = "list")
    public List<ListBean> list;

    /**
     * These two fields carry no SerializedName, so Gson matches them by field name; nothing here
     * updates them.
     */
    public int index;
    public boolean isPlaying;

    public static class ListBean {
        @SerializedName(value = "url")
        public String url;
        @SerializedName(value = "cover")
        public String cover;
    }
}
