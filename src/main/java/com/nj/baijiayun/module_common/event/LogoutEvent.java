package com.nj.baijiayun.module_common.event;

/**
 * Posted on RxBus when the session ends (e.g. the token is no longer accepted); MainActivity logs out.
 */
public class LogoutEvent {
}
