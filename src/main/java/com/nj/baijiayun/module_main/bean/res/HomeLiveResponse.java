package com.nj.baijiayun.module_main.bean.res;

import com.nj.baijiayun.module_common.base.BaseResponse;
import com.nj.baijiayun.module_main.bean.wx.HomeLiveData;

import java.util.List;

//直播
public class HomeLiveResponse extends BaseResponse<List<HomeLiveData>> {
}
