/*
 * Collects device build properties and the media codec catalogue into log text, and records
 * per-codec decoder instance limits that checkDecoderMaxInstances later reads. printMediaCodecInfo
 * walks each codec from MediaCodecList and appends its types, maximum size, instance count and
 * color formats. On API 23 and later it also overwrites the static limits for matching non-Google
 * decoders. Until it has run, every limit stays at its default of 8, so the order of calls decides
 * which limits the check sees. Both print methods log their text at warning level and also return
 * it.
 */
package com.baijiayun.bjyrtcengine.Tools;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;
import android.util.Range;
import android.util.Size;

import com.baijiayun.MediaCodecVideoEncoder;
import com.baijiayun.utils.LogUtil;

import java.util.Arrays;
import java.util.List;

public class DeviceInfoHelper {

    private static final String TAG = "bjyrtc-DeviceInfoHelper";

    // Qualcomm vendor-specific color formats
    private static final int COLOR_QCOM_FORMATYUV420PackedSemiPlanar32m = 0x7FA30C04;
    private static final int COLOR_QCOM_FORMATYVU420PackedSemiPlanar32m4ka = 0x7FA30C01;
    private static final int COLOR_QCOM_FORMATYVU420PackedSemiPlanar16m4ka = 0x7FA30C02;
    private static final int COLOR_QCOM_FORMATYVU420PackedSemiPlanar64x32Tile2m8ka = 0x7FA30C03;

    // Color formats supported by encoder
    private static final int[] supportedEncoderColorList = new int[] {
            MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar,
            MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar,
            MediaCodecInfo.CodecCapabilities.COLOR_QCOM_FormatYUV420SemiPlanar,
            COLOR_QCOM_FORMATYUV420PackedSemiPlanar32m };

    // Color formats supported by decoder
    private static final List<Integer> supportedDecoderColorList = Arrays.asList(
            MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar,
            MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar,
            MediaCodecInfo.CodecCapabilities.COLOR_QCOM_FormatYUV420SemiPlanar,
            COLOR_QCOM_FORMATYVU420PackedSemiPlanar32m4ka,
            COLOR_QCOM_FORMATYVU420PackedSemiPlanar16m4ka,
            COLOR_QCOM_FORMATYVU420PackedSemiPlanar64x32Tile2m8ka,
            COLOR_QCOM_FORMATYUV420PackedSemiPlanar32m);

    /**
     * Instance limits shared by the printer and the checker. They start at 8 and are overwritten
     * by printMediaCodecInfo; when several codecs match one field, the last one in list order
     * wins.
     */
    private static int mMaxH264EncoderInstanceSupported = 8;
    private static int mMaxVP8EncoderInstanceSupported = 8;
    private static int mMaxVP9EncoderInstanceSupported = 8;
    private static int mMaxH265EncoderInstanceSupported = 8;

    /**
     * Returns true only when the stored limit is greater than instanceNum + 1, leaving one slot of
     * headroom. With a limit of 8, instanceNum 6 gives 8 > 7, which is true, while instanceNum 7
     * gives 8 > 8, which is false. Codec types other than the four exact uppercase strings return
     * false, and a null codecType throws from the string switch.
     */
    public static boolean checkDecoderMaxInstances(int instanceNum, String codecType) {
        switch (codecType) {
            case "H264": {
                return mMaxH264EncoderInstanceSupported > (instanceNum + 1);
            }
            case "H265": {
                return mMaxH265EncoderInstanceSupported > (instanceNum + 1);
            }
            case "VP8": {
                return mMaxVP8EncoderInstanceSupported > (instanceNum + 1);
            }
            case "VP9": {
                return mMaxVP9EncoderInstanceSupported > (instanceNum + 1);
            }
            default:
                break;
        }

        return false;
    }

    /**
     * Builds one line per Build field, each with a Chinese label, then logs the whole text at
     * warning level and returns the same string.
     */
    public static String printDeviceInfo() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("\n主板：" + Build.BOARD);
        buffer.append("\n系统启动程序版本号：" + Build.BOOTLOADER);
        buffer.append("\n系统定制商：" + Build.BRAND);
        buffer.append("\nCPU指令集：" + Build.CPU_ABI);
        buffer.append("\nCPU指令集2：" + Build.CPU_ABI2);
        buffer.append("\n设置参数：" + Build.DEVICE);
        buffer.append("\n显示屏参数：" + Build.DISPLAY);
        buffer.append("\n无线电固件版本：" + Build.getRadioVersion());
        buffer.append("\n硬件识别码：" + Build.FINGERPRINT);
        buffer.append("\n硬件名称：" + Build.HARDWARE);
        buffer.append("\nHOST:" + Build.HOST);
        buffer.append("\n修订版本列表：" + Build.ID);
        buffer.append("\n硬件制造商：" + Build.MANUFACTURER);
        buffer.append("\n版本：" + Build.MODEL);
        buffer.append("\n硬件序列号：" + Build.SERIAL);
        buffer.append("\n手机制造商：" + Build.PRODUCT);
        buffer.append("\n描述Build的标签：" + Build.TAGS);
        buffer.append("\nTIME:" + Build.TIME);
        buffer.append("\nBuild类型：" + Build.TYPE);
        buffer.append("\nUSER:" + Build.USER);
        buffer.append("\n系统SDK版本:" + Build.VERSION.SDK_INT);

