package com.baijiayun.livebase.utils;

import android.text.TextUtils;

/**
 * URLs of images scaled by the image server (OSS image processing).
 */
public class AliCloudImageUtil {

    /**
     * The URL of the image resized to fit width x height, by mode ("m_lfit": fit inside,
     * "m_mfit": cover). URLs that are not http(s), or already carry a processing step, stay as
     * they are.
     */
    public static String getScaledUrl(String url, String mode, int width, int height) {
        if (TextUtils.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://"))
                || url.contains("x-oss-process=")) {
            return url;
        }
        String process = "x-oss-process=image/resize," + mode + ",w_" + width + ",h_" + height;
        return url + (url.contains("?") ? "&" : "?") + process;
    }
}
