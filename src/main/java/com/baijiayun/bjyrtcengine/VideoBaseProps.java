package com.baijiayun.bjyrtcengine;

/**
 * One encoder preset: resolution, frame rate and bitrate (kbps). A subclass wraps the SDK's own
 * parameter object and copies the values into it in updateProps.
 */
public abstract class VideoBaseProps {
    public static class VideoResolution {
        public int width;
        public int height;

        public VideoResolution(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public VideoResolution resolution;
    public int frameRate;
    public int bitRate;
    public int minBitRate;

    public VideoBaseProps(VideoResolution resolution, int frameRate, int bitRate) {
        this.resolution = resolution;
        this.frameRate = frameRate;
        this.bitRate = bitRate;
        this.minBitRate = bitRate;
    }

    public abstract void updateProps();
}
