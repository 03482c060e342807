/*
 * Serializable Gson model of one album video entry, holding ids, a playback token, status values
 * and display fields read from snake_case JSON keys.
 */
package com.baijiayun.videoplayer.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;


public class AlbumInfoModel implements Serializable {

    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;

    @SerializedName("video_unique")
    public long videoUnique;

    /**
     * Reads either player_token or play_token from the JSON.
     */
    @SerializedName(value = "player_token", alternate = "play_token")
    public String playerToken;

    @SerializedName("room_id")
    public long roomId;

    @SerializedName("session_id")
    public long sessionId;

    /**
     * Reads either video_id or vid.
     */
    @SerializedName(value = "video_id", alternate = "vid")
    public long videoId;

    @SerializedName("status")
    public int status;

    @SerializedName("publish_status")
    public int publishStatus;

    /**
     * With no annotation, Gson matches the key version by the field name.
     */
    public int version;

    @SerializedName("publish_time")
    public String publishTime;

    @SerializedName("length")
    public String length;

    @SerializedName("play_times")
    public int playTimes;

    @SerializedName("is_effective_expired")
    public int isExpired;

    @SerializedName("preface_url")
    public String prefaceUrl;

}
