/*
 * Fixes BaseResponse's payload to one DailyPractiseRankingDetailsBean, giving daily ranking
 * responses a concrete type.
 */
package com.nj.baijiayun.module_main.practise.bean.res;

import com.nj.baijiayun.module_common.base.BaseResponse;
import com.nj.baijiayun.module_main.practise.bean.DailyPractiseRankingDetailsBean;

public class DailyPractiseRankingResponse extends BaseResponse<DailyPractiseRankingDetailsBean> {
}
