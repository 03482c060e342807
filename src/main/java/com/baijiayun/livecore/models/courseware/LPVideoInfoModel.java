/*
 * Gson model of a video's playback data: a list of URL entries, each with its CDN, definition,
 * size and dimensions, plus an auth flag, fid, mp3 link and size, and a cover.
 */
package com.baijiayun.livecore.models.courseware;

import com.google.gson.annotations.SerializedName;
import java.util.List;


public class LPVideoInfoModel {

    public static class LPVideoURLModel {
        public String cdn;
        public int duration;
        public long size;
        public String url;
        public String definition;//類似"FHD"

        public int oversea;

        public int width;
        public int height;
    }

    public List<LPVideoURLModel> urls;

    public int auth;//是否需要授权

    public String fid;
    public String mp3;
    @SerializedName(value = "mp3_size")
    public long mp3Size;

    public String cover;//播放器封面
}
