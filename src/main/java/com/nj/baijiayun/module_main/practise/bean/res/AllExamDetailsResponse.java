/*
 * Fixes BaseResponse's generic payload to one AllExamDetailsBean, giving responses a concrete
 * type.
 */
package com.nj.baijiayun.module_main.practise.bean.res;

import com.nj.baijiayun.module_common.base.BaseResponse;
import com.nj.baijiayun.module_main.practise.bean.AllExamDetailsBean;

public class AllExamDetailsResponse extends BaseResponse<AllExamDetailsBean> {
}
