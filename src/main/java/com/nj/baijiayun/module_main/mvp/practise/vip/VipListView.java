package com.nj.baijiayun.module_main.mvp.practise.vip;

import com.nj.baijiayun.module_common.base.BaseView;
import com.nj.baijiayun.module_main.practise.bean.VipListItemBean;
import java.util.List;

/**
 * What the VipList screen shows for its presenter.
 */
public interface VipListView extends BaseView {
    void setShowView(List<VipListItemBean> data);
}
