/*
 * The screen side of the errors-and-collection details: the presenter calls setShowView with the
 * loaded items, just after switching the screen to its content state.
 */
package com.nj.baijiayun.module_main.ui.mvp.contract;

import com.nj.baijiayun.module_common.base.BaseView;
import com.nj.baijiayun.module_main.practise.bean.ErrorsAndCollectionAnalysisDetailsItemBean;
import java.util.List;

/**
 * What the ErrorsAndCollectionDetails screen shows for its presenter.
 */
public interface ErrorsAndCollectionDetailsView extends BaseView {
    void setShowView(List<ErrorsAndCollectionAnalysisDetailsItemBean> listsBean);
}
