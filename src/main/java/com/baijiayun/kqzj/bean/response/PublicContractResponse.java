/*
 * Binds the shared response wrapper to a PublicContractBean payload.
 */
package com.baijiayun.kqzj.bean.response;

import com.baijiayun.kqzj.base.BaseResponse;
import com.baijiayun.kqzj.bean.PublicContractBean;

public class PublicContractResponse extends BaseResponse<PublicContractBean> {
}
