/*
 * Binds the shared response wrapper to a UserInfoBean payload.
 */
package com.baijiayun.kqzj.bean.response;

import com.baijiayun.kqzj.base.BaseResponse;
import com.baijiayun.kqzj.bean.user.UserInfoBean;

public class UserInfoRes extends BaseResponse<UserInfoBean> {
}