        LogUtil.w(TAG, buffer.toString());
        return buffer.toString();
    }

    /**
     * Returns a description of the device's codecs and their capabilities, and logs it.
     */
    public static String printMediaCodecInfo() {
        StringBuffer buffer = new StringBuffer();

        // If reading the count fails, the method returns a fixed message at once. Both the codec
        // listing and the WebRTC support summary are then skipped.
        int numCodecs = 0;
        try {
            numCodecs = MediaCodecList.getCodecCount();
        } catch (Exception e) {
            LogUtil.e(TAG, "##### Failed to get codec count!");
            e.printStackTrace();
            return "Failed to get codec count!";
        }

        for (int i = 0; i < numCodecs; i++) {
            MediaCodecInfo info = null;
            try {
                info = MediaCodecList.getCodecInfoAt(i);
            } catch (IllegalArgumentException e) {
                LogUtil.e(TAG, "Cannot retrieve decoder codec info" + e.getMessage());
            }
            // A codec whose info could not be read is skipped, so the output can hold fewer
            // entries than numCodecs.
            if (info == null) {
                continue;
            }

            String name = info.getName();
            StringBuffer codecInfo = new StringBuffer();
            codecInfo.append("\n" + name + ", [");

            for (String type : info.getSupportedTypes()) {
                codecInfo.append(type + ",");
                MediaCodecInfo.CodecCapabilities capabilities = null;
                try {
                    capabilities = info.getCapabilitiesForType(type);
                } catch (IllegalArgumentException e) {
                    LogUtil.e(TAG, "Cannot retrieve decoder capabilities for (" + name + ", " +
                            type + "), " + e.getMessage());
                    // A type whose capabilities cannot be read stays listed by name only, without
                    // size, instance or color data.
                    continue;
                }

                int currentSdkVersion = Build.VERSION.SDK_INT;
                MediaCodecInfo.VideoCapabilities mVideoCaps = capabilities.getVideoCapabilities();
                // Only video types have video capabilities, so audio types skip the size part. The
                // reported size pairs the upper bound of the width range with the upper bound of
                // the height range.
                if (mVideoCaps != null) {
                    /* width and height supported */
                    Range<Integer> widths = mVideoCaps.getSupportedWidths();
                    Range<Integer> heights = mVideoCaps.getSupportedHeights();
                    codecInfo.append(" supported size:" + new Size(widths.getUpper(), heights.getUpper()));
                }

                // getMaxSupportedInstances needs API 23, so on older devices every limit keeps its
                // default of 8.
                if (currentSdkVersion >= Build.VERSION_CODES.M) {
                    int maxNum = capabilities.getMaxSupportedInstances();
                    codecInfo.append(" max inst:" + maxNum + ",");

                    String lowCasedName = name.toLowerCase();
                    // Names containing "google" never update the limits. A name matches when it
                    // ends in decoder.X or X.decoder; for example, a name ending in .decoder.avc
                    // sets the H264 limit. The check repeats for every supported type of the codec
                    // and writes that type's maxNum.
                    if (!lowCasedName.contains("google")) {
                        if (lowCasedName.endsWith("decoder.avc") || lowCasedName.endsWith("avc.decoder")) {
                            mMaxH264EncoderInstanceSupported = maxNum;
                        }

                        if (lowCasedName.endsWith("decoder.vp8") || lowCasedName.endsWith("vp8.decoder")) {
                            mMaxVP8EncoderInstanceSupported = maxNum;
                        }

                        if (lowCasedName.endsWith("decoder.hevc") || lowCasedName.endsWith("hevc.decoder")) {
                            mMaxH265EncoderInstanceSupported = maxNum;
                        }

                        if (lowCasedName.endsWith("decoder.vp9") || lowCasedName.endsWith("vp9.decoder")) {
                            mMaxVP9EncoderInstanceSupported = maxNum;
                        }
                    }
                }

                // Color formats are appended as raw hexadecimal values separated by spaces.
                String supportedColorFormats = "";
                for (int color : capabilities.colorFormats) {
                    supportedColorFormats += (" 0x" + Integer.toHexString(color));
                }
                codecInfo.append(supportedColorFormats + "] [");
            }

            buffer.append(codecInfo);
            LogUtil.w(TAG, codecInfo.toString());
        }

        // After the listing, appends hardware encoder support as reported by
        // MediaCodecVideoEncoder. The high-profile H264 check runs only when baseline H264 is
        // supported.
        boolean supportVp8 = MediaCodecVideoEncoder.isVp8HwSupported();
        boolean supportVp9 = MediaCodecVideoEncoder.isVp9HwSupported();
        boolean supportH264Base = MediaCodecVideoEncoder.isH264HwSupported();
        String logInfo = "\nWebRTC codec support: HwVP8=" + supportVp8 + ", HwVP9="+
                supportVp9+", Hw264=" + supportH264Base;
        if (supportH264Base) {
            boolean supportH264HighProfile = MediaCodecVideoEncoder.isH264HighProfileHwSupported();
            logInfo += (", Hw264HighProfile=" + supportH264HighProfile);
        }

        LogUtil.w(TAG, logInfo);
        buffer.append(logInfo);
        return buffer.toString();
    }
}
