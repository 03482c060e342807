package com.baijiayun.videoplayer.bean.keyframe;

import java.io.Serializable;
import java.util.List;

import vo.c_2;

/**
 * Java serialization also writes the nested list, so any field type added here must be
 * Serializable too.
 */
public class KeyFrameModel implements Serializable {

    @c_2("enable_jump")
    public boolean enableJump;
    @c_2("total")
    public int total;
    @c_2("list")
    public List<KeyFrameInfo> list;

    public static class KeyFrameInfo implements Serializable, KeyFrameBean {

        /**
         * Kept as a String, not a number; parse it before using it as a time.
         */
        @c_2("time_offset")
        public String timeOffset;
        @c_2("description")
        public String description;
        @c_2("image")
        public String imageUrl;
        @c_2("btntxt")
        public String btntxt;

        @c_2("reference_link")
        public String link;
    }
}
