package com.baijiayun.bjyutils;

import android.os.StatFs;

public class SDCardUtils {
    /**
     * Free bytes available to the app on the volume holding path; 0 when it cannot be read.
     */
    public static long getAvailableSize(String path) {
        try {
            return new StatFs(path).getAvailableBytes();
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }
}
