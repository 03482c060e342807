package com.nj.baijiayun.module_main.ui.mvp.contract;

import com.nj.baijiayun.module_common.base.BaseView;

/**
 * What the SelectProfession screen shows for its presenter.
 */
public interface SelectProfessionView extends BaseView {
    void changeFinish();
}
