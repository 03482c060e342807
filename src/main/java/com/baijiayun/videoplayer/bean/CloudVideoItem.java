/*
 * Gson model wrapping a video_info object, which holds a file id, an mp3 address and size, a
 * cover, and an array of CDN entries under urls.
 */
package com.baijiayun.videoplayer.bean;

import com.google.gson.annotations.SerializedName;


public class CloudVideoItem {
    @SerializedName("video_info")
    public VideoInfo videoInfo;

    public static class VideoInfo {

        @SerializedName("fid")
        public String fid;

        @SerializedName("mp3")
        public String mp3;

        @SerializedName("mp3Size")
        public int mp3Size;

        @SerializedName("cover")
        public String cover;

        @SerializedName("urls")
        public CDNInfo[] urls;
    }
}
