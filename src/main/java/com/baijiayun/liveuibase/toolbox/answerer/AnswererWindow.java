/*
 * Shows a student answer sheet for a live-class question, lets the student pick and submit
 * options, and later replaces it with a result view that marks each chosen option right or wrong.
 * The constructor gives the model to the presenter, and the contract methods (initView, onReset,
 * onShowAnswer, doOnClose, the countdown methods) each rebuild or adjust the content area. Option
 * chips are laid out by generateViews in rows of at most six, with each chip produced by a
 * Callback. Click listeners change the option models' isActive flags directly and push the whole
 * list through an Rx emitter, so the submit button's enabled state follows the selection. On TV
 * mode, focus links and key listeners stand in for touch.
 */
package com.baijiayun.liveuibase.toolbox.answerer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiayun.bjyutils.drawable.DrawableBuilder;
import com.baijiayun.bjyutils.drawable.StateListDrawableBuilder;
import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.bjyutils.log.LPLogger;
import com.baijiayun.bjyutils.query.QueryPlus;
import com.baijiayun.bjyutils.screen.DisplayUtils;
import com.baijiayun.livebase.utils.ThemeDataUtil;
import com.baijiayun.livecore.models.LPAnswerModel;
import com.baijiayun.livecore.models.LPAnswerSheetOptionModel;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.base.BaseWindow;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;

import androidx.core.content.ContextCompat;

/**
 * Window half of the answerer contract; all state below is touched on the main thread through view
 * callbacks and main-thread Rx observers.
 */
public class AnswererWindow extends BaseWindow implements AnswererContract.View {

    /**
     * Remaining-time label, filled as mm:ss by timeDown and hidden once answers are shown or
     * answering ends.
     */
    private TextView tvEndTimeTip;
    private final AnswererContract.Presenter presenter;
    /**
     * Wraps the answering layout inflated in initView; onReset and doOnClose reuse it, so they
     * need initView to have run first.
     */
    private QueryPlus studentQuery;
    /**
     * Wraps the result layout and stays null until onShowAnswer, which is why changeOrientation
     * checks it.
     */
    private QueryPlus answerShowQuery;
    private TextView tvSubmit;
    private TextView tvRemark;
    /**
     * True while the button acts as "submit"; false after a successful submit, when the same
     * button acts as "modify" and a click reopens the options.
     */
    private boolean canSubmit = true;
    /**
     * Maximum chips per row in generateViews; 14 options become rows of 6, 6 and 2.
     */
    private final int LINE_COUNT = 6;
    private final int commonMargin = UtilsKt.getDp(4);

    /**
     * Captured inside the Observable built in initView; ClickListener pushes the option list
     * through it after every change. It stays null until initView subscribes, and ClickListener
     * checks for that.
     */
    private ObservableEmitter<List<LPAnswerSheetOptionModel>> emitter;
    /**
     * Together with the text view below, holds the chip currently shown as chosen in single-choice
     * mode, so the next click can clear it; the image view's tag carries that chip's option model.
     */
    private ImageView singleCheckedImageView;// 当为单选的时候容错处理
    private TextView singleCheckedTextView;
    /**
     * Reassigned for every generated chip, so after a build it only refers to the last chip's
     * listener; each chip keeps its own instance through its view listeners.
     */
    private ClickListener clickListener;

    public AnswererWindow(Context context, LPAnswerModel model) {
        super(context);
        // The presenter is created and given the model before any view is built, so it can drive
        // initView and the other callbacks.
        presenter = new AnswererPresenter(this, routerListener);
        presenter.setAnswererDatas(model);
        allowTouch = true;
    }

