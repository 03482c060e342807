/*
 * Lets a student write, publish and recall a single quick question, using a MultiUploadWindow as
 * the text-and-image editor. The field questionState moves through Edit, Publishing, Published and
 * Replyed, and changeState maps it onto which buttons and hints are visible. refreshQuestionState
 * asks for the unanswered question: an id other than "-1" means Published, otherwise Edit. The
 * first answer to that request runs initView, which wires the buttons and the tutor-answer
 * subscription. The publish button submits in Edit and recalls in Published, and tutor answers of
 * type 1 advance Published to Replyed.
 */
package com.baijiayun.groupclassui.window.study;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.bjyutils.screen.DisplayUtils;
import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.window.InteractiveBaseWindow;
import com.baijiayun.groupclassui.window.multiupload.IMultiUploadListener;
import com.baijiayun.groupclassui.window.multiupload.MultiUploadWindow;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

/**
 * Description :快速提问窗口
 */

public class QuickQuestionWindow extends InteractiveBaseWindow {

    /**
     * Starts as Edit; the submit and recall handlers, refreshQuestionState and the tutor-answer
     * handler all write it, and changeState reads it.
     */
    private QuickQuestionState questionState;
    private final IMultiUploadListener multiUploadWindow;
    private ObjectAnimator objectAnimator;
    /**
     * Guards initView so that click handlers and the tutor-answer subscription are set up once,
     * even though refreshQuestionState runs many times.
     */
    private boolean hasInit = false;
    private Disposable disposableOfQuestion;
    /**
     * Kept by setShowing; decides whether a tutor answer changes state in place or triggers a full
     * refreshQuestionState.
     */
    private boolean isShowing = true;

    private Disposable disposableOfSubmitQuestion;
    private Disposable disposableOfTutorAnswer;
    private Disposable disposableOfRecallQuestion;

    /**
     * Buttons stay unwired until the first refreshQuestionState result arrives, because initView
     * is only called from there.
     */
    public QuickQuestionWindow(Context context) {
        super(context);
        questionState = QuickQuestionState.Edit;

        multiUploadWindow = new MultiUploadWindow(context);
        DisplayUtils.setRoundCorner(view, context.getResources().getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius));
        LinearLayout ll_container = $.id(R.id.ll_container).view();
        ll_container.addView(multiUploadWindow.getView(), LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        refreshQuestionState();
    }

    /**
     * Publishing has no case, so during a submit the views keep their Edit layout while the
     * loading overlay covers them.
     */
    private void changeState() {
        switch (questionState) {
            case Edit:
                $.id(R.id.tv_img_desc).visible();
                // Cancel is enabled here; in Replyed the same view is shown disabled with the
                // revoke text.
                $.id(R.id.tv_cancel).visible().text(getString(R.string.bjysc_cancel)).enable(true);
                $.id(R.id.tv_publish).visible().text(getString(R.string.base_answer_publish));
                $.id(R.id.tv_question_replay_tip).gone();
                $.id(R.id.tv_question_record).gone();
                $.id(R.id.tv_question_wait_reply).gone();
                break;

            case Published:
                $.id(R.id.tv_img_desc).gone();
                $.id(R.id.tv_cancel).gone();
                // In Published the publish button is relabelled as revoke, matching the recall
                // branch of its click handler.
                $.id(R.id.tv_publish).visible().text(getString(R.string.bjysc_revoke));
                $.id(R.id.tv_question_replay_tip).gone();
                $.id(R.id.tv_question_wait_reply).text(getString(R.string.bjysc_study_room_question_published_please_wait)).visible();
                $.id(R.id.tv_question_record).gone();
                break;

            case Replyed:
                $.id(R.id.tv_img_desc).gone();
                $.id(R.id.tv_cancel).visible().text(getString(R.string.bjysc_revoke)).enable(false);
                $.id(R.id.tv_publish).gone();
                $.id(R.id.tv_question_wait_reply).gone();
                $.id(R.id.tv_question_replay_tip).text(getString(R.string.bjysc_study_room_question_replyed_please_check)).visible();
                $.id(R.id.tv_question_record).visible();
                break;
        }
    }

