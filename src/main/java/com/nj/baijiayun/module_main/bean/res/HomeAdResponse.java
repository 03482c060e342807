/*
 * Response type that fixes BaseResponse's payload to a list of HomeAdBean.
 */
package com.nj.baijiayun.module_main.bean.res;

import com.nj.baijiayun.module_common.base.BaseResponse;
import com.nj.baijiayun.module_main.bean.HomeAdBean;

import java.util.List;

public class HomeAdResponse extends BaseResponse<List<HomeAdBean>> {
}