    @Override
    public View onCreateView(Context context) {
        // Portrait mode gets a 12dp radius on the first two corners passed and none on the others;
        // landscape uses the base window's common focusable background in the same theme colour.
        View viewToReturn = View.inflate(context, R.layout.uibase_answerer_window, null);
        if (DisplayUtils.isPortrait(context)) {
            viewToReturn.setBackground(new DrawableBuilder()
                    .rectangle()
                    .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_bg_color))
                    .cornerRadii(UtilsKt.getDp(12), UtilsKt.getDp(12), 0, 0)
                    .build());
        } else {
            viewToReturn.setBackground(getCommonFocusableDrawable(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_bg_color)));
        }
        allowTouch = false;
        LinearLayout ll_container = viewToReturn.findViewById(R.id.ll_container);
        ViewGroup.LayoutParams layoutParams = ll_container.getLayoutParams();
        // The container is forced to wrap content so the window height follows whichever layout
        // initView or onShowAnswer puts inside it.
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        ll_container.setLayoutParams(layoutParams);
        return viewToReturn;
    }

    @Override
    public void handleBackKey() {
        presenter.closeWindow();
    }

    @Override
    public void initView(LPAnswerModel model) {
        // Reset because initView can run again on the same window after a previous submit left
        // this false.
        canSubmit = true;
        tvEndTimeTip = $.id(R.id.tv_time).view();
        // The close icon stays hidden while answering. Here it only hides the content view;
        // onShowAnswer later rebinds it to close through the presenter.
        $.id(R.id.iv_close).invisible();

        $.id(R.id.iv_close).clicked(v -> $.contentView().setVisibility(View.GONE));
        TextView tv_name = $.id(R.id.tv_name).view();
        tv_name.setTextSize(12);
        ViewGroup ll_container = $.id(R.id.ll_container).view();
        // Clears whatever layout was there before (for example a result layout) so only one
        // answering layout is ever inside the container.
        ll_container.removeAllViews();
        View view = View.inflate(context, R.layout.uibase_answerer_window_student, null);
        studentQuery = QueryPlus.with(view);
        ll_container.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        RelativeLayout ll_options_container = studentQuery.id(R.id.ll_options_container).view();

        tvSubmit = studentQuery.id(R.id.tv_submit).view();
        // State-list background: the normal look while enabled and the dialog-negative colour
        // while disabled, switched by setClickable.
        tvSubmit.setBackground(getSubmitDrawable(context));
        // On TV the button is reachable only by key focus; moving right returns to the content
        // view, and the null ClickListener means only BACK is consumed, so SELECT falls to the
        // view's default handling.
        if (isTvMode()) {
            tvSubmit.setFocusable(true);
            tvSubmit.setFocusableInTouchMode(false);
            tvSubmit.setNextFocusRightId($.contentView().getId());
            tvSubmit.setOnKeyListener(new KeyEventListener(null));
        }
        // throttleFirst drops clicks within 500 ms of the first, so a double tap cannot submit and
        // then immediately flip back into "modify".
        compositeDisposable.add(studentQuery.id(R.id.tv_submit).clicks().throttleFirst(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aVoid -> {
            // submitAnswers reports success as a boolean. Only on success does the window switch
            // to the locked "modify" state: options disabled, close icon shown, up-focus pinned to
            // the content view.
            if (canSubmit) {// submit
                if (presenter.submitAnswers()) {
                    showToastMessage(getString(R.string.base_answerer_submit_success));
                    tvSubmit.setText(getString(R.string.base_answerer_modify));
                    canSubmit = false;
                    setClickable(ll_options_container, false);
                    tvSubmit.setNextFocusUpId($.contentView().getId());
                    $.id(R.id.iv_close).visible();
                } else {
                    showToastMessage(getString(R.string.base_answerer_submit_fail));
                    LPLogger.w("submit onError");
                }
            } else {// restate submit
                // "Modify" path: the presenter resets the answers and the options become clickable
                // again; up-focus is cleared so default navigation applies.
                canSubmit = true;
                presenter.reset();
                setClickable(ll_options_container, true);
                tvSubmit.setNextFocusUpId(View.NO_ID);
                tvSubmit.setText(getString(R.string.base_answerer_submit));
            }
            if (isTvMode()) {
                $.contentView().requestFocus();
            }
        }));


        // Drives the submit button's enabled state. The first item is the model's options at build
        // time; later items come from ClickListener. If any option is active, the item passes only
        // while the button is disabled, and the subscriber enables it. If none is active, the
        // button is set to !canSubmit: disabled while submitting, enabled while in "modify".
        // Example: nothing picked, canSubmit true, so the button is disabled; picking A makes A
        // active while the button is disabled, so it passes and the button becomes enabled.
        compositeDisposable.add(Observable.<List<LPAnswerSheetOptionModel>>create(emitter -> {
            this.emitter = emitter;
            emitter.onNext(model.options);
        })
                .observeOn(AndroidSchedulers.mainThread())
                .filter(options -> {
                    for (LPAnswerSheetOptionModel optionModel1 : options) {
                        if (optionModel1.isActive) {
                            return !tvSubmit.isEnabled();
                        }
                    }
                    setClickable(tvSubmit, !canSubmit);
                    return false;
                })
                .subscribe(options -> setClickable(tvSubmit, true)));


        tvRemark = view.findViewById(R.id.tv_remark);
        // TextUtils.isEmpty treats null and "" alike, so a missing description hides the remark
        // line.
        tvRemark.setVisibility(TextUtils.isEmpty(model.getDescription()) ? View.GONE : View.VISIBLE);
        tvRemark.setText(model.getDescription());
        // Shows the full duration at once, before any countdown tick arrives.
        timeDown(model.duration);


        List<LPAnswerSheetOptionModel> options = model.options;
        // Judgement questions take their own builder, which needs exactly two options; other types
        // use the generic chip builder whether single or multiple choice.
        if (model.isJudgement()) {// 是判断题
            generateJudgementViews(ll_options_container, options);
        } else {// 单选和多选
            generateViews(ll_options_container, options, i -> generateOptionsView(options, i), Gravity.NO_GRAVITY);
        }

    }


    @Override
    public void onReset(LPAnswerModel model) {
        // Rebuilds the chips inside the existing answering layout instead of inflating a new one.
        // The submit button starts disabled and is enabled again by the emitter pipeline once an
        // option is active.
        tvEndTimeTip.setVisibility(View.VISIBLE);
        $.contentView().setVisibility(View.VISIBLE);
        $.id(R.id.iv_close).invisible();
        RelativeLayout ll_options_container = studentQuery.id(R.id.ll_options_container).view();
        setClickable(tvSubmit, false);
        setClickable(ll_options_container, true);
        tvRemark.setVisibility(TextUtils.isEmpty(model.getDescription()) ? View.GONE : View.VISIBLE);
        tvRemark.setText(model.getDescription());
        // generateViews always adds a fresh RelativeLayout, so without clearing the old rows the
        // new ones would stack on top of them.
        ll_options_container.removeAllViews();
        if (model.isJudgement()) {// 是判断题
            generateJudgementViews(ll_options_container, model.options);
        } else {// 单选和多选
            generateViews(ll_options_container, model.options, i -> generateOptionsView(model.options, i), Gravity.NO_GRAVITY);
        }
        ll_options_container.requestLayout();
        if (isTvMode()) {
            requestFocus();
        }
    }

    @Override
    public void onShowAnswer(LPAnswerModel model) {
        // Switches to the result layout: the timer is hidden, and the close icon and the countdown
        // button both close through the presenter.
        this.tvEndTimeTip.setVisibility(View.GONE);
        $.contentView().setVisibility(View.VISIBLE);
        $.id(R.id.iv_close).visible();
        $.id(R.id.iv_close).clicked($ -> presenter.closeWindow());
        TextView tv_name = $.id(R.id.tv_name).view();
        tv_name.setTextSize(12);
        tv_name.setText(context.getString(R.string.base_tool_box_answerer_stu));
        ViewGroup ll_container = $.id(R.id.ll_container).view();
        ll_container.removeAllViews();
        View view = View.inflate(context, R.layout.uibase_answer_show, null);
        answerShowQuery = QueryPlus.with(view);
        ll_container.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        RelativeLayout ll_options_container = answerShowQuery.id(R.id.ll_answer_container).view();
        List<LPAnswerSheetOptionModel> options = model.options;
        List<String> selectOptions = new ArrayList<>();
        List<String> standardAnswers = new ArrayList<>();
        StringBuilder stringBuilder = new StringBuilder();
        int size = options.size();

        // Options are matched by text, not by identity. Example: A marked right, B active, C right
        // and active gives standard answers [A, C], the text "A C ", and selections [B, C].
        for (int i = 0; i < size; i++) {
            LPAnswerSheetOptionModel optionModel = options.get(i);
            if (optionModel.isRight) {
                standardAnswers.add(optionModel.text);
                stringBuilder.append(optionModel.text).append(" ");
            }
            if (optionModel.isActive) {
                selectOptions.add(optionModel.text);
            }
        }
        // The colour span covers only the appended answer texts. The start is the total length
        // minus the builder's length, so the label before it keeps its normal colour.
        SpannableString spannableString = new SpannableString(context.getString(R.string.base_answerer_right) + stringBuilder.toString());
        spannableString.setSpan(new ForegroundColorSpan(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color)), spannableString.length() - stringBuilder.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        answerShowQuery.id(R.id.tv_standard_answer).text(spannableString);
        // With nothing chosen, only the "no answer" text is shown and no chips are built.
        if (selectOptions.size() == 0) {
            answerShowQuery.id(R.id.tv_no_answer).visibility(View.VISIBLE);
            answerShowQuery.id(R.id.ll_answer_container).visibility(View.GONE);
        } else {
            answerShowQuery.id(R.id.tv_no_answer).visibility(View.GONE);
            answerShowQuery.id(R.id.ll_answer_container).visibility(View.VISIBLE);
            // Result chips are centred in their parent, while answering chips stay aligned to the
            // start.
            generateViews(ll_options_container, options, i -> generateShowView(selectOptions, standardAnswers, options.get(i)), Gravity.CENTER);
        }
        answerShowQuery.id(R.id.tv_answer_countdown_close).clicked($ -> presenter.closeWindow());

        if (isTvMode()) {
            requestFocus();
        }
        // Reapplies the background and the result-layout margins now that answerShowQuery exists.
        changeOrientation();
    }

    /**
     * Public so callers can reapply the layout after a rotation. Portrait uses the rounded
     * background and 56dp side margins on the result rows; landscape uses the focusable background
     * and zero margins. The casts require those views to sit in a LinearLayout.
     */
    public void changeOrientation() {
        if (DisplayUtils.isPortrait(context)) {
            view.setBackground(new DrawableBuilder()
                    .rectangle()
                    .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_bg_color))
                    .cornerRadii(UtilsKt.getDp(12), UtilsKt.getDp(12), 0, 0)
                    .build());
            if (answerShowQuery != null) {
                ((LinearLayout.LayoutParams) answerShowQuery.id(R.id.tv_standard_answer).view().getLayoutParams()).leftMargin = UtilsKt.getDp(56);
                ((LinearLayout.LayoutParams) answerShowQuery.id(R.id.tv_answer_countdown_close).view().getLayoutParams()).leftMargin = UtilsKt.getDp(56);
                ((LinearLayout.LayoutParams) answerShowQuery.id(R.id.tv_answer_countdown_close).view().getLayoutParams()).rightMargin = UtilsKt.getDp(56);
            }
        } else {

            view.setBackground(getCommonFocusableDrawable(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_bg_color)));
            if (answerShowQuery != null) {
                ((LinearLayout.LayoutParams) answerShowQuery.id(R.id.tv_standard_answer).view().getLayoutParams()).leftMargin = UtilsKt.getDp(0);
                ((LinearLayout.LayoutParams) answerShowQuery.id(R.id.tv_answer_countdown_close).view().getLayoutParams()).leftMargin = UtilsKt.getDp(0);
                ((LinearLayout.LayoutParams) answerShowQuery.id(R.id.tv_answer_countdown_close).view().getLayoutParams()).rightMargin = UtilsKt.getDp(0);
            }
        }
    }


    @Override
    public void timeDownClose(long mis) {
        // Only the result layout has a countdown close button; during answering the tick is
        // ignored. Text is the close label plus the seconds in full-width brackets, e.g. 5 gives
        // "（5s）".
        if (presenter.hasShowAnswer()) {
            answerShowQuery.id(R.id.tv_answer_countdown_close).text(context.getString(R.string.base_live_close) + "（" + mis + "s）");
        }

    }

    @Override
    public void timeDown(long second) {
        // Example: 125 seconds shows as "02:05".
        tvEndTimeTip.setText(getTimeString(second));
    }

    @Override
    public void doOnClose() {
        // In result mode only the countdown close button appears. While answering, the options and
        // the submit button are locked and the close icon is shown, so the student can no longer
        // change the answer.
        if (presenter.hasShowAnswer()) {
            answerShowQuery.id(R.id.tv_answer_countdown_close).visibility(View.VISIBLE);
        } else {
            $.id(R.id.iv_close).visible();
            setClickable(studentQuery.id(R.id.ll_options_container).view(), false);
            setClickable(tvSubmit, false);
        }
        if (isTvMode()) {
            requestFocus();
        }
    }

    @Override
    public void endAnswer() {
        presenter.closeWindow();
    }

    @Override
    public void onAnswerEnd() {
        this.tvEndTimeTip.setVisibility(View.GONE);
    }

    /**
     * The first row is centred horizontally. Each later row sits below the previous one and starts
     * at the same edge, so every row lines up with the first. generateViewId gives the row an id
     * that the next row's BELOW rule can refer to.
     */
    private LinearLayout addOptionsLineLayout(RelativeLayout parentLayout, int lastLineId) {
        LinearLayout lineLayout = new LinearLayout(context);
        lineLayout.setOrientation(LinearLayout.HORIZONTAL);
        lineLayout.setGravity(Gravity.START);
        lineLayout.setId(View.generateViewId());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (lastLineId == View.NO_ID) {
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else {
            layoutParams.addRule(RelativeLayout.BELOW, lastLineId);
            layoutParams.addRule(RelativeLayout.ALIGN_START, lastLineId);
        }
        parentLayout.addView(lineLayout, layoutParams);
        return lineLayout;
    }

    /**
     * A 4dp margin on every side gives 8dp between neighbouring chips and between rows.
     */
    private void addOptionsView(LinearLayout lineLayout, View view) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = commonMargin;
        layoutParams.rightMargin = commonMargin;
        layoutParams.topMargin = commonMargin;
        layoutParams.bottomMargin = commonMargin;
        lineLayout.addView(view, layoutParams);
    }

    // 标准答案不超过一个时按单选处理
    private boolean checkSingleOption(List<LPAnswerSheetOptionModel> options) {
        int rightCount = 0;
        for (LPAnswerSheetOptionModel optionModel : options) {
            if (optionModel.isCorrect || optionModel.isRight) {
                rightCount++;
            }
            if (rightCount >= 2) {
                return false;
            }
        }
        return true;
    }

    private void generateJudgementViews(RelativeLayout parentLayout, List<LPAnswerSheetOptionModel> options) {
        // Any count other than two shows an error toast and builds no chips, leaving the options
        // area empty.
        if (options.size() != 2) {
            LPLogger.w("judgement size more than 2 ,onError");
            showToastMessage(getString(R.string.base_answerer_judgement_error));
            return;
        }
        generateViews(parentLayout, options, i -> generateJudgementView(options, i), Gravity.NO_GRAVITY);
    }


    /**
     * Splits the options into rows. Example with 14: lineNum = 13 / 6 + 1 = 3 and lastLineNum = 14
     * % 6 = 2, so the first loop builds full rows 0–5 and 6–11 and the second builds 12–13. With
     * 12: lineNum = 2 and lastLineNum = 6.
     */
    private void generateViews(RelativeLayout parentLayout, List<LPAnswerSheetOptionModel> options, Callback callback, int gravity) {
        int totalNum = options.size();
        RelativeLayout optionsLayout = new RelativeLayout(context);
        int lineNum = (totalNum - 1) / LINE_COUNT + 1;
        int lastLineNum = totalNum % LINE_COUNT == 0 ? LINE_COUNT : totalNum % LINE_COUNT;
        LinearLayout lineLayout = null;
        int lastLineId = View.NO_ID;
        // Every row except the last is full. First-row chips point up to the content view, and
        // each row's first and last chips point left and right to it, so focus leaves the grid at
        // its edges.
        for (int j = 0; j < lineNum - 1; j++) {
            int startNum = j * LINE_COUNT;
            int endNum = (j + 1) * LINE_COUNT;
            for (int i = startNum; i < endNum; i++) {
                View itemView = callback.generateView(i);
                if (j == 0)
                    itemView.setNextFocusUpId($.contentView().getId());
                if (i == endNum - 1)
                    itemView.setNextFocusRightId($.contentView().getId());
                if (i == startNum) {
                    lineLayout = addOptionsLineLayout(optionsLayout, lastLineId);
                    lastLineId = lineLayout.getId();
                    itemView.setNextFocusLeftId($.contentView().getId());
                }
                addOptionsView(lineLayout, itemView);
            }
        }
        // Last-row chips point down to the submit button. When there is only one row, they also
        // point up to the content view.
        for (int i = 0; i < lastLineNum; i++) {
            int startNum = (lineNum - 1) * LINE_COUNT;
            View itemView = callback.generateView(startNum + i);
            itemView.setNextFocusDownId(tvSubmit.getId());
            if (lineNum == 1)
                itemView.setNextFocusUpId($.contentView().getId());
            if (i == 0) {
                lineLayout = addOptionsLineLayout(optionsLayout, lastLineId);
                lastLineId = lineLayout.getId();
                itemView.setNextFocusLeftId($.contentView().getId());
            }
            if (i == lastLineNum - 1)
                itemView.setNextFocusRightId($.contentView().getId());
            addOptionsView(lineLayout, itemView);
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Gravity.CENTER centres the whole block; any other value aligns it to the parent's start.
        if (gravity != Gravity.CENTER) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        } else {
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        }
        parentLayout.addView(optionsLayout, layoutParams);
    }

    /**
     * Builds a single- or multiple-choice chip. The text background is a selected/normal state
     * list, and the check icon is shown only while the option is active. On TV the whole chip
     * takes focus and turns SELECT into the click logic; on touch devices both the text and the
     * icon take clicks.
     */
    private View generateOptionsView(List<LPAnswerSheetOptionModel> options, int i) {
        LPAnswerSheetOptionModel optionModel = options.get(i);
        View checkOptionView = View.inflate(context, R.layout.uibase_answerer_item_check_option, null);
        TextView textView = checkOptionView.findViewById(R.id.tv_option);

        textView.setTextColor(ContextCompat.getColor(context, R.color.base_theme_live_product));
        textView.setBackground(getAnswerSelectedDrawable(context, true));
        ImageView imageView = checkOptionView.findViewById(R.id.iv_check);
        imageView.setSelected(true);
        if (isTvMode()) {
            checkOptionView.setFocusable(true);
            checkOptionView.setFocusableInTouchMode(false);
            imageView.setFocusable(false);
            checkOptionView.setOnFocusChangeListener(new FocusChangeListener(textView));
            clickListener = new ClickListener(optionModel, imageView, textView);
            clickListener.options = options;
            checkOptionView.setOnKeyListener(new KeyEventListener(clickListener));
        } else {
            clickListener = new ClickListener(optionModel, imageView, textView);
            clickListener.options = options;
            textView.setOnClickListener(clickListener);
            imageView.setOnClickListener(clickListener);
        }
        imageView.setVisibility(optionModel.isActive ? View.VISIBLE : View.INVISIBLE);
        // An option already active when built becomes the current single selection, so the first
        // click in single-choice mode clears it properly.
        if (optionModel.isActive) {
            singleCheckedImageView = imageView;
            singleCheckedTextView = textView;
            imageView.setTag(optionModel);
        }
        textView.setText(optionModel.text);
        return checkOptionView;
    }

    /**
     * Same as generateOptionsView, but the chip's shape depends on its text. One character or
     * fewer gives a round chip with no padding; longer text gives a pill with 12dp side padding.
     */
    private View generateJudgementView(List<LPAnswerSheetOptionModel> options, int i) {
        LPAnswerSheetOptionModel optionModel = options.get(i);
        View checkOptionView = View.inflate(context, R.layout.uibase_answerer_item_check_option, null);
        TextView textView = checkOptionView.findViewById(R.id.tv_option);
        textView.setText(optionModel.text);
        textView.setTextColor(ContextCompat.getColor(context, R.color.base_theme_live_product));

        if (optionModel.text.length() <= 1) {
            textView.setBackground(getAnswerSelectedDrawable(context, true));
            textView.setPadding(0, 0, 0, 0);
        } else {
            textView.setBackground(getAnswerSelectedDrawable(context, false));
            textView.setPadding(UtilsKt.getDp(12), 0, UtilsKt.getDp(12), 0);
        }
        ImageView imageView = checkOptionView.findViewById(R.id.iv_check);
        imageView.setSelected(true);
        imageView.setVisibility(optionModel.isActive ? View.VISIBLE : View.INVISIBLE);
        if (optionModel.isActive) {
            singleCheckedImageView = imageView;
            singleCheckedTextView = textView;
            imageView.setTag(optionModel);
        }
        if (isTvMode()) {
            checkOptionView.setFocusable(true);
            checkOptionView.setFocusableInTouchMode(false);
            imageView.setFocusable(false);
            checkOptionView.setOnFocusChangeListener(new FocusChangeListener(textView));
            clickListener = new ClickListener(optionModel, imageView, textView);
            clickListener.options = options;
            checkOptionView.setOnKeyListener(new KeyEventListener(clickListener));
            // With two chips in one row, focus goes up to the content view, down to submit, left
            // off the first chip and right off the second.
            checkOptionView.setNextFocusUpId($.contentView().getId());
            checkOptionView.setNextFocusDownId(tvSubmit.getId());
            if (i == 0)
                checkOptionView.setNextFocusLeftId($.contentView().getId());
            else
                checkOptionView.setNextFocusRightId($.contentView().getId());

        } else {
            clickListener = new ClickListener(optionModel, imageView, textView);
            clickListener.options = options;
            textView.setOnClickListener(clickListener);
            imageView.setOnClickListener(clickListener);

        }
        return checkOptionView;
    }

    /**
     * Colours a result chip by whether its text is among the standard answers and among the
     * selections. Chosen and right gives a filled product colour; chosen and wrong gives filled
     * red; not chosen gives an outline with no icon, even if it was a right answer.
     */
    private View generateShowView(List<String> selectOptions, List<String> standardAnswers, LPAnswerSheetOptionModel optionModel) {
        View checkOptionView = View.inflate(context, R.layout.uibase_answerer_item_check_option, null);
        TextView textView = checkOptionView.findViewById(R.id.tv_option);
        ImageView imageView = checkOptionView.findViewById(R.id.iv_check);
        textView.setText(optionModel.text);
        boolean isRound = optionModel.text.length() <= 1;
        textView.setPadding(isRound ? 0 : UtilsKt.getDp(12), 0, isRound ? 0 : UtilsKt.getDp(12), 0);
        // The icon's selected state is true for a right choice and false for a wrong one, so the
        // icon's state drawable can tell them apart.
        if (standardAnswers.contains(optionModel.text) && selectOptions.contains(optionModel.text)) {// 答案选对了
            textView.setBackground(getShowDrawable(context, isRound, AnswerStatus.RIGHT));
            textView.setTextColor(ContextCompat.getColor(context, R.color.base_white));
            imageView.setVisibility(View.VISIBLE);
            imageView.setSelected(true);
        } else if (!standardAnswers.contains(optionModel.text) && selectOptions.contains(optionModel.text)) {// 答案选错了
            textView.setBackground(getShowDrawable(context, isRound, AnswerStatus.WRONG));
            textView.setTextColor(ContextCompat.getColor(context, R.color.base_white));
            imageView.setVisibility(View.VISIBLE);
            imageView.setSelected(false);
        } else {// 答案没选的
            textView.setBackground(getShowDrawable(context, isRound, AnswerStatus.NORMAL));
            textView.setTextColor(ContextCompat.getColor(context, R.color.base_theme_live_product));
            imageView.setVisibility(View.GONE);
        }


        return checkOptionView;
    }


    private void setClickable(View rootView, boolean isClickable) {
        // In audition mode every call forces false, so nothing can be re-enabled there; the flag
        // is applied to the view and, recursively, to all of its descendants.
        if (routerListener.getLiveRoom().isAudition()) {
            isClickable = false;
        }
        rootView.setEnabled(isClickable);
        if (rootView instanceof ViewGroup) {
            int viewCount = ((ViewGroup) rootView).getChildCount();
            for (int index = 0; index < viewCount; index++) {
                setClickable(((ViewGroup) rootView).getChildAt(index), isClickable);
            }
        }
    }

    @Override
    public void onDestroy() {
        // The presenter is destroyed before the base window tears down its own state.
        presenter.destroy();
        super.onDestroy();
    }


    /**
     * The selected state is filled with the product colour and the normal state is a 2dp outline;
     * ClickListener and onFocusChange switch between them through setSelected.
     */
    private Drawable getAnswerSelectedDrawable(Context context, boolean isRound) {
        Drawable selectedDrawable = getOvalOrRectangleBuilder(isRound).
                solidColor(ContextCompat.getColor(context, R.color.base_theme_live_product))
                .build();

        Drawable normalDrawable = getOvalOrRectangleBuilder(isRound)
                .strokeColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color))
                .strokeWidth(UtilsKt.getDp(2))
                .build();
        return new StateListDrawableBuilder()
                .normal(normalDrawable)
                .selected(selectedDrawable)
                .build();
    }

    private DrawableBuilder getOvalOrRectangleBuilder(boolean isRound) {
        // A 45dp radius makes the rectangle a pill at chip height.
        return isRound ? new DrawableBuilder().oval() : new DrawableBuilder().rectangle().cornerRadius(UtilsKt.getDp(45));
    }

    public enum AnswerStatus {
        NORMAL, RIGHT, WRONG
    }

    /**
     * Builds a fresh, stateless drawable for a result chip: solid for RIGHT or WRONG, a 2dp
     * outline for NORMAL.
     */
    private Drawable getShowDrawable(Context context, boolean isRound, AnswerStatus status) {
        DrawableBuilder drawableBuilder = getOvalOrRectangleBuilder(isRound);
        switch (status) {
            case RIGHT:
                drawableBuilder.solidColor(ContextCompat.getColor(context, R.color.base_theme_live_product));
                break;
            case WRONG:
                drawableBuilder.solidColor(ContextCompat.getColor(context, R.color.base_toolbar_red));
                break;
            case NORMAL:
                drawableBuilder.
                        strokeColor(ContextCompat.getColor(context, R.color.base_theme_live_product))
                        .strokeWidth(UtilsKt.getDp(2));
                break;
        }
        return drawableBuilder
                .build();
    }

    /**
     * Enabled uses the common focusable background in the product colour; disabled uses the
     * dialog-negative colour with the shared corner radius.
     */
    private Drawable getSubmitDrawable(Context context) {
        Drawable disabledDrawable = new DrawableBuilder()
                .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_dialog_negative_bg_color))
                .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
                .build();
        return new StateListDrawableBuilder()
                .normal(getCommonFocusableDrawable(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color)))
                .disabled(disabledDrawable)
                .build();
    }

    /**
     * Minutes are not capped at 59. Example: 65 gives "01:05" and 3600 gives "60:00".
     */
    private String getTimeString(long second) {
        long min = second / 60;
        second = second % 60;
        StringBuilder sb = new StringBuilder();
        if (min < 10) {
            sb.append("0");
        }
        sb.append(min).append(":");
        if (second < 10) {
            sb.append("0");
        }
        sb.append(second);
        return sb.toString();
    }

    /**
     * Maps an option index to a chip view, so generateViews can lay out answering, judgement and
     * result chips with the same row logic.
     */
    public interface Callback {
        View generateView(int position);
    }

    /**
     * Applies one chip's click. options must be set after construction, because checkSingleOption
     * reads it on every click.
     */
    public class ClickListener implements View.OnClickListener {
        private LPAnswerSheetOptionModel optionModel;
        private ImageView imageView;
        private TextView textView;
        private List<LPAnswerSheetOptionModel> options;

        public ClickListener(LPAnswerSheetOptionModel optionModel, ImageView imageView, TextView textView) {
            this.optionModel = optionModel;
            this.imageView = imageView;
            this.textView = textView;
        }

        @Override
        public void onClick(View v) {
            if (routerListener.getLiveRoom().isAudition()) {
                return;
            }
            // Single choice: the previous chip's icon, model flag (through its tag), text colour
            // and selected state are cleared, then this chip becomes the selection. Clicking the
            // chip that is already chosen keeps it chosen.
            if (checkSingleOption(options)) {// 单选
                if (singleCheckedImageView != null) {
                    singleCheckedImageView.setVisibility(View.INVISIBLE);
                    Object obj = singleCheckedImageView.getTag();
                    if (obj instanceof LPAnswerSheetOptionModel) {
                        ((LPAnswerSheetOptionModel) obj).isActive = false;
                    }
                }
                if (singleCheckedTextView != null) {
                    singleCheckedTextView.setTextColor(ContextCompat.getColor(context, R.color.base_theme_live_product));
                    singleCheckedTextView.setSelected(false);
                }

                singleCheckedImageView = imageView;
                singleCheckedTextView = textView;
                singleCheckedImageView.setTag(optionModel);
                optionModel.isActive = true;
            } else {// 多选
                // Multiple choice simply toggles this option, so a second click deselects it.
                optionModel.isActive = !optionModel.isActive;
            }

            imageView.setVisibility(optionModel.isActive ? View.VISIBLE : View.INVISIBLE);
            textView.setTextColor(ContextCompat.getColor(context, optionModel.isActive ? R.color.base_white : R.color.base_theme_live_product));
            textView.setSelected(optionModel.isActive);
            // Re-emits the whole list so the filter in initView can enable or disable the submit
            // button.
            if (emitter != null) {
                emitter.onNext(options);
            }
        }
    }

    /**
     * TV focus highlight. On focus the chip is filled with the product colour; on blur the
     * background captured at construction comes back. The chip builders create this listener after
     * setting the state-list background, so selection styling survives focus changes. The
     * ImageView constructor captures nothing, so a 2dp outline oval is used there instead.
     */
    public class FocusChangeListener implements View.OnFocusChangeListener {
        private TextView textView;
        private ImageView imageView;
        private Drawable background;

        public FocusChangeListener(TextView textView) {
            this.textView = textView;
            this.background = textView.getBackground();
        }

        public FocusChangeListener(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (textView != null) {
                // Text stays white while the chip is selected, even after it loses focus.
                textView.setTextColor(ContextCompat.getColor(context, hasFocus || textView.isSelected() ? R.color.base_white : R.color.base_theme_live_product));
            }
            if (imageView != null) {
                imageView.setColorFilter(ContextCompat.getColor(context, hasFocus ? R.color.base_white : R.color.base_theme_live_product));
            }
            View backgroundView = textView != null ? textView : imageView;
            if (backgroundView != null) {
                backgroundView.setBackground(hasFocus ? new DrawableBuilder().oval().solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color))
                        .build() : background != null ? background : new DrawableBuilder().oval()
                        .strokeColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color))
                        .strokeWidth(UtilsKt.getDp(2))
                        .build());
            }
        }
    }

    public class KeyEventListener implements View.OnKeyListener {
        private final ClickListener clickListener;

        public KeyEventListener(ClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only key-down is handled. SELECT acts as a click when a listener is present, and
            // BACK goes to the window's child back handling. Any other key returns false, so the
            // default focus movement still runs.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                BaseWindow.KeyEventSymbolize symbolize = KEY_EVENT_ACTIONS.get(keyCode);
                if (clickListener != null && symbolize == KeyEventSymbolize.SELECT) {
                    clickListener.onClick(v);
                    return true;
                }
                if (symbolize == KeyEventSymbolize.BACK) {
                    return handleChildBackKey();
                }
            }
            return false;
        }
    }

}