    private void initView() {
        $.id(R.id.iv_close).clicked(v -> iRouter.getSubjectByKey(EventKey.DisplayStudyQuestion).onNext(DisplayStudyQuestion.Quick_Question_Close));
        // Cancel and close both just post Quick_Question_Close.
        $.id(R.id.tv_cancel).clicked(v -> iRouter.getSubjectByKey(EventKey.DisplayStudyQuestion).onNext(DisplayStudyQuestion.Quick_Question_Close));
        $.id(R.id.tv_publish).clicked(v -> {
            if (questionState == QuickQuestionState.Edit) {
                // 提交
                String content = multiUploadWindow.getContent();
                // At least 10 characters are required: a 9-character question, an empty one or a
                // null one shows the toast with limit 10 and sends nothing.
                if (TextUtils.isEmpty(content) || content.length() < 10) {
                    showToastMessage(context.getString(R.string.bjysc_enter_limit_more, 10));
                    return;
                }
                // The window is closed before the request starts, and the overlay icon spins 360
                // degrees every 2000 ms with linear timing until the result comes back.
                iRouter.getSubjectByKey(EventKey.DisplayStudyQuestion).onNext(DisplayStudyQuestion.Quick_Question_Close);
                RxUtils.dispose(disposableOfSubmitQuestion);
                $.id(R.id.layout_loading).visible();
                objectAnimator = ObjectAnimator.ofFloat($.id(R.id.iv_loading).view(), "rotation", 360);
                objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                objectAnimator.setInterpolator(new LinearInterpolator());
                objectAnimator.setDuration(2000);
                objectAnimator.start();
                // Publishing marks the in-flight submit; the publish click handler does nothing in
                // this state.
                questionState = QuickQuestionState.Publishing;
                disposableOfSubmitQuestion = iRouter.getLiveRoom().getStudyRoomVM()
                        .getObservableOfSubmitQuestion(multiUploadWindow.getRemoteImgPaths(), content, multiUploadWindow.getLocalImgPaths())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(isSuccess -> {
                            // After showing the result through ReminderMessage, the state is not
                            // set directly; refreshQuestionState decides between Published and
                            // Edit from what getObservableOfQuestionNotAnswer reports.
                            String hint = isSuccess ? getString(R.string.bjysc_study_room_quick_question_publish_success) :
                                    getString(R.string.bjysc_study_room_quick_question_publish_fail);
                            iRouter.getSubjectByKey(EventKey.ReminderMessage).onNext(hint);
                            $.id(R.id.layout_loading).gone();
                            objectAnimator.cancel();
                            refreshQuestionState();
                        });
            } else if (questionState == QuickQuestionState.Published) {
                // 撤销
                disposableOfRecallQuestion = iRouter.getLiveRoom().getStudyRoomVM().getObservableOfRecallQuestion()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(isSuccess -> {
                            // A failed recall leaves the state at Published; on success the editor
                            // returns to Edit and is made editable again with setUploaded(false).
                            if (!isSuccess) return;
                            questionState = QuickQuestionState.Edit;
                            changeState();
                            multiUploadWindow.setUploaded(false);
                            multiUploadWindow.refresh();
                        });
            }
        });

        // Order matters: this window is closed first, then the record window is opened.
        $.id(R.id.tv_question_record).clicked(v -> {
            iRouter.getSubjectByKey(EventKey.DisplayStudyQuestion).onNext(DisplayStudyQuestion.Quick_Question_Close);
            iRouter.getSubjectByKey(EventKey.DisplayStudyQuestion).onNext(DisplayStudyQuestion.Question_Record_Open);
        });

        disposableOfTutorAnswer = iRouter.getLiveRoom().getStudyRoomVM().getObservableOfTutorAnswer()
                .observeOn(AndroidSchedulers.mainThread()).subscribe(lpStudyRoomTutorAnswerModel -> {
                    // Only type-1 answers count. When visible, only a Published question moves to
                    // Replyed and other states are untouched; when hidden, the state is fetched
                    // again instead.
                    if (lpStudyRoomTutorAnswerModel.answerType == 1) {
                        if (isShowing) {
                            if (questionState == QuickQuestionState.Published) {
                                questionState = QuickQuestionState.Replyed;
                                changeState();
                            }
                        } else {
                            refreshQuestionState();
                        }
                    }
                });
    }

    @Override
    public View onCreateView(Context context) {
        return View.inflate(context, R.layout.bjysc_window_quick_question, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxUtils.dispose(disposableOfSubmitQuestion);
        RxUtils.dispose(disposableOfQuestion);
        RxUtils.dispose(disposableOfTutorAnswer);
        RxUtils.dispose(disposableOfRecallQuestion);
        // objectAnimator is null if no submit was ever started.
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
    }

    /**
     * An id of "-1" marks that no question is awaiting an answer. Published loads the pending
     * content and images with setUploaded(true, true); Edit clears the text and makes the editor
     * writable.
     */
    public void refreshQuestionState() {
        disposableOfQuestion = iRouter.getLiveRoom().getStudyRoomVM().getObservableOfQuestionNotAnswer()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lpStudyRoomQuestionModel -> {
                    // Hiding the overlay here ends the loading view that a submit started.
                    $.id(R.id.layout_loading).gone();
                    if (!"-1".equals(lpStudyRoomQuestionModel.getId())) {
                        questionState = QuickQuestionState.Published;
                        changeState();
                        multiUploadWindow.setUploaded(true, true);
                        multiUploadWindow.setContent(lpStudyRoomQuestionModel.getQuestionContent());
                        multiUploadWindow.setRemoteImgPaths(lpStudyRoomQuestionModel.getQuestionPic());
                    } else {
                        questionState = QuickQuestionState.Edit;
                        changeState();
                        multiUploadWindow.setUploaded(false);
                        multiUploadWindow.setContent("");
                        multiUploadWindow.setRemoteImgPaths(lpStudyRoomQuestionModel.getQuestionPic());
                        multiUploadWindow.refresh();
                    }
                    // The first result, whether Published or Edit, triggers the one-time initView.
                    if (!hasInit) {
                        hasInit = true;
                        initView();
                    }
                });
    }

    public QuickQuestionState getQuestionState() {
        return questionState;
    }

    public boolean isShowing() {
        return isShowing;
    }

    /**
     * Called from outside; the value only affects how type-1 tutor answers are handled.
     */
    public void setShowing(boolean showing) {
        isShowing = showing;
    }
}
