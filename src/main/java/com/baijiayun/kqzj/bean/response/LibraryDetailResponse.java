package com.baijiayun.kqzj.bean.response;

import com.baijiayun.kqzj.base.BaseResponse;
import com.baijiayun.kqzj.bean.PublicLibraryBean;

/**
 * 公共图书馆Response
 */
public class LibraryDetailResponse extends BaseResponse<PublicLibraryBean> {
}
