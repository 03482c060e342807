/*
 * Holds one mix-stream address at one resolution, as an RTMP URL and an FLV URL. The constructor
 * sets all three fields, and they are only read afterwards.
 */
package com.baijiayun.blive.bean;

import com.baijiayun.blive.context.BLiveDef;

/**
 * One CDN address of a mix stream at one resolution.
 */
public class StreamCDNInfo {
    private BLiveDef.BLiveResolution resolution;
    private String rtmpUrl;
    private String flvUrl;

    /**
     * Nothing is checked here; a null URL or resolution is stored as given.
     */
    public StreamCDNInfo(BLiveDef.BLiveResolution resolution, String rtmpUrl, String flvUrl) {
        this.resolution = resolution;
        this.rtmpUrl = rtmpUrl;
        this.flvUrl = flvUrl;
    }

    public BLiveDef.BLiveResolution getResolution() {
        return resolution;
    }

    public String getRtmpUrl() {
        return rtmpUrl;
    }

    public String getFlvUrl() {
        return flvUrl;
    }
}
