/*
 * Drives the screen shown before an exam starts. createAnswerSheet opens a new sheet and sends its
 * id to the screen. getAnswerSheetResult loads the result of a sheet. getLastAnswerSheet reports
 * the user's previous sheet of the exam.
 */
package com.nj.baijiayun.module_main.ui.mvp.contract;

import com.nj.baijiayun.module_main.bean.AnswerSheetInfoBean;
import com.nj.baijiayun.module_main.mvp.PractiseBasePresenter;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads and sends what the ExamAnswerReady screen needs.
 */
public class ExamAnswerReadyPresenter extends PractiseBasePresenter<ExamAnswerReadyView> {
    public void createAnswerSheet(String type, long examId) {
        // The keys profession_id, type and exam_id are the field names the sheet request sends.
        Map<String, Object> params = new HashMap<>();
        params.put("profession_id", professionId());
        params.put("type", type);
        params.put("exam_id", examId);
        request(api().requestAnswerSheet(params), data -> mView.goToAnswerDetails(data.getId()), () -> mView.setError());
    }

    public void getAnswerSheetResult(String type, long answerSheetId) {
        request(api().getAnswerSheetResult(answerSheetId, type), data -> mView.goToResult(data), () -> mView.setError());
    }

    /** The id of the user's last sheet of this exam, -1 when there is none. */
    public void getLastAnswerSheet(String type, long examId) {
        // A null reply becomes -1. No failure callback is passed here, so a failed request leaves
        // the screen as it was.
        request(api().getLastAnswerSheet(type, examId), data -> mView.setLastAnswerSheetID(data == null ? -1 : data.getId()));
    }
}
