/*
 * Extra WebRTC tuning that travels with the engine config. It holds a per-tier AVParams record of
 * resolution, frame rate and bitrates, plus defaults for keyframe interval, automatic switching
 * and its threshold string, and a list of log server URLs. @SerializedName maps snake_case JSON
 * keys onto the camelCase fields.
 */
package com.baijiayun.bjyrtcengine.Defines;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class WebRTCExtParams {

    public static class AVParams {
        @SerializedName("audio_bitrate")
        public int audioBitrate;
        public int width;
        public int height;
        @SerializedName("frame_per_second")
        public int frameRate;
        /**
         * The JSON key "bitrate" fills minBitrate. maxBitrate has no annotation, so it is read
         * from the key "maxBitrate" itself.
         */
        @SerializedName("bitrate")
        public int minBitrate;
        public int maxBitrate;

        @Override
        public String toString() {
            return "AVParams{" +
                    "width=" + width +
                    ", height=" + height +
                    ", minBitrate=" + minBitrate +
                    ", maxBitrate=" + maxBitrate +
                    ", frameRate=" + frameRate +
                    ", audioBitrate=" + audioBitrate +
                    '}';
        }
    }

    /**
     * The class has a no-argument constructor, so when Gson builds it these field initializers
     * remain as defaults for any key absent from the JSON.
     */
    public int videoKeyframeInterval = 2000;        // AVParams中的maxBitrate将会参与到VideoEncoder码率控制中，所以附加参数仅指定keyFrameInterval

    public boolean enableAutoSwitch = true;

    /* autoSwitchThreshold 规则为 总参数:上行:下行:Jitter
     * 上下行比较取大的为启动/恢复条件
     * 字符串长度为4时代表总参数，上下行在头部插入比较的指标参数拼成4个参数，长度为3表示上下行指标同Jitter
     */
    public String autoSwitchThreshold = "15,600,7,10";

    /**
     * Starts as an empty list rather than null, so callers can iterate it without a null check.
     */
    public List<String> mLogServersUrl = new ArrayList<>();
}
