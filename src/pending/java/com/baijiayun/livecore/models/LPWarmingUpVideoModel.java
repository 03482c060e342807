package com.baijiayun.livecore.models;

import java.util.List;

import vo.c_2;

public class LPWarmingUpVideoModel {
    @c_2(value = "id")
    public String id;
    @c_2(value = "room_id")
    public String roomId;
    @c_2(value = "is_loop")
    public boolean isLoop;
    @c_2(value = "list")
    public List<ListBean> list;

    /**
     * list may be null, and index is not checked against its size here.
     */
    public int index;
    public boolean isPlaying;

    public static class ListBean {
        @c_2(value = "url")
        public String url;
        @c_2(value = "cover")
        public String cover;
    }
}
