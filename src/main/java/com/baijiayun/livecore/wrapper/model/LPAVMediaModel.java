/*
 * Plain mutable record of one audio/video stream: link and media type, tag, peer address and port,
 * play URL, video offset, on/off flags and counters, with no behavior of its own.
 */
package com.baijiayun.livecore.wrapper.model;

import com.baijiayun.livebase.context.LPConstants;

public class LPAVMediaModel {
    public static final int INVALID_STREAM_ID = -2;

    public LPConstants.LPLinkType userLinkType;
    public LPConstants.LPMediaType mediaType;

    public String tag;
    public String userIpAddr;
    public int userPort;
    public String playUrl;

    public int videoOffset;

    public boolean isVideoOn;
    public boolean isAudioOn;

    /**
     * Starts at INVALID_STREAM_ID (-2) rather than 0, so an unassigned id differs from any counter
     * default.
     */
    public int streamId = INVALID_STREAM_ID;
    public int streamBlockCount = 0;
    public int streamSwitchCount = 0;
    public int userPublishIndex = 0;
    public int session = 0;
}
