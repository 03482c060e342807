/*
 * Fixes BaseResponse's payload to one DailyPractiseDetailsBean, so daily practice responses have a
 * concrete type.
 */
package com.nj.baijiayun.module_main.practise.bean.res;

import com.nj.baijiayun.module_common.base.BaseResponse;
import com.nj.baijiayun.module_main.practise.bean.DailyPractiseDetailsBean;

public class DailyPractiseDetailsResponse extends BaseResponse<DailyPractiseDetailsBean> {
}
