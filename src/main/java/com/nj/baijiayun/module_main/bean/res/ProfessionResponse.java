/*
 * Response type that fixes BaseResponse's payload to one ProfessionsBean object.
 */
package com.nj.baijiayun.module_main.bean.res;

import com.nj.baijiayun.module_common.base.BaseResponse;
import com.nj.baijiayun.module_main.bean.ProfessionsBean;

public class ProfessionResponse extends BaseResponse<ProfessionsBean> {
}
