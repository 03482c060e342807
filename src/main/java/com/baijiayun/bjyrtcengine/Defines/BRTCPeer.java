package com.baijiayun.bjyrtcengine.Defines;

/**
 * What the event handler knows of one user in the room, keyed by the engine-side int uid: whether
 * audio and video are attached, and whether publish and first-frame results were already told, so
 * each is told once.
 */
public class BRTCPeer {
    private final int uid;
    private boolean audioAttach;
    private boolean videoAttach;
    private boolean hasFiredPublishResult;
    private boolean hasFiredFirstVideoFrame;

    public BRTCPeer(int uid) {
        this.uid = uid;
    }

    public int getUid() {
        return uid;
    }

    public boolean isAudioAttach() {
        return audioAttach;
    }

    public void setAudioAttach(boolean audioAttach) {
        this.audioAttach = audioAttach;
    }

    public boolean isVideoAttach() {
        return videoAttach;
    }

    public void setVideoAttach(boolean videoAttach) {
        this.videoAttach = videoAttach;
    }

    public boolean hasFiredPublishResult() {
        return hasFiredPublishResult;
    }

    public void setHasFiredPublishResult(boolean fired) {
        this.hasFiredPublishResult = fired;
    }

    public boolean hasFiredFirstVideoFrame() {
        return hasFiredFirstVideoFrame;
    }

    public void setmHasFiredFirstVideoFrame(boolean fired) {
        this.hasFiredFirstVideoFrame = fired;
    }
}
