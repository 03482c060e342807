package com.baijiayun.groupclassui.util;

import android.text.TextUtils;

import com.baijiayun.groupclassui.window.video.VideoWindow;
import com.baijiayun.livecore.utils.LPMediaIdUtils;

/**
 * Media ids as the web (FE) and iOS clients write them versus the Android form. A user id ends in
 * "0"; the Android media id of another source is the user id plus "_" and the source type
 * ("12340_4"), while the web and iOS clients write the user id with its last digit replaced
 * ("12342").
 */
public class FECompatUtil {

    /**
     * "12342" (web form) gives "12340_2"; an id ending in "0" is the main camera and comes back as is.
     */
    public static String getMediaIdFromFEUserId(String feUserId) {
        if (TextUtils.isEmpty(feUserId)) {
            return feUserId;
        }
        return LPMediaIdUtils.getMediaIdFromFakeUserId(feUserId);
    }

    public static String getIOSMediaIdFromMediaId(String mediaId) {
        return LPMediaIdUtils.getIOSMediaIdFromMediaId(mediaId);
    }

    /**
     * The Android media id of a user's source: the user id itself for the main camera (0), else
     * userId + "_" + sourceType.
     */
    public static String getMediaId(String userId, int sourceType) {
        if (sourceType == 0) {
            return userId;
        }
        return userId + "_" + sourceType;
    }

    public static boolean checkVideoWindowMediaId(VideoWindow videoWindow, String mediaId) {
        return videoWindow != null && mediaId != null && mediaId.equals(videoWindow.getMediaId());
    }

    /**
     * The window that shows this media id; a window with no media model (empty id) matches nothing.
     */
    public static boolean isTargetWindow(VideoWindow videoWindow, String mediaId) {
        return !TextUtils.isEmpty(mediaId) && checkVideoWindowMediaId(videoWindow, mediaId);
    }

    private FECompatUtil() {
    }
}
