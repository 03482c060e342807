/*
 * Holds a video's key-frame list as read by Gson: a flag for whether jumping is enabled, a count,
 * and entries with a time offset, description, image, button text and link. Both classes are
 * Serializable, so a filled model can be passed through Java serialization as long as the list
 * Gson creates is serializable, as its usual ArrayList is.
 */
package com.baijiayun.videoplayer.bean.keyframe;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;


public class KeyFrameModel implements Serializable {

    @SerializedName("enable_jump")
    public boolean enableJump;
    /**
     * Taken from the JSON as is and not checked against list.size().
     */
    @SerializedName("total")
    public int total;
    @SerializedName("list")
    public List<KeyFrameInfo> list;

    public static class KeyFrameInfo implements Serializable, KeyFrameBean {

        /**
         * Kept as a String, so any use as a playback position needs parsing, and that parsing must
         * cope with null or non-numeric text.
         */
        @SerializedName("time_offset")
        public String timeOffset;
        @SerializedName("description")
        public String description;
        @SerializedName("image")
        public String imageUrl;
        @SerializedName("btntxt")
        public String btntxt;

        @SerializedName("reference_link")
        public String link;
    }
}
