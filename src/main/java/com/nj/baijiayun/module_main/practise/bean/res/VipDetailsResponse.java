/*
 * Fixes BaseResponse's payload to a list of VipDetailsItemBean, so VIP detail responses have a
 * concrete type.
 */
package com.nj.baijiayun.module_main.practise.bean.res;

import com.nj.baijiayun.module_common.base.BaseResponse;
import com.nj.baijiayun.module_main.practise.bean.VipDetailsItemBean;

import java.util.List;

public class VipDetailsResponse extends BaseResponse<List<VipDetailsItemBean>> {
}
