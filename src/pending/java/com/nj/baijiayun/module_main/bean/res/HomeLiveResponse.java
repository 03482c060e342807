package com.nj.baijiayun.module_main.bean.res;

import com.nj.baijiayun.module_common.base.m_2;
import com.nj.baijiayun.module_main.bean.wx.HomeLiveData;

import java.util.List;

//直播
public class HomeLiveResponse extends m_2<List<HomeLiveData>> {
}
