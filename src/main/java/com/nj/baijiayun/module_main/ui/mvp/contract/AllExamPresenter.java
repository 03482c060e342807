/*
 * Asks the server for the exam list of the current profession and the given type, then shows the
 * list in the screen's content state, or shows the screen's error view.
 */
package com.nj.baijiayun.module_main.ui.mvp.contract;

import com.nj.baijiayun.module_main.bean.ExamClassifyItemBean;
import com.nj.baijiayun.module_main.mvp.PractiseBasePresenter;

/**
 * Loads and sends what the AllExam screen needs.
 */
public class AllExamPresenter extends PractiseBasePresenter<AllExamView> {
    /**
     * The type string goes to the request unchanged, next to the profession id.
     */
    public void getList(String type) {
        request(api().getAllExam(professionId(), type), data -> {
            mView.showContentView();
            mView.setList(data.getList());
        }, () -> mView.showErrorDataView());
    }
}
