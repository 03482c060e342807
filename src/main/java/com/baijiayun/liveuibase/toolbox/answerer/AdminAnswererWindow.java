/*
 * Runs the teacher's answer card on three pages swapped inside one FrameLayout: question setup,
 * answering and results. The setup state is shared across pages: optionCount (2 to 8, starting at
 * 4), judgement, and one right flag per option in rightOptions. Publishing builds an
 * LPAnswerModel, asks the toolbox to start it and opens the answering page, which follows answer
 * updates to show the submit count. Ending opens the results from the latest model, and revoking
 * returns to setup. The update subscription lives in compositeDisposable and is cleared when the
 * answering page is left.
 */
package com.baijiayun.liveuibase.toolbox.answerer;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baijiayun.livecore.models.LPAnswerModel;
import com.baijiayun.livecore.models.LPAnswerSheetOptionModel;
import com.baijiayun.liveuibase.base.BaseTitleWindow;
import com.baijiayun.liveuibase.databinding.BjyBaseAnswerWindowSituationBinding;
import com.baijiayun.liveuibase.databinding.UibaseAnswererWindowAnsweringBinding;
import com.baijiayun.liveuibase.databinding.UibaseAnswererWindowQuestionBinding;

import java.util.ArrayList;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The teacher's answer card: set up a choice or true/false question (options, right answers,
 * countdown, remark), publish it, watch the submissions while it runs, end it and see how many
 * chose each option. Built with a running answer model, it opens on the running page. Its title's
 * close asks the room to dismiss it.
 */
public class AdminAnswererWindow extends BaseTitleWindow {

    /**
     * Bounds used by the add and remove buttons.
     */
    private static final int MIN_OPTIONS = 2;
    private static final int MAX_OPTIONS = 8;

    private FrameLayout container;
    private LPAnswerModel answerModel;
    /**
     * Starts at four choice options, A to D.
     */
    private int optionCount = 4;
    private boolean judgement;
    /**
     * Entry i is the right flag of option i; it survives page changes and switches between choice
     * and true/false, and only reset clears it.
     */
    private final ArrayList<Boolean> rightOptions = new ArrayList<>();

    public AdminAnswererWindow(Context context) {
        super(context);
        showQuestion();
    }

    public AdminAnswererWindow(Context context, LPAnswerModel answerModel) {
        super(context);
        this.answerModel = answerModel;
        showAnswering();
    }

    public Context getContext() {
        return context;
    }

    /**
     * The page container is created here, and showQuestion, showAnswering and showSituation each
     * fill it.
     */
    @Override
    public void onCreateContentView(Context context) {
        container = new FrameLayout(context);
        clContentContainer.addView(container);
    }

    /**
     * Closing from the title asks the room to dismiss the window; with no router nothing happens.
     */
    @Override
    public void onCloseWindow() {
        if (routerListener != null) {
            routerListener.onDismissAnswerer();
        }
    }

    /**
     * Each call rebuilds the whole page and binds its listeners again.
     */
    private void showQuestion() {
        container.removeAllViews();
        UibaseAnswererWindowQuestionBinding question = new QuestionBindingInitializer(this).invoke();
        container.addView(question.getRoot());
        question.tvOptions.setOnClickListener(v -> {
            judgement = false;
            fillOptions(question);
        });
        question.tvJudgement.setOnClickListener(v -> {
            judgement = true;
            fillOptions(question);
        });
        question.ivAdd.setOnClickListener(v -> {
            // Clamped: pressing add at 8 leaves 8, and pressing remove at 2 leaves 2.
            optionCount = Math.min(MAX_OPTIONS, optionCount + 1);
            fillOptions(question);
        });
        question.ivSub.setOnClickListener(v -> {
            optionCount = Math.max(MIN_OPTIONS, optionCount - 1);
            fillOptions(question);
        });
        question.tvReset.setOnClickListener(v -> {
            // Reset clears the right flags and the remark but keeps the option count and the
            // question type.
            rightOptions.clear();
            question.etRemark.setText("");
            fillOptions(question);
        });
        question.tvPublish.setOnClickListener(v -> publish(question));
        fillOptions(question);
    }

