package com.baijiayun.livecore.viewmodels.debug;

import com.baijiayun.livecore.DebugConfig;

import reactive.Flowable;

import subjects.PublishSubject;

/**
 * 调试模式接口
 */
public interface IDebugLink {
    /**
     * Exposed as a subject, so holders can both push configs and subscribe.
     */
    PublishSubject<DebugConfig> getDebugPublishSubject();

    Flowable<Boolean> getObservableDebugStateUI();
}
