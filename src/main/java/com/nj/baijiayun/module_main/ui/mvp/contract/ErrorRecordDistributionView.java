package com.nj.baijiayun.module_main.ui.mvp.contract;

import com.nj.baijiayun.module_common.base.BaseView;
import com.nj.baijiayun.module_main.practise.bean.ErrorRecordDistributionChapterBean;
import java.util.List;

/**
 * What the ErrorRecordDistribution screen shows for its presenter.
 */
public interface ErrorRecordDistributionView extends BaseView {
    void setShowView(List<ErrorRecordDistributionChapterBean> listsBean);
}
