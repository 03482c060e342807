/*
 * Response type whose BaseResponse payload is a list of HomeDataWrapperBean; it also carries a
 * separate liveDataList of HomeLiveData, read and written through its own getter and setter.
 */
package com.nj.baijiayun.module_main.bean.res;

import com.nj.baijiayun.module_common.base.BaseResponse;
import com.nj.baijiayun.module_main.bean.wx.HomeDataWrapperBean;
import com.nj.baijiayun.module_main.bean.wx.HomeLiveData;

import java.util.List;

public class HomePageResponse  extends BaseResponse<List<HomeDataWrapperBean>> {

    private List<HomeLiveData> liveDataList;

    public List<HomeLiveData> getLiveDataList() {
        return liveDataList;
    }

    public void setLiveDataList(List<HomeLiveData> liveDataList) {
        this.liveDataList = liveDataList;
    }
}
