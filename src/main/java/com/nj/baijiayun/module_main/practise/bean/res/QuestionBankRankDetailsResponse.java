/*
 * Fixes BaseResponse's payload to one QuestionBankRankingDetailsBean, giving ranking detail
 * responses a concrete named type.
 */
package com.nj.baijiayun.module_main.practise.bean.res;

import com.nj.baijiayun.module_common.base.BaseResponse;
import com.nj.baijiayun.module_main.practise.bean.QuestionBankRankingDetailsBean;

public class QuestionBankRankDetailsResponse extends BaseResponse<QuestionBankRankingDetailsBean> {
}
