package com.nj.baijiayun.module_main.ui.mvp.contract;

import com.nj.baijiayun.module_common.base.BaseView;
import com.nj.baijiayun.module_main.practise.bean.VipDetailsItemBean;
import java.util.List;

/**
 * What the VipDetails screen shows for its presenter.
 */
public interface VipDetailsView extends BaseView {
    void setListData(List<VipDetailsItemBean> list);
}
