package com.baijiayun;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

/**
 * Stand-in for the WebRTC fork's MediaCodecVideoEncoder (its native encoder is not served here):
 * the hardware-support queries, answered from the device's MediaCodecList (an encoder for the type
 * that is not a software "OMX.google." / "c2.android." one).
 */
public class MediaCodecVideoEncoder {
    private static boolean hasHwEncoder(String mime, boolean highProfile) {
        MediaCodecInfo[] infos = new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos();
        for (MediaCodecInfo info : infos) {
            String name = info.getName();
            if (!info.isEncoder() || name.startsWith("OMX.google.") || name.startsWith("c2.android.")) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (!type.equalsIgnoreCase(mime)) {
                    continue;
                }
                if (!highProfile) {
                    return true;
                }
                for (MediaCodecInfo.CodecProfileLevel level : info.getCapabilitiesForType(type).profileLevels) {
                    if (level.profile == MediaCodecInfo.CodecProfileLevel.AVCProfileHigh) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static boolean isVp8HwSupported() {
        return hasHwEncoder("video/x-vnd.on2.vp8", false);
    }

    public static boolean isVp9HwSupported() {
        return hasHwEncoder("video/x-vnd.on2.vp9", false);
    }

    public static boolean isH264HwSupported() {
        return hasHwEncoder("video/avc", false);
    }

    public static boolean isH264HighProfileHwSupported() {
        return hasHwEncoder("video/avc", true);
    }
}
