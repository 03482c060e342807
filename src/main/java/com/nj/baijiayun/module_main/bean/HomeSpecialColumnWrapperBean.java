/*
 * Pairs a HomeDataWrapperBean with two int display values, bgDrawable and tvColor, that the caller
 * supplies. All three are set through the constructor. bgDrawable and the data can be replaced
 * later.
 */
package com.nj.baijiayun.module_main.bean;

import com.nj.baijiayun.module_main.bean.wx.HomeDataWrapperBean;

public class HomeSpecialColumnWrapperBean {
    HomeDataWrapperBean homeDataWrapperBean;
    int bgDrawable;
    /**
     * Only the constructor sets tvColor, since there is no setter for it.
     */
    int tvColor;

    public HomeSpecialColumnWrapperBean(HomeDataWrapperBean homeDataWrapperBean, int bgDrawable, int tvcolor) {
        this.homeDataWrapperBean = homeDataWrapperBean;
        this.bgDrawable = bgDrawable;
        this.tvColor = tvcolor;
    }

    public int getBgDrawable() {
        return bgDrawable;
    }

    public HomeDataWrapperBean getHomeDataWrapperBean() {
        return homeDataWrapperBean;
    }

    public int getTvColor() {
        return tvColor;
    }

    public void setBgDrawable(int bgDrawable) {
        this.bgDrawable = bgDrawable;
    }

    public void setHomeDataWrapperBean(HomeDataWrapperBean homeDataWrapperBean) {
        this.homeDataWrapperBean = homeDataWrapperBean;
    }
}
