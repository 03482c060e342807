package com.nj.baijiayun.module_main.mvp.contract;

import com.nj.baijiayun.module_common.base.BaseView;
import com.nj.baijiayun.module_main.bean.HomeAdBean;

import java.util.List;

public interface HomeView extends BaseView {
    /** The rows of the home page, in order: live list, special columns, then each channel. */
    void showHomeData(List<Object> items);

    /** The pop-up recommendation to show once. */
    void showAd(HomeAdBean ad);

    void couponReceived(HomeAdBean.ChooseBean coupon);
}
