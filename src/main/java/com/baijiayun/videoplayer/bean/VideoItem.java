/*
 * Plain data holder that Gson fills from a video's JSON description, with no logic of its own.
 * Annotated fields take snake_case keys such as video_id. Unannotated fields such as duration,
 * mixedStartTime and mixedId read a key equal to the Java field name under Gson's default naming.
 * A key missing from the JSON leaves objects null and numbers 0. The nested types hold the ad,
 * definition and per-quality play entries, and the watermark.
 */
package com.baijiayun.videoplayer.bean;

import com.google.gson.annotations.SerializedName;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPHorseLamp;
import com.baijiayun.playback.bean.models.LPKeyFrameModel;

import java.util.List;


/**
 * 备注: 视频item，包括带视频播放url，清晰度信息；起始广告和结束广告信息
 */
public class VideoItem {

    public AdInfo ad;//起始广告和结束广告信息

    /**
     * Each entry carries only a type and a name string. Gson builds the list from a JSON array and
     * leaves it null if the key is absent.
     */
    public List<DefinitionItem> definition;

    /**
     * 会话 id
     */
    public String guid;

    @SerializedName("video_id")
    public long videoId;//视频id

    @SerializedName("url")
    public String url;//带视频播放url


    /**
     * Unannotated, like the mixed* fields below, so the JSON key must be spelled exactly duration,
     * or mixedDuration and so on, in camelCase.
     */
    public long duration;

    @SerializedName("start_video")
    public String startVideo;//知识视频开始的文字提示描述，没有则无

    @SerializedName("end_video")
    public String endVideo;//知识视频结束的文字提示描述，没有则无

    //主讲摄像头和ppt叠加的视频时长
    public long mixedDuration;

    //连麦起始的视频时间
    public long mixedStartTime;

    //连麦结束的视频时间
    public long mixedEndTime;

    //主讲老师的userNumber
    public long mixedId;

    /**
     * Declared as an array, unlike the List fields around it, so callers index it directly and
     * must check for null first.
     */
    @SerializedName("section_list")
    public SectionItem[] sectionList;

    /**
     * partner specific config
     */
    @SerializedName("partner_config")
    public PartnerConfig partnerConfig;

    /**
     * Only filled when the JSON has an object under video_watermark. Otherwise it stays null and
     * there is no watermark data.
     */
    @SerializedName("video_watermark")
    public WaterMark waterMark;


    /**
     * A primitive int, so an absent key reads as 0 and cannot be told apart from an explicit 0.
     */
    @SerializedName("report_interval")
    public int reportInterval;


    /**
     * Two separate default-definition strings, one under the playback key and one under the vod
     * key. Neither is checked against the definition list.
     */
    @SerializedName("playback_default_definition")
    public String playbackDefDefinition;

    @SerializedName("vod_default_definition")
    public String vodDefaultDefinition;


    public static class DefinitionItem {
        public String type;
        public String name;
    }

    /**
     * skipAd is an int flag rather than a boolean, so a JSON true/false there would not map.
     * showTimer, skipAdSeconds and duration are also plain ints that default to 0.
     */
    public static class AdItemInfo {
        @SerializedName("ad_id")
        public long adId;
        @SerializedName("img_url")
        public String imageUrl;
        @SerializedName("ad_type")
        public int adType;
        @SerializedName("click_jump_url")
        public String jumpUrl;
        public String description;
        @SerializedName("show_timer")
        public int showTimer;
        @SerializedName("skip_ad")
        public int skipAd;
        @SerializedName("skip_ad_seconds")
        public int skipAdSeconds;
        public int height;
        public int width;
        public int duration;
    }

    /**
     * Either array is null when its key is missing, and can be empty. Readers must handle both
     * before taking the first ad.
     */
    public static class AdInfo {
        public AdItemInfo[] start;
        public AdItemInfo[] end;
    }

    //各清晰度及音频的播放信息
    @SerializedName(value = "play_info")
    public PlayInfo playInfo;

    /**
     * Each field is one quality level or the audio track, and any of them may be null. The 720p
     * and 1080p keys begin with a digit, which a Java identifier cannot, so they are mapped to
     * _720p and _1080p through the annotation.
     */
    public static class PlayInfo {
        public PlayItem audio;
        public PlayItem low;
        public PlayItem high;
        public PlayItem superHD;
        @SerializedName("720p")
        public PlayItem _720p;
        @SerializedName("1080p")
        public PlayItem _1080p;
    }

    @SerializedName(value = "key_frame_desc_list")
    public List<LPKeyFrameModel> keyFrameModelList;

    @SerializedName(value = "init_pic")
    public String initPicture;
    @SerializedName(value = "logo_url")
    public String logoUrl;
    @SerializedName(value = "audio_mode_cover")
    public String audioModeCover;
    @SerializedName(value = "audio_url")
    public String audioUrl;
    @SerializedName(value = "audio_size")
    public long audioSize;

    /**
     * The JSON key is matched exactly as written, so renaming it to another spelling would stop
     * the horse lamp data from loading.
     */
    @SerializedName(value = "live_hourse_lamp")
    public LPHorseLamp horseLamp;

    @SerializedName(value = "tripartite_screen")
    public TripartiteScreen tripartiteScreen;


    @SerializedName(value = "subtitles")
    public List<SubtitleItem> subtitleItems;

    /**
     * Uses the same SectionItem type as the entries of sectionList, so one reader can handle both.
     */
    @SerializedName(value = "video_info")
    public SectionItem videoInfo;

    /**
     * Gson turns pos into an LPConstants.LPPosition constant by name. A value with no matching
     * constant becomes null rather than failing the whole parse.
     */
    public static class WaterMark {
        public String url;
        @SerializedName("pos")
        public LPConstants.LPPosition pos;
    }
}
