package com.baijiayun.groupclassui.base;

import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.livebase.base.BasePresenter;

/**
 * Presenter of a group-class window: it is handed the room's router before it subscribes.
 */
public interface BaseGroupPresenter extends BasePresenter {
    void setRouter(IRouter router);
}
