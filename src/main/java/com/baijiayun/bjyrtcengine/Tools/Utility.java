/*
 * Static helpers that map the public session type to the internal BJYRtcCommon type, and that pick
 * video resolutions either from an aspect ratio plus a height or from a numeric level.
 * getSmallVideoResolution computes a raw width from the ratio and hands it to
 * getVideoResolutionByType, which snaps the pair onto a fixed table of sizes.
 */
package com.baijiayun.bjyrtcengine.Tools;

import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon;
import com.baijiayun.bjyrtcengine.Enums;
import com.baijiayun.bjyrtcengine.VideoBaseProps;

public class Utility {

    /**
     * Each master type maps to its master counterpart and each backup type maps to the matching
     * SLAVE type. Any other value returns BJY_SESSION_TYPE_UNKNOWN, and a null type throws from
     * the enum switch.
     */
    public static BJYRtcCommon.BJYSessionType convertFromSDKSessionType(Enums.BJYSessionType type) {
        BJYRtcCommon.BJYSessionType sdkSessionType = BJYRtcCommon.BJYSessionType.BJY_SESSION_TYPE_UNKNOWN;
        switch (type) {
            case BJY_SESSION_CAMERA_MASTER:
                sdkSessionType = BJYRtcCommon.BJYSessionType.BJY_SESSION_CAMERA_MASTER;
                break;
            case BJY_SESSION_CAMERA_BACKUP:
                sdkSessionType = BJYRtcCommon.BJYSessionType.BJY_SESSION_CAMERA_SLAVE;
                break;
            case BJY_SESSION_SCREEN_MASTER:
                sdkSessionType = BJYRtcCommon.BJYSessionType.BJY_SESSION_SCREEN_MASTER;
                break;
            case BJY_SESSION_SCREEN_BACKUP:
                sdkSessionType = BJYRtcCommon.BJYSessionType.BJY_SESSION_SCREEN_SLAVE;
                break;
            case BJY_SESSION_FILE_MASTER:
                sdkSessionType = BJYRtcCommon.BJYSessionType.BJY_SESSION_FILE_MASTER;
                break;
            case BJY_SESSION_FILE_BACKUP:
                sdkSessionType = BJYRtcCommon.BJYSessionType.BJY_SESSION_FILE_SLAVE;
                break;
            default:
                break;
        }

        return sdkSessionType;
    }

    /**
     * The width uses integer division. Height 360 with ratio 1 gives 640 and then 640x360, while
     * ratio 0 gives 480 and then 480x360.
     */
    public static VideoBaseProps.VideoResolution getSmallVideoResolution(int ratio, int maxVideoHeight) {
        // ratio 0 means 4:3, anything else 16:9
        if(ratio == 0)
            return getVideoResolutionByType(maxVideoHeight * 4 / 3, maxVideoHeight);
        else
            return getVideoResolutionByType(maxVideoHeight * 16 / 9, maxVideoHeight);
    }

    /**
     * Only the heights 180, 240, 270, 360, 480, 540, 720 and 1080 are kept; any other height
     * returns 320x240. For 180, 360 and 720 the width snaps to the 4:3 value unless it reaches the
     * 16:9 value; for example, width 700 at height 720 gives 960. The other listed heights ignore
     * the width and take a fixed one.
     */
    private static VideoBaseProps.VideoResolution getVideoResolutionByType(int width, int height) {
        switch (height) {
            case 180:
                if (width <= 240) {
                    width = 240;
                } else if (width > 240 && width < 320) {
                    width = 240;
                } else if (width >= 320) {
                    width = 320;
                }
                break;
            case 240:
                width = 320;
                break;
            case 270:
                width = 480;
                break;
            case 360:
                if (width <= 480) {
                    width = 480;
                } else if (width > 480 && width < 640) {
                    width = 480;
                } else if (width >= 640) {
                    width = 640;
                }
                break;
            case 480:
                width = 640;
                break;
            case 540:
                width = 960;
                break;
            case 720:
                if (width <= 960) {
                    width = 960;
                } else if (width > 960 && width < 1280) {
                    width = 960;
                } else if (width >= 1280) {
                    width = 1280;
                }
                break;
            case 1080:
                width = 1920;
                break;
            default:
                width = 320;
                height = 240;
                break;
        }

        return new VideoBaseProps.VideoResolution(width, height);
    }

    /**
     * Levels 0 to 3 grow from 320x180 to 1920x1080, while levels 4 and 5 give the in-between sizes
     * 480x270 and 960x540. Any other level, negative ones included, falls back to 320x180.
     */
    public static VideoBaseProps.VideoResolution getVideoResolutionByLevel(int level) {
        switch(level)
        {
            case 0:
                return new VideoBaseProps.VideoResolution(320, 180);
            case 1:
                return new VideoBaseProps.VideoResolution(640, 360);
            case 2:
                return new VideoBaseProps.VideoResolution(1280, 720);
            case 3:
                return new VideoBaseProps.VideoResolution(1920, 1080);
            case 4:
                return new VideoBaseProps.VideoResolution(480, 270);
            case 5:
                return new VideoBaseProps.VideoResolution(960, 540);
            default:
                return new VideoBaseProps.VideoResolution(320, 180);
        }
    }
}
