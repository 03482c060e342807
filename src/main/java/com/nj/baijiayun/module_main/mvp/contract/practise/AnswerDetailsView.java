/*
 * The presenter's callbacks to the screen: the question list, countdown ticks, and the results of
 * an error report, a favourite change and a sheet submission.
 */
package com.nj.baijiayun.module_main.mvp.contract.practise;

import com.nj.baijiayun.module_common.base.BaseView;
import com.nj.baijiayun.module_main.practise.bean.AnswerSheetDetailsWrapperBean;
import com.nj.baijiayun.module_main.practise.bean.OptionalModulePostBean;
import com.nj.baijiayun.module_main.practise.bean.QuestionBean;
import com.nj.baijiayun.module_main.practise.bean.SubmitAnswerSheetItemBean;
import java.util.List;

/**
 * What the AnswerDetails screen shows for its presenter.
 */
public interface AnswerDetailsView extends BaseView {
    void setAnswerView(List<QuestionBean> data);

    /**
     * Called on the main thread with whole seconds times 1000, ending with 0.
     */
    void setCountDownTimeView(long millisUntilFinished);

    void submitErrorSuccess();

    void favoriteOrNot();

    void goToResultActivity(AnswerSheetDetailsWrapperBean initSheet);
}
