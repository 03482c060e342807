package com.nj.baijiayun.module_main.ui.mvp.contract;

import com.nj.baijiayun.module_common.base.BaseView;
import com.nj.baijiayun.module_main.bean.ExamClassifyItemBean;
import java.util.List;

/**
 * What the AllExam screen shows for its presenter.
 */
public interface AllExamView extends BaseView {
    void setList(List<ExamClassifyItemBean> beans);
}
