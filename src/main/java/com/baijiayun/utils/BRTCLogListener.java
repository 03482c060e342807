/*
 * Deprecated callback base that receives each log entry as a tag, an int type and a message.
 */
package com.baijiayun.utils;

/**
 * Log listener
 */
@Deprecated
public abstract class BRTCLogListener {
    public abstract void onLog(String tag, int type, String msg);
}
