/*
 * Static typed getters and setters for three entries in the preferences file named SP_NAME, each
 * handing the application context from MainApplication to SharedPrefsUtil. Each setter writes the
 * same key its matching getter reads.
 */
package com.baijiayun.kqzj.helper.sp;

import com.baijiayun.kqzj.MainApplication;
import com.baijiayun.kqzj.utils.SharedPrefsUtil;

/**
 * desc: sp工具类
 */

public class SharedPrefsHelper implements SharePrefsKey {

    public static void setNetWorkBaseUrl(String url) {
        SharedPrefsUtil.putValue(MainApplication.getApplication(), SP_NAME, SharePrefsKey.KEY_NETWORK_BASE_URL, url);
    }

    public static String getNetWorkBaseUrl() {
        // The empty string is passed as the fallback value for a missing URL.
        return SharedPrefsUtil.getValue(MainApplication.getApplication(), SP_NAME, KEY_NETWORK_BASE_URL, "");
    }

    public static void setEyeProtection(boolean open) {
        SharedPrefsUtil.putValue(MainApplication.getApplication(), SP_NAME, KEY_EYE_PROTECTION, open);
    }

    public static boolean getEyeProtection(){
        // False is passed as the fallback, so eye protection reads as off by default.
        return SharedPrefsUtil.getValue(MainApplication.getApplication(),SP_NAME, KEY_EYE_PROTECTION,false);
    }

    public static void setVideoPlayStatus(int status) {
        SharedPrefsUtil.putValue(MainApplication.getApplication(), SP_NAME, KEY_VIDEO_PLAY_STATUS, status);
    }

    public static int getVideoPlayStatus() {
        // Zero is passed as the fallback status.
        return SharedPrefsUtil.getValue(MainApplication.getApplication(), SP_NAME, KEY_VIDEO_PLAY_STATUS, 0);
    }
}
