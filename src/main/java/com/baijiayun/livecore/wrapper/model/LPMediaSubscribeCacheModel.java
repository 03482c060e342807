/*
 * Pairs a session and media type with the Disposable of its subscription, so it can be disposed
 * later.
 */
package com.baijiayun.livecore.wrapper.model;

import io.reactivex.disposables.Disposable;
import com.baijiayun.livebase.context.LPConstants;


public class LPMediaSubscribeCacheModel {
    public String session;
    public LPConstants.LPMediaType type;
    public Disposable subscriptionOfMediaSubscribe;
}
