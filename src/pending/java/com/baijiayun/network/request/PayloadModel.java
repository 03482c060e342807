package com.baijiayun.network.request;

import vo.c_2;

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

    @c_2("bjydata")
    public String bjydata;
    @c_2("clientype")
    public int clientType;
    @c_2("cdn")
    public String cdn;
    @c_2("contenttype")
    public int contentType;
    @c_2("duration")
    public long duration;
    @c_2("event")
    public String event;
    /**
     * The field is named videoId, but the sample above calls this value fid.
     */
    @c_2("fid")
    public long videoId;
    @c_2("filesize")
    public long fileSize;
    @c_2("guid")
    public String guId;
    @c_2("net")
    public int netType;
    @c_2("partner_id")
    public long partnerId;
    /**
     * Begin and end times are epoch milliseconds. In the sample, 1481701102509 - 1481701101702 =
     * 807 ms.
     */
    @c_2("playbegintime")
    public long playBeginTime;
    @c_2("playfiletype")
    public String fileType;
    @c_2("playendtime")
    public long playEndTime;
    @c_2("resolution")
    public String resolution;

    /**
     * 视频总的时间是duration加上播放的时间之和
     */
    @c_2("totaltime")
    public long totalTime;
    @c_2("type")
    public String type;
    @c_2("user_name")
    public String userName;
    /**
     * The field is named userIdentity, but the sample calls this value user_number.
     */
    @c_2("user_number")
    public String userIdentity;
    @c_2("uuid")
    public String uuId;
    @c_2("version")
    public String version;
    /**
     * The value is a float, so fractional playback speeds fit.
     */
    @c_2("speedup")
    public float videoRate;
}
