/*
 * Start page for one exam paper. It shows the paper's name, time limit, total score and question
 * counts from the injected testPager, then asks the presenter for the user's last answer sheet.
 * Based on the reply, either a start button or a check button is shown. Start creates a new sheet
 * and leads to goToAnswerDetails. Check loads the last sheet's result and leads to goToResult.
 * Both paths open the next page and finish this one.
 */
package com.nj.baijiayun.module_main.practise.activitys;

import com.alibaba.android.arouter.facade.Postcard;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import com.nj.baijiayun.basic.utils.ClickUtils;
import com.nj.baijiayun.module_common.base.BaseAppActivity;
import com.nj.baijiayun.module_common.helper.ToolbarUtils;
import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.bean.AnswerSheetInfoBean;
import com.nj.baijiayun.module_main.ui.mvp.contract.ExamAnswerReadyPresenter;
import com.nj.baijiayun.module_main.ui.mvp.contract.ExamAnswerReadyView;
import com.nj.baijiayun.module_main.practise.bean.AnswerSheetDetailsBean;
import com.nj.baijiayun.module_main.practise.bean.TestPagerListItemBean;

import com.alibaba.android.arouter.launcher.ARouter;

public class ExamAnswerReadyActivity extends BaseAppActivity<ExamAnswerReadyPresenter> implements ExamAnswerReadyView {

    /**
     * Injected from the "testpager" extra. Every other method reads it, so it must be non-null.
     */
    TestPagerListItemBean testPager;
    private TextView nameView;
    private TextView scoreView;
    private TextView answerTimeView;
    private TextView singleView;
    private TextView multiView;
    private TextView startButton;
    private TextView checkButton;
    /**
     * This stays 0 until setLastAnswerSheetID runs. A value of -1 from the presenter means there
     * is no earlier sheet.
     */
    private long lastAnswerSheetId = 0;

    @Override
    protected void initView(Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);
        ToolbarUtils.setTitle(getToolBar(), "选择练习范围");
        nameView = findViewById(R.id.tv_name);
        scoreView = findViewById(R.id.tv_score);
        answerTimeView = findViewById(R.id.tv_answertime);
        singleView = findViewById(R.id.tv_sigle);
        multiView = findViewById(R.id.tv_multi);

        startButton = findViewById(R.id.tv_start);
        checkButton = findViewById(R.id.tv_check);

