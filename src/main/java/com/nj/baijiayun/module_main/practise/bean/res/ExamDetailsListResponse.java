/*
 * Fixes BaseResponse's payload to one ExamDetailsListBean, giving responses a concrete type.
 */
package com.nj.baijiayun.module_main.practise.bean.res;

import com.nj.baijiayun.module_common.base.BaseResponse;
import com.nj.baijiayun.module_main.practise.bean.ExamDetailsListBean;

public class ExamDetailsListResponse extends BaseResponse<ExamDetailsListBean> {
}
