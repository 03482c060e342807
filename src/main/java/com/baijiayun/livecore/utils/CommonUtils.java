/*
 * Static helpers for the live room: URL-encode strings as UTF-8, check user roles, look up award
 * configs by key, turn a user's media states into an error, rewrite one host in a URL and map two
 * mirror flags to a video mirror mode. The methods keep no state and do not depend on each other,
 * apart from one getMediaState overload delegating to the other.
 */
package com.baijiayun.livecore.utils;

import android.content.Context;

import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livecore.R;
import com.baijiayun.livecore.models.launch.LPAwardConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class CommonUtils {

    /**
     * Returns the input unchanged if encoding fails; UTF-8 is a charset every Java platform must
     * support, so in practice the encoded form comes back.
     */
    public static String encodeChineseToUTF_8(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException ignored) {
        }

        return text;
    }

    /**
     * Same result as encodeChineseToUTF_8, except that a failure also prints its stack trace.
     */
    public static String encodeUTF8(String src) {
        String url = src;
        try {
            url = URLEncoder.encode(src, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return url;
    }

    public static boolean isTeacherOrAssistant(LPConstants.LPUserType userType) {
        return userType == LPConstants.LPUserType.Teacher || userType == LPConstants.LPUserType.Assistant;
    }

    /**
     * Returns the first config whose key equals key, or null when none match; key must be non-null
     * since equals is called on it.
     */
    public static LPAwardConfig getAwardConfigByKey(String key, LPAwardConfig[] awardConfigs) {
        for (LPAwardConfig awardConfig : awardConfigs) {
            if (key.equals(awardConfig.key)) {
                return awardConfig;
            }
        }
        return null;
    }

    public static LPError getMediaState(Context context, LPUserModel lpUserModel) {
        return getMediaState(context, lpUserModel, true, true);
    }

    /**
     * With both flags false the list stays empty and null is returned. Checks run in a fixed
     * priority, so a user with video Unavailable and audio Occupied gets the unavailable error.
     */
    public static LPError getMediaState(Context context, LPUserModel userModel, boolean checkVideo, boolean checkAudio) {
        List<LPConstants.MediaState> list = new ArrayList<>();
        if (checkVideo && checkAudio) {
            list.add(userModel.videoState);
            list.add(userModel.audioState);
        } else if (checkAudio) {
            list.add(userModel.audioState);
        } else if (checkVideo) {
            list.add(userModel.videoState);
        }
        if (list.contains(LPConstants.MediaState.Unavailable)) {
            return LPError.getNewError(LPError.CODE_ERROR_STUDENT_UNAVAILABLE
                    , context.getString(R.string.live_app_unavailable, userModel.name));
        }
        if (list.contains(LPConstants.MediaState.Occupied)) {
            return LPError.getNewError(LPError.CODE_ERROR_STUDENT_OCCUPIED
                    , context.getString(R.string.live_app_occupied, userModel.name));
        }
        if (list.contains(LPConstants.MediaState.Backstage)) {
            return LPError.getNewError(LPError.CODE_ERROR_STUDENT_BACKSTAGE
                    , context.getString(R.string.live_app_backstage, userModel.name));
        }
        return null;
    }

    /**
     * Replaces only the first occurrence of the fixed host; URLs without it come back unchanged.
     */
    public static String getTransFormUrl(String oriUrl){
        String newUrl = oriUrl;
        boolean changeToHttps = oriUrl.contains("www.live-platform.example");
        if(changeToHttps){
            newUrl = oriUrl.replaceFirst("www.live-platform.example","api.live-platform.example");
        }
        return newUrl;
    }

    /**
     * Neither flag set maps to automatic mirroring rather than to no mirroring.
     */
    public static BJYRtcCommon.VideoMirrorMode transfer2MirrorModeEnum(boolean horizontalMirror,boolean verticalMirror){
        if(horizontalMirror && verticalMirror){
            return BJYRtcCommon.VideoMirrorMode.HORIZONTAL_VERTICAL_MIRROR;
        }else if(horizontalMirror){
            return BJYRtcCommon.VideoMirrorMode.HORIZONTAL_MIRROR;
        }else if(verticalMirror){
            return BJYRtcCommon.VideoMirrorMode.VERTICAL_MIRROR;
        }else{
            return BJYRtcCommon.VideoMirrorMode.AUTO_MIRROR;
        }
    }

}