        nameView.setText(testPager.getName());
        // The time limit is in minutes here and is shown with a minutes suffix. goToAnswerDetails
        // and goToResult multiply it by 60 to get seconds.
        answerTimeView.setText(testPager.getAnswer_times() + "分钟");
        // Total score is multi_score × multi count + single count × single_score. For example, 5
        // multi at 2 points plus 10 single at 1 point gives 20.
        int score_total = testPager.getMulti_score() * testPager.getMulti_question_count() + testPager.getSingle_question_count() * testPager.getSingle_score();
        scoreView.setText(
                getString(R.string.main_all_question_all_score,
                        String.valueOf(testPager.getQuestion_count()), String.valueOf(score_total)));
        singleView.setText(
                getString(R.string.main_sigle_num, String.valueOf(testPager.getSingle_question_count())));
        multiView.setText(
                getString(R.string.main_multi_num, String.valueOf(testPager.getMulti_question_count())));

    }


    @Override
    protected void initListener() {
        startButton.setOnClickListener(view -> {
            // A tap arriving too soon after the last one is dropped, so a double tap cannot create
            // two answer sheets.
            if (ClickUtils.isFastClick()) {
                return;
            }
            // This light loading indicator is closed in goToAnswerDetails or goToResult, just
            // before the activity finishes.
            showLoadV();
            mPresenter.createAnswerSheet("exam", testPager.getId());

        });
        checkButton.setOnClickListener(view -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            showLoadV();
            // The check button only becomes visible once setLastAnswerSheetID has stored an id
            // other than -1.
            mPresenter.getAnswerSheetResult("exam",lastAnswerSheetId);
        });
    }

    public void setShowView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        showLoadView();
        // The presenter answers through setLastAnswerSheetID, which also switches to the content
        // view, or through setError.
        mPresenter.getLastAnswerSheet("exam", testPager.getId());

    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_activity_exam_answer_ready;
    }


    @Override
    public void goToAnswerDetails(long answerId) {
        // Starts answering: the exam type, the new sheet id, the time limit in seconds (30 minutes
        // becomes 1800) and the paper id.
        Postcard request = ARouter.getInstance().build("/practise/answer_details");
        request.withString("type", "exam");
        request.withLong("answersheet_id", answerId);
        request.withInt("answer_times", testPager.getAnswer_times() * 60);
        request.withLong("exam_id", testPager.getId());
        request.navigation();
        closeLoadV();
        // Finishing removes this page from the back stack, so back from the next page does not
        // return here.
        finish();

    }

    @Override
    public void goToResult(AnswerSheetInfoBean submitResult) {
        Postcard request = ARouter.getInstance().build("/practise/result");
        // The result page expects an AnswerSheetDetailsBean, so each field of the returned
        // AnswerSheetInfoBean is copied across one by one.
        AnswerSheetDetailsBean answerSheet = new AnswerSheetDetailsBean();
        answerSheet.setId(submitResult.getId());
        answerSheet.setType(submitResult.getType());
        answerSheet.setQuestion_bank_id(submitResult.getQuestion_bank_id());
        answerSheet.setChapter_id(submitResult.getChapter_id());
        answerSheet.setExam_id(submitResult.getExam_id());
        answerSheet.setTotal_score(submitResult.getTotal_score());
        answerSheet.setQuestion_counts(submitResult.getQuestion_counts());
        answerSheet.setSingle_score(submitResult.getSingle_score());
        answerSheet.setMulti_score(submitResult.getMulti_score());
        answerSheet.setScore(submitResult.getScore());
        answerSheet.setAccuracy(submitResult.getAccuracy());
        answerSheet.setRights(submitResult.getRights());
        answerSheet.setErrors(submitResult.getErrors());
        answerSheet.setAnswer_times(submitResult.getAnswer_times());
        answerSheet.setReal_answer_times(submitResult.getReal_answer_times());
        answerSheet.setLast_answer_id(submitResult.getLast_answer_id());
        answerSheet.setAccomplish_status(submitResult.getAccomplish_status());
        answerSheet.setAccomplish_time(submitResult.getAccomplish_time());
        answerSheet.setSubmit_status(submitResult.getSubmit_status());
        answerSheet.setAnswer_sheet_records(submitResult.getAnswer_sheet_records());

        request.withParcelable("result", answerSheet);
        request.withInt("answer_times", testPager.getAnswer_times() * 60);
        request.withLong("exam_id", submitResult.getExam_id());
        // The sheet id comes from lastAnswerSheetId, the id reported by the presenter, not from
        // submitResult.
        request.withLong("answersheet_id", lastAnswerSheetId);
        // The cast selects the Parcelable overload so that an explicit null can be passed.
        request.withParcelable("optional_module",(Parcelable)null);
        request.withLong("node_id", submitResult.getNode_id());
        request.withInt("question_type", 1);
        request.withString("type", "exam");
        // Rank is only added when the result includes one.
        if (submitResult.getRank() != null) {
            request.withParcelable("rank", submitResult.getRank());
        }
        request.navigation();
        closeLoadV();
        finish();
    }

    @Override
    public void setError() {
        showErrorDataView();
    }

    @Override
    public void setLastAnswerSheetID(long lastAnswerSheetID) {
        lastAnswerSheetId = lastAnswerSheetID;
        // Only -1 counts as no earlier sheet. Any other stored value, including 0, hides start and
        // shows check. The buttons' starting visibility comes from the layout.
        if (lastAnswerSheetId != -1) {
            checkButton.setVisibility(View.VISIBLE);
            startButton.setVisibility(View.GONE);
        }
        showContentView();
    }

}
