/*
 * Wraps a HomeLiveData list passed to its constructor; getDataList returns that same list
 * reference.
 */
package com.nj.baijiayun.module_main.bean.wx;

import java.util.List;

//直播
public class HomeLiveWrapperBean {

    private List<HomeLiveData> dataList;

    public List<HomeLiveData> getDataList() {
        return dataList;
    }

    public HomeLiveWrapperBean(List<HomeLiveData> dataList) {
        this.dataList = dataList;
    }
}
