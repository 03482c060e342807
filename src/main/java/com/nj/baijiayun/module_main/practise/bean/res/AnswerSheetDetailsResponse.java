/*
 * Fixes BaseResponse's payload to one AnswerSheetDetailsWrapperBean, so answer sheet responses
 * have a concrete type.
 */
package com.nj.baijiayun.module_main.practise.bean.res;

import com.nj.baijiayun.module_common.base.BaseResponse;
import com.nj.baijiayun.module_main.practise.bean.AnswerSheetDetailsWrapperBean;

public class AnswerSheetDetailsResponse extends BaseResponse<AnswerSheetDetailsWrapperBean> {
}
