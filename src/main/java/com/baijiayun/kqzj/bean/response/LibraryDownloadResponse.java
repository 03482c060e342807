package com.baijiayun.kqzj.bean.response;

import com.baijiayun.kqzj.base.BaseResponse;
import com.baijiayun.kqzj.bean.PublicLibraryDownloadBean;

/**
 * 公共图书馆Response
 */
public class LibraryDownloadResponse extends BaseResponse<PublicLibraryDownloadBean> {
}
