/*
 * Fetches the VIP list and shows it in the content view, or the error view on failure.
 */
package com.nj.baijiayun.module_main.mvp.practise.vip;

import com.nj.baijiayun.module_main.mvp.PractiseBasePresenter;
import com.nj.baijiayun.module_main.practise.bean.VipListItemBean;

/**
 * Loads and sends what the VipList screen needs.
 */
public class VipListPresenter extends PractiseBasePresenter<VipListView> {
    public void requestVipList() {
        // No loading view is raised before this request.
        request(api().getVipList(), data -> {
            mView.showContentView();
            mView.setShowView(data);
        }, () -> mView.showErrorDataView());
    }
}
