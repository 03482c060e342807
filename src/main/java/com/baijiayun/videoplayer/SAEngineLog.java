/*
 * Sends info messages to the java.util.logging logger "SAEngine" only while the static enabled
 * flag, off by default, is set.
 */
package com.baijiayun.videoplayer;

import java.util.logging.Logger;

public class SAEngineLog {

    public static boolean enabled = false;


    public static Logger getLogger() {
        return Logger.getLogger("SAEngine");
    }

    public static void log(String s) {
        if (enabled) {
            // A null message is logged as an empty string.
            getLogger().info(s == null ? "" : s);
        }
    }


}
