package com.baijiayun.livecore.wrapper.model;

import com.baijiayun.livecore.models.broadcast.LPPlayCloudVideoModel;

/**
 * Last known state of a cloud video played over RTMP, kept so it can be restarted where it was.
 */
public class LPRtmpStreamModel {
    public String url;
    public int status;
    public int currentTime;
    public float rate;

    public LPRtmpStreamModel(LPPlayCloudVideoModel model) {
        this.url = model.getUrl();
        this.status = model.status;
        this.currentTime = model.currentTime;
        this.rate = model.playbackRate;
    }
}
