/*
 * Response type that fixes BaseResponse's payload to one SubjectBean.
 */
package com.nj.baijiayun.module_main.bean.res;

import com.nj.baijiayun.module_common.base.BaseResponse;
import com.nj.baijiayun.module_main.bean.SubjectBean;

public class SubjectResponse extends BaseResponse<SubjectBean> {
}
