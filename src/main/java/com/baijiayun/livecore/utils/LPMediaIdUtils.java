/*
 * Converts between media ids, user ids and stream types. The code builds and splits ids of the
 * form base id, underscore, one-character stream code (as in 1230_2), and a fake user id puts that
 * code in place of the base id's last character (as in 1232). transferMediaId and
 * transferBackMediaId swap codes 2, 3 and 4 in a cycle and undo each other.
 */
package com.baijiayun.livecore.utils;

import android.text.TextUtils;

import com.baijiayun.livebase.context.LPConstants;

/**
 * 从mediaId 解析出userId 以及 媒体流类型
 */
public class LPMediaIdUtils {

    /**
     * Turns "1230_2" into "1233": transferBackMediaId maps the last character 2 to 3, which
     * replaces the character just before "_". mediaId must be non-null, and one that starts with
     * "_" makes substring throw.
     */
    public static String getIOSMediaIdFromMediaId(String mediaId) {
        if (!mediaId.contains("_")) {
            return mediaId;
        }
        String mediaSubId = mediaId.substring(mediaId.length() - 1);
        String iOSSubId = transferBackMediaId(mediaSubId);
        return mediaId.substring(0, mediaId.indexOf("_") - 1).concat(iOSSubId);
    }

    /**
     * Maps 2 to 4, 3 to 2 and 4 to 3; any other code, and null, is returned unchanged.
     */
    public static String transferMediaId(String mediaId) {
        if (mediaId == null) return null;
        switch (mediaId) {
            case "2":
                return "4";
            case "3":
                return "2";
            case "4":
                return "3";
            default:
                return mediaId;
        }
    }

    public static String transferBackMediaId(String mediaId) {
        if (mediaId == null) return null;
        switch (mediaId) {
            case "2":
                return "3";
            case "3":
                return "4";
            case "4":
                return "2";
            default:
                return mediaId;
        }
    }

    /**
     * 根据mediaId获取userID
     */
    public static String getOriginUserIdFromMediaId(String mediaId) {
        if (TextUtils.isEmpty(mediaId)) {
            return mediaId;
        }
        // With "_", the part before the first one is kept ("1230_2" gives "1230"); without, the
        // last character becomes 0 ("1232" gives "1230").
        return mediaId.contains("_") ? mediaId.substring(0, mediaId.indexOf('_')) : mediaId.substring(0, mediaId.length() - 1).concat("0");
    }

    /**
     * Inverse of getMediaIdFromFakeUserId: "1230_2" gives "1232". When nothing follows "_", or
     * more than one character does, only the part before it is kept; a null mediaId throws.
     */
    public static String getRealUserIdFromMediaId(String mediaId) {
        if (!mediaId.contains("_")) {
            return mediaId;
        }

        String[] splitList = mediaId.split("_");
        if (splitList.length < 2) {
            return splitList[0];
        }

        String lastStr = splitList[1];
        if (lastStr.length() == 1) {
            String userId = splitList[0];
            return userId.substring(0, userId.length() - 1).concat(lastStr);
        } else {
            return splitList[0];
        }
    }


    /**
     * 得到用户的媒体id
     */
    public static String getMediaIdFromFakeUserId(String fakeUserId) {
        // Ids already ending in 0 are returned as they are; otherwise "1232" becomes "1230_2". An
        // empty string makes substring throw.
        if (fakeUserId.endsWith("0")) {
            return fakeUserId;
        } else {
            return fakeUserId.substring(0, fakeUserId.length() - 1) + "0" + "_" + fakeUserId.charAt(fakeUserId.length() - 1);
        }
    }

    /**
     * 得到媒体流类型
     */
    public static LPConstants.MediaSourceType getMediaSourceType(String mediaId) {
        // Only ids containing "_" are read, so "1233" still gives MainCamera, as does any code
        // outside 0 to 5.
        if (!TextUtils.isEmpty(mediaId) && mediaId.contains("_")) {
            String mediaTypeSubId = mediaId.substring(mediaId.length() - 1);
            switch (mediaTypeSubId) {
                case "0":
                    return LPConstants.MediaSourceType.MainCamera;
                case "1":
                    return LPConstants.MediaSourceType.ExtCamera;
                case "2":
                    return LPConstants.MediaSourceType.MainScreenShare;
                case "3":
                    return LPConstants.MediaSourceType.ExtScreenShare;
                case "4":
                    return LPConstants.MediaSourceType.Media;
                case "5":
                    return LPConstants.MediaSourceType.ExtMedia;
            }
        }
        return LPConstants.MediaSourceType.MainCamera;
    }

    private LPMediaIdUtils() {
    }
}