    /**
     * Padding to MAX_OPTIONS keeps get(i) in range for any count: after reset the list holds 8
     * false values. In true/false mode options 0 and 1 share their flags with A and B.
     */
    private void fillOptions(UibaseAnswererWindowQuestionBinding question) {
        int count = judgement ? 2 : optionCount;
        while (rightOptions.size() < MAX_OPTIONS) {
            rightOptions.add(false);
        }
        question.tvOptions.setSelected(!judgement);
        question.tvJudgement.setSelected(judgement);
        question.llOptionsContainer.removeAllViews();
        for (int i = 0; i < count; i++) {
            final int index = i;
            TextView option = new TextView(context);
            option.setText(optionText(i));
            option.setSelected(rightOptions.get(i));
            // A tap flips the stored flag and the view's selection without rebuilding the row.
            option.setOnClickListener(v -> {
                rightOptions.set(index, !rightOptions.get(index));
                v.setSelected(rightOptions.get(index));
            });
            question.llOptionsContainer.addView(option);
        }
    }

    /**
     * Letters count up from 'A', so index 3 gives "D"; in true/false mode index 0 is "√" and every
     * other index is "×".
     */
    private String optionText(int index) {
        if (judgement) {
            return index == 0 ? "√" : "×";
        }
        return String.valueOf((char) ('A' + index));
    }

    private void publish(UibaseAnswererWindowQuestionBinding question) {
        if (routerListener == null) {
            return;
        }
        LPAnswerModel model = new LPAnswerModel();
        model.setType(judgement);
        model.options = new ArrayList<>();
        int count = judgement ? 2 : optionCount;
        for (int i = 0; i < count; i++) {
            LPAnswerSheetOptionModel option = new LPAnswerSheetOptionModel();
            option.text = optionText(i);
            // Both right flags of the option take the same chosen value.
            option.isRight = rightOptions.get(i);
            option.isCorrect = rightOptions.get(i);
            model.options.add(option);
        }
        String countdown = question.etCountdown.getText().toString().trim();
        // A countdown of "60" gives 60, and text with anything but digits, such as "1.5", gives 0.
        model.duration = TextUtils.isDigitsOnly(countdown) && !countdown.isEmpty() ? Long.parseLong(countdown) : 0;
        model.isShowAnswer = question.swShowAnswer.isChecked();
        model.setDescription(question.etRemark.getText().toString());
        routerListener.getLiveRoom().getToolBoxVM().requestAnswerStart(model);
        // From here on the window tracks its own published model until updates replace it.
        answerModel = model;
        showAnswering();
    }

    /**
     * Needs answerModel set, either by publish or by the constructor that takes a running model.
     */
    private void showAnswering() {
        container.removeAllViews();
        UibaseAnswererWindowAnsweringBinding answering = new AnsweringBindingInitializer(this).invoke();
        container.addView(answering.getRoot());
        answering.tvRemark.setText(answerModel.getDescription());
        answering.tvSubmitCount.setText(String.valueOf(answerModel.userSubmitCount));
        if (routerListener != null) {
            // Each update replaces answerModel, so ending and the results use the latest submit
            // and option counts.
            compositeDisposable.add(routerListener.getLiveRoom().getToolBoxVM().getObservableOfAnswerUpdate()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(update -> {
                        answerModel = update;
                        answering.tvSubmitCount.setText(String.valueOf(update.userSubmitCount));
                    }));
        }
        answering.tvEnd.setOnClickListener(v -> {
            if (routerListener != null) {
                // Ending passes on the teacher's show-answer choice, while revoking always passes
                // false.
                routerListener.getLiveRoom().getToolBoxVM().requestAnswerEnd(answerModel.isShowAnswer, 0);
            }
            showSituation();
        });
        answering.tvRevoke.setOnClickListener(v -> {
            if (routerListener != null) {
                routerListener.getLiveRoom().getToolBoxVM().requestAnswerEnd(false, 0);
            }
            // Revoking clears the update subscription before setup returns; ending clears it in
            // showSituation.
            compositeDisposable.clear();
            showQuestion();
        });
    }

    private void showSituation() {
        compositeDisposable.clear();
        container.removeAllViews();
        BjyBaseAnswerWindowSituationBinding situation = new SituationBindingInitializer(this).invoke();
        container.addView(situation.getRoot());
        // One row per option: its text, a tick when it is right, then its selected count, as in "B
        // ✓ 12".
        if (answerModel.options != null) {
            for (LPAnswerSheetOptionModel option : answerModel.options) {
                TextView row = new TextView(context);
                row.setText(option.text + (option.isRight ? " ✓ " : "  ") + option.selectedCount);
                situation.llResultContainer.addView(row);
            }
        }
        // Going back to setup keeps the right flags and option count of the last question.
        situation.tvResult.setOnClickListener(v -> showQuestion());
    }
}
