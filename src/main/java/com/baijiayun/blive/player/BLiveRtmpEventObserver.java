package com.baijiayun.blive.player;

import com.baijiayun.blive.context.BLiveError;

/**
 * Events of the RTMP/FLV streams that BLiveRtmpEngine plays, each with the stream id it was
 * started under.
 */
public interface BLiveRtmpEventObserver {
    void onBufferingUpdate(String reason, int bufferingStatus, int bufferingInfo);

    void onFirstFrameAvailable(String streamId, int streamType);

    void onFrameResolutionChanged(int width, int height, int sarNum, int sarDen, String streamId);

    void onRemoteVideoAvailable(String streamId, int streamType);

    void onSeekComplete(String streamId, int currentPosition);

    void onRtmpLag(String info);

    void onCompletion(String streamId, int position);

    void onOccurError(BLiveError error, String streamId);
}
