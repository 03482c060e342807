package com.baijiayun.utils;

/**
 * The RTC engine's name for the SDK log; the logging itself is com.baijiayun.bjyutils.log.LogUtil.
 */
public class LogUtil extends com.baijiayun.bjyutils.log.LogUtil {
}
