/*
 * Describes a recorded playback room as Gson reads it from JSON, on top of the fields inherited
 * from VideoItem. Annotated fields bind to snake_case keys. Fields without annotations (version,
 * isSignalLoadSuccess, pptFiles) bind to JSON keys spelled like the field. The nested types break
 * the record down: UserVideo holds one user's audio, picture and play info; PackageSignal
 * describes a downloadable signal archive by URL, MD5 and size; PBSignal groups the individual
 * signal files as FileUrl entries; FileUrl pairs a name and URL with a local File.
 */
package com.baijiayun.playback.bean;

import com.baijiayun.download.DownloadModel;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.videoplayer.bean.VideoItem;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class PBRoomData extends VideoItem {

    /**
     * Kept as an int from JSON rather than a boolean, so callers compare the number themselves.
     */
    @SerializedName("is_video_main")
    public int isVideoMain;
    @SerializedName("invalid_ts")
    public long invalidTs;
    @SerializedName("template")
    public LPConstants.TemplateType templateName;
    @SerializedName("record_type")
    public int recordType;
    @SerializedName("user_video")
    public HashMap<String, UserVideo> userVideoMap;
    @SerializedName("signal")
    public PBSignal signal;
    @SerializedName("package_signal")
    public PackageSignal packageSignal;
    @SerializedName("whiteboard_url")
    public String whiteboardUrl;
    @SerializedName("small_course_record_type")
    public int smallCourseRecordType;

    @SerializedName("playback_1v1_blackboard_pages")
    public int live1v1BlackboardPages;

    public int version;

    public boolean isSignalLoadSuccess;

    public HashMap<String, String> pptFiles;

    // 本地录课文件
    public transient DownloadModel videoDownloadModel;

    public static class UserVideo {
        @SerializedName("video_id")
        public long videoId;
        @SerializedName("audio_url")
        public String audioUrl;
        @SerializedName("audio_size")
        public long audioSize;
        @SerializedName("init_pic")
        public String initPicture;
        @SerializedName("play_info")
        public PlayInfo playInfo;
        public String format;
        @SerializedName("vod_default_definition")
        public String vodDefaultDefinition;
        @SerializedName("playback_default_definition")
        public String playbackDefDefinition;

        public long duration;
        public List<DefinitionItem> definition;
    }


    public static class PackageSignal {
        @SerializedName("package_url")
        public String packageUrl;

        @SerializedName("package_md5")
        public String packageMD5;

        @SerializedName("package_size")
        public long packageSize;
    }


    public static class PBSignal{
        public FileUrl all;
        public FileUrl user;
        /**
         * Chat signal is an array, so one room can carry several chat files while the other signal
         * kinds have one file each.
         */
        public FileUrl[] chat;
        public FileUrl command;
        public FileUrl expression;
        public FileUrl chatFileInfo;
        public FileUrl expressionDir;
        public FileUrl virtualChatArt;
    }

    public static class FileUrl{
        public String name;
        public String url;
        /**
         * Has no SerializedName, so Gson would match it only by a JSON key named localFile.
         */
        public File localFile;
    }
}
