package com.baijiayun.livecore.wrapper.model;

import com.baijiayun.livebase.context.LPConstants;

import rx.RxDisposable;

/**
 * Pairs a session and media type with the disposable handle of its subscription.
 */
public class LPMediaSubscribeCacheModel {
    public String session;
    public LPConstants.LPMediaType type;
    public RxDisposable subscriptionOfMediaSubscribe;
}
