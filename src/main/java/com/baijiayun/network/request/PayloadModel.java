/*
 * Holds one playback log entry whose fields Gson writes under the short keys shown in the sample,
 * where entries sit inside a payload array. No logic runs here: every field is public and set by
 * whoever builds the report, so unset numbers stay zero and unset strings stay null.
 */
package com.baijiayun.network.request;

import com.google.gson.annotations.SerializedName;


/**
 * 日志打点上报,数据结构范例
 * {"payload": [{
 * "bjydata": "",
 * "clientype": 4, 客户端 ClientTypeMobileAndroidPlayer
 * "cdn": "demo_cdn",
 * "contenttype": 0, 课程类型
 * "duration": 8407,
 * "event": "playend",
 * "fid": 10001,
 * "filesize": 0,
 * "guid": "demo_user",
 * "net": 0,
 * "partner_id": 100000,
 * "playbegintime": 1481701101702,
 * "playfiletype": "demo_type",
 * "playendtime": 1481701102509,
 * "resolution": "D",
 * "totaltime": 0,
 * "type": "video",
 * "user_name": "demo_user",
 * "user_number": "demo_user",
 * "uuid": "000000000000000",
 * "version": "5.1.7",
 * "speedup": 1
 * }]
 */
public class PayloadModel extends LPRequestModel {

    @SerializedName("bjydata")
    public String bjydata;
    @SerializedName("clientype")
    public int clientType;
    @SerializedName("cdn")
    public String cdn;
    @SerializedName("contenttype")
    public int contentType;
    @SerializedName("duration")
    public long duration;
    @SerializedName("event")
    public String event;
    /**
     * Some Java names differ from their keys: fid holds videoId, and further down user_number
     * holds userIdentity and speedup holds videoRate.
     */
    @SerializedName("fid")
    public long videoId;
    @SerializedName("filesize")
    public long fileSize;
    @SerializedName("guid")
    public String guId;
    @SerializedName("net")
    public int netType;
    @SerializedName("partner_id")
    public long partnerId;
    @SerializedName("playbegintime")
    public long playBeginTime;
    @SerializedName("playfiletype")
    public String fileType;
    @SerializedName("playendtime")
    public long playEndTime;
    @SerializedName("resolution")
    public String resolution;

    /**
     * 视频总的时间是duration加上播放的时间之和
     */
    @SerializedName("totaltime")
    public long totalTime;
    @SerializedName("type")
    public String type;
    @SerializedName("user_name")
    public String userName;
    @SerializedName("user_number")
    public String userIdentity;
    @SerializedName("uuid")
    public String uuId;
    @SerializedName("version")
    public String version;
    /**
     * A float, so fractional playback rates such as 1.5 fit; the sample sends 1.
     */
    @SerializedName("speedup")
    public float videoRate;
}
