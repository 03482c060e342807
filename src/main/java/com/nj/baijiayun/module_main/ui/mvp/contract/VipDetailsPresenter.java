/*
 * Loads the VIP offers of the given profession id, then shows them in the list in the screen's
 * content state, or shows the screen's error view.
 */
package com.nj.baijiayun.module_main.ui.mvp.contract;

import com.nj.baijiayun.module_main.mvp.PractiseBasePresenter;
import com.nj.baijiayun.module_main.practise.bean.VipDetailsItemBean;

/**
 * Loads and sends what the VipDetails screen needs.
 */
public class VipDetailsPresenter extends PractiseBasePresenter<VipDetailsView> {
    public void getVipDetails(long professionId) {
        request(api().getVipDetails(professionId), data -> {
            mView.showContentView();
            mView.setListData(data);
        }, () -> mView.showErrorDataView());
    }
}
