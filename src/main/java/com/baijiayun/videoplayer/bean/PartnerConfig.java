/*
 * Serializable Gson model of partner settings: labels, CDN hosts, feature switches, custom webpage
 * layout strings and two free-form maps. The typed getters read from mobileConfig and return
 * false, 0 or an empty string when a key is missing. mergeConfig copies androidConfig entries over
 * mobileConfig, so it must run before those getters when the Android values should win. The two
 * webpage helpers turn an "x,y" string into a pair of floats.
 */
package com.baijiayun.videoplayer.bean;

import com.google.gson.annotations.SerializedName;

import android.text.TextUtils;

import com.baijiayun.livebase.models.LPHorseLamp;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;


/**
 * partner config info
 */

public class PartnerConfig implements Serializable {
    @SerializedName("live_teacher_label")
    public String teacherLabel;

    @SerializedName("live_admin_label")
    public String assistantLabel;

    @SerializedName("mobile_config")
    public HashMap<String, Object> mobileConfig;

    @SerializedName("android_config")
    public HashMap<String, Object> androidConfig;

    @SerializedName("sdk_log_url")
    public String reportSDKUrl;

    @SerializedName("cdn_host_default")
    public String cdnHostDefault;

    @SerializedName("cdn_host_fallbacks")
    public List<String> cdnHostFallbacks;

    @SerializedName("enable_hide_student_phone_number")
    public boolean enableHideStudentPhoneNumber;

    @SerializedName("room_type")
    public int roomType;

    @SerializedName("enable_prevent_screen_capture")
    public boolean enablePreventScreenCapture; // 是否开启防录屏

    @SerializedName("live_hourse_lamp")
    public LPHorseLamp horseLamp;

    @SerializedName("liveapp_custom_webpage_position")
    public String liveCustomWebpagePosition;

    @SerializedName("liveapp_custom_webpage_size")
    public String liveCustomWebpageSize;

    @SerializedName("liveapp_custom_webpage_position_portrait")//竖屏状态下
    public String liveCustomWebpagePositionPortrait;

    @SerializedName("liveapp_custom_webpage_size_portrait")//竖屏状态下
    public String liveCustomWebpageSizePortrait;

    @SerializedName("enable_video_comment")
    public boolean enableVideoComment; // 是否开启视频评论功能

    @SerializedName("playback_feature_tabs")
    public String playbackFeatureTabs;

    @SerializedName("enable_playback_quiz_and_answer")
    public int enablePlaybackQuizAndAnswer; // 是否开启互动测验

    @SerializedName("enable_playback_question_answer")
    public int enablePlaybackQuestionAnswer; // 是否开启问答

    /**
     * Splits on the ASCII comma first, then on the full-width comma if that gave fewer than two
     * parts. "0.5，0.8" gives {0.5, 0.8}, a single value keeps the default {1, 1}, and parts after
     * the second are ignored. A non-numeric part makes Float.parseFloat throw
     * NumberFormatException.
     */
    public float[] getLiveCustomWebpageSize(String liveCustomWebpageSize) {
        float[] result = {1, 1};
        if (TextUtils.isEmpty(liveCustomWebpageSize)) return result;
        String[] sizes = liveCustomWebpageSize.split(","); // 英文逗号
        if (sizes.length < 2) {
            sizes = liveCustomWebpageSize.split("，"); // 中文逗号
        }
        if (sizes.length >= 2) {
            result[0] = Float.parseFloat(sizes[0]);
            result[1] = Float.parseFloat(sizes[1]);
        }
        return result;
    }

    /**
     * Same parsing as getLiveCustomWebpageSize, but the default for an empty or unsplittable
     * string is {0, 0}.
     */
    public float[] getLiveCustomWebpagePosition(String liveCustomWebpagePosition) {
        float[] result = {0, 0};
        if (TextUtils.isEmpty(liveCustomWebpagePosition)) return result;
        String[] sizes = liveCustomWebpagePosition.split(","); // 英文逗号
        if (sizes.length < 2) {
            sizes = liveCustomWebpagePosition.split("，"); // 中文逗号
        }
        if (sizes.length >= 2) {
            result[0] = Float.parseFloat(sizes[0]);
            result[1] = Float.parseFloat(sizes[1]);
        }
        return result;
    }

    /**
     * True only for a stored Boolean true; the string "true" or any number gives false.
     */
    public boolean getBoolConfig(String key) {
        return mobileConfig != null && mobileConfig.get(key) != null
                && mobileConfig.get(key) instanceof Boolean && (boolean) (mobileConfig.get(key));
    }

    /**
     * Integer values are returned as they are and Double values are truncated, so 3.7 gives 3; any
     * other type, such as the String "3", gives 0.
     */
    public int getIntConfig(String key) {
        if (mobileConfig != null && mobileConfig.get(key) != null) {
            return mobileConfig.get(key) instanceof Integer ?
                    (int) (mobileConfig.get(key)) :
                    (mobileConfig.get(key) instanceof Double ? (int)(double)(mobileConfig.get(key)) : 0);
        } else {
            return 0;
        }
    }

    public String getStringConfig(String key) {
        return (mobileConfig != null && mobileConfig.get(key) != null)
                ? mobileConfig.get(key).toString() : "";
    }

    /**
     * On a shared key the androidConfig value overwrites the mobileConfig one; nothing happens if
     * either map is null.
     */
    public void mergeConfig() {
        if (androidConfig == null || mobileConfig == null) return;
        Set<Map.Entry<String, Object>> setLixian = androidConfig.entrySet();
        for (Map.Entry<String, Object> entry : setLixian) {
            mobileConfig.put(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Only the value 1 counts as enabled.
     */
    public boolean isEnablePlaybackQuizAndAnswer() {
        return enablePlaybackQuizAndAnswer == 1;
    }
}
