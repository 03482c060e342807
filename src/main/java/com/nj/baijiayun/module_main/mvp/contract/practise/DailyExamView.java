package com.nj.baijiayun.module_main.mvp.contract.practise;

import com.nj.baijiayun.module_common.base.BaseView;
import com.nj.baijiayun.module_main.practise.bean.DailyExamDetailsItemBean;
import java.util.List;

/**
 * What the DailyExam screen shows for its presenter.
 */
public interface DailyExamView extends BaseView {
    void setList(List<DailyExamDetailsItemBean> data);
}
