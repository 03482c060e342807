package com.nj.baijiayun.module_main.bean.res;

import com.nj.baijiayun.module_common.base.BaseResponse;
import com.nj.baijiayun.module_main.bean.NewPractiseMainBean;

//新版练习主入口
public class NewPractiseMainResponse extends BaseResponse<NewPractiseMainBean> {
}
