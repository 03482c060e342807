/*
 * Fixes BaseResponse's payload to a list of CollectionListChapterItemBean, giving collection list
 * responses a named type.
 */
package com.nj.baijiayun.module_main.practise.bean.res;

import com.nj.baijiayun.module_common.base.BaseResponse;
import com.nj.baijiayun.module_main.practise.bean.CollectionListChapterItemBean;

import java.util.List;

public class CollectionListResponse extends BaseResponse<List<CollectionListChapterItemBean>> {
}
