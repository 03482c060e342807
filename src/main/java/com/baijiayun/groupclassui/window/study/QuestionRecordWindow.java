/*
 * Shows the study-room question-and-answer history as a vertical list of rounded cards, one per
 * question, each stacking a question view over an answer view built from MultiUploadWindow. The
 * constructor runs initView, which places an empty-state layout in the container and subscribes to
 * the question list. Each non-empty list replaces everything in the container. A tutor-answer
 * event of type 1 re-runs the subscription setup so the list is fetched again, and onDestroy
 * disposes both subscriptions.
 */
package com.baijiayun.groupclassui.window.study;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.bjyutils.screen.DisplayUtils;
import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.window.InteractiveBaseWindow;
import com.baijiayun.groupclassui.window.multiupload.MultiUploadWindow;
import com.baijiayun.livecore.models.LPStudyRoomQuestionModel;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

/**
 * Description :提问记录窗口
 */

public class QuestionRecordWindow extends InteractiveBaseWindow {

    /**
     * Live subscription to the question-and-answer list; it is disposed and replaced each time
     * initQuestionRecordViews runs.
     */
    private Disposable disposableOfQuestionList;
    /**
     * Live subscription to tutor answers; like the list subscription, it is recreated on every
     * initQuestionRecordViews call.
     */
    private Disposable disposableOfTutorAnswer;

    /**
     * Rebuilds the list from scratch: removeAllViews drops the empty placeholder and any earlier
     * cards, so repeated emissions never stack duplicates. All cards share one params object with
     * 10dp left/right and 8dp top/bottom margins.
     */
    private void addQuestionRecordViews(LinearLayout ll_container, List<LPStudyRoomQuestionModel> questionRecords) {
        ll_container.removeAllViews();
        LinearLayout.LayoutParams layoutParamsLinearLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsLinearLayout.leftMargin = layoutParamsLinearLayout.rightMargin = UtilsKt.getDp(10);
        layoutParamsLinearLayout.topMargin = layoutParamsLinearLayout.bottomMargin = UtilsKt.getDp(8);
        for (int i = 0; i < questionRecords.size(); i ++) {
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            LPStudyRoomQuestionModel questionRecord = questionRecords.get(i);
            MultiUploadWindow questionWindow = new MultiUploadWindow(context);
            questionWindow.setUploaded(true);
            questionWindow.setTitle(context.getString(R.string.bjysc_study_room_question_time, questionRecord.getCreateTime()));
            questionWindow.setContent(questionRecord.getQuestionContent());
            questionWindow.setRemoteImgPaths(questionRecord.getQuestionPic());
            questionWindow.showTitle(true);
            MultiUploadWindow answerWindow = new MultiUploadWindow(context);
            answerWindow.setUploaded(true);
            answerWindow.setTitle(context.getString(R.string.bjysc_study_room_question_answer, questionRecord.getAnswerAssistantName()));
            answerWindow.setContent(questionRecord.getAnswerContent());
            answerWindow.setRemoteImgPaths(questionRecord.getAnswerPic());
            answerWindow.showTitle(true);
            // Only the answer on the first record (index 0) gets the title icon; for three
            // records, cards 2 and 3 show none.
            if (i == 0) {
                answerWindow.showTitleIcon(true);
            }
            linearLayout.addView(questionWindow.getView(), LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayout.addView(answerWindow.getView(), LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            DisplayUtils.setRoundCorner(linearLayout, context.getResources().getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius));
            ll_container.addView(linearLayout, layoutParamsLinearLayout);
        }
    }

    private void initQuestionRecordViews() {
        LinearLayout ll_container = $.id(R.id.ll_container).view();
        // Disposing before subscribing again keeps at most one live subscription per stream when
        // the tutor-answer handler calls this method again.
        RxUtils.dispose(disposableOfQuestionList);
        // Empty lists are filtered out, so the placeholder stays until the first non-empty list
        // arrives, and a later empty list leaves the existing cards in place.
        disposableOfQuestionList = iRouter.getLiveRoom().getStudyRoomVM().getObservableOfQuestionAndAnswerList()
                .observeOn(AndroidSchedulers.mainThread())
                .filter(lpStudyRoomQuestionModels -> !lpStudyRoomQuestionModels.isEmpty())
                .subscribe(lpStudyRoomQuestionModels -> addQuestionRecordViews(ll_container, lpStudyRoomQuestionModels), Throwable::printStackTrace);
        RxUtils.dispose(disposableOfTutorAnswer);
        // An answer of type 1 re-runs this whole method, which disposes and recreates both
        // subscriptions, this one included, so the list is requested anew.
        disposableOfTutorAnswer = iRouter.getLiveRoom().getStudyRoomVM().getObservableOfTutorAnswer().observeOn(AndroidSchedulers.mainThread()).subscribe(lpStudyRoomTutorAnswerModel -> {
            if (lpStudyRoomTutorAnswerModel.answerType == 1) {
                initQuestionRecordViews();
            }
        });
    }

    private void initView() {
        DisplayUtils.setRoundCorner(view, context.getResources().getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius));
        // The window does not close itself; it posts Question_Record_Close on the
        // DisplayStudyQuestion subject and leaves the rest to whoever listens there.
        $.id(R.id.iv_close).clicked(v -> iRouter.getSubjectByKey(EventKey.DisplayStudyQuestion).onNext(DisplayStudyQuestion.Question_Record_Close));

        // 添加一个空布局
        View emptyView = View.inflate(context, R.layout.bjysc_layout_question_record_empty, null);
        // The placeholder fills the container (MATCH_PARENT both ways) until
        // addQuestionRecordViews clears it.
        LinearLayout linearLayout = $.id(R.id.ll_container).view();
        linearLayout.addView(emptyView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        initQuestionRecordViews();
    }

    public QuestionRecordWindow(Context context) {
        super(context);
        initView();
    }

    @Override
    public View onCreateView(Context context) {
        return View.inflate(context, R.layout.bjysc_window_question_record, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both streams are disposed here so that no emission reaches the views after the window is
        // destroyed.
        RxUtils.dispose(disposableOfQuestionList);
        RxUtils.dispose(disposableOfTutorAnswer);
    }

}
