package com.nj.baijiayun.module_main.bean.res;

import com.nj.baijiayun.module_common.base.m_2;
import com.nj.baijiayun.module_main.bean.HomeAdBean;

import java.util.List;

/**
 * Binds the type argument to List<HomeAdBean> in a concrete class, so the generic argument stays
 * readable at runtime.
 */
public class HomeAdResponse extends m_2<List<HomeAdBean>> {
}
