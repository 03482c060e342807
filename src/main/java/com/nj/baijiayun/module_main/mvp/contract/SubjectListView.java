/*
 * Receives one page of courses; SubjectListPresenter passes an empty list, never null.
 */
package com.nj.baijiayun.module_main.mvp.contract;

import com.nj.baijiayun.module_common.base.BaseView;
import com.nj.baijiayun.module_public.bean.PublicCourseBean;

import java.util.List;

public interface SubjectListView extends BaseView {
    void showSubjectList(List<PublicCourseBean> list);
}
