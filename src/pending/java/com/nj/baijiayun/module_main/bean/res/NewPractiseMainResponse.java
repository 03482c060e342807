package com.nj.baijiayun.module_main.bean.res;

import com.nj.baijiayun.module_common.base.m_2;
import com.nj.baijiayun.module_main.bean.NewPractiseMainBean;

//新版练习主入口
public class NewPractiseMainResponse extends m_2<NewPractiseMainBean> {
}
