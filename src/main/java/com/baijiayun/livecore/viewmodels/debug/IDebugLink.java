/*
 * Exposes debug mode as a PublishSubject of DebugConfig that callers push into, alongside a
 * Flowable of UI debug state.
 */
package com.baijiayun.livecore.viewmodels.debug;

import io.reactivex.Flowable;
import io.reactivex.subjects.PublishSubject;
import com.baijiayun.livecore.DebugConfig;



/**
 * 调试模式接口
 */
public interface IDebugLink {
    PublishSubject<DebugConfig> getDebugPublishSubject();

    Flowable<Boolean> getObservableDebugStateUI();
}
