/*
 * Fixes BaseResponse's payload to one QuestionBankDetailsBean, so question bank responses have a
 * concrete type.
 */
package com.nj.baijiayun.module_main.practise.bean.res;

import com.nj.baijiayun.module_common.base.BaseResponse;
import com.nj.baijiayun.module_main.practise.bean.QuestionBankDetailsBean;

public class QuestionBankDetailsResponse extends BaseResponse<QuestionBankDetailsBean> {
}
