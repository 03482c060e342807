/*
 * Runs one practice or exam session: it loads questions through the presenter, pages through them
 * in a ViewPager, records each answer and submits the whole sheet. Launch extras are injected into
 * the annotated fields, then loadData picks the request by practise type. setAnswerView builds
 * answerList with one entry per question, kept index-aligned with mQuestionList. The navigation
 * buttons and the answer card post to LiveDataBus keys, and observeData turns those events and
 * answer selections into page moves or answer updates. Every exit goes through confirmExit or
 * confirmExitSimple, whose dialog either submits through submitAnswers, ending in
 * goToResultActivity, or just finishes.
 */
package com.nj.baijiayun.module_main.practise.activitys;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.nj.baijiayun.basic.utils.ClickUtils;
import com.nj.baijiayun.basic.utils.LiveDataBus;
import com.nj.baijiayun.basic.utils.StatusBarUtil;
import com.nj.baijiayun.basic.utils.ToastUtil;
import com.nj.baijiayun.module_common.base.BaseAppActivity;
import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.helper.DialogHelper;
import com.nj.baijiayun.module_main.helper.ProfessionManager;
import com.nj.baijiayun.module_main.mvp.contract.practise.AnswerDetailsPresenter;
import com.nj.baijiayun.module_main.mvp.contract.practise.AnswerDetailsView;
import com.nj.baijiayun.module_main.utils.TimeFormatUtil;
import com.nj.baijiayun.module_main.practise.adapter.QuestionPagerAdapter;
import com.nj.baijiayun.module_main.practise.bean.AnswerSheetDetailsWrapperBean;
import com.nj.baijiayun.module_main.practise.bean.OptionalModulePostBean;
import com.nj.baijiayun.module_main.practise.bean.PostSelectAnswerBean;
import com.nj.baijiayun.module_main.practise.bean.QuestionBean;
import com.nj.baijiayun.module_main.practise.bean.SelectAnswerBean;
import com.nj.baijiayun.module_main.practise.bean.SubmitAnswerSheetItemBean;
import com.nj.baijiayun.module_main.widget.NoScrollViewPager;
import com.nj.baijiayun.module_public.helper.NetworkGuard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * PractiseEveryDayActivity opens this path with type, answersheet_id and answer_times given in
 * seconds.
 */
@Route(path = "/practise/answer_details")
public class PractiseAnswerDetailsActivity extends BaseAppActivity<AnswerDetailsPresenter> implements AnswerDetailsView {

    private LinearLayout errorCorrectLayout, nextLayout, lastLayout, sheetLayout, collectLayout, timesLayout, backLayout;
    private TextView answerTimeView, submitView, titleView;
    private ImageView collectIcon;
    /**
     * Index of the page being shown; it starts at 0 and only onPageSelected moves it. Favorite
     * toggles and error reports read it to choose the question.
     */
    protected int currentIndex;
    NoScrollViewPager topicPager;
    /**
     * Minimum average seconds per question: confirmExit treats a session shorter than this times
     * the question count as answered too fast.
     */
    private static int secondsPerQuestion = 2;
    QuestionPagerAdapter pagerAdapter;

    @Autowired(name = "answersheet_id")
    long answerSheetId = 0;

    /**
     * Position i holds the answer for mQuestionList position i; submitAnswers pairs the two lists
     * by index, and select_answer events fill the entries.
     */
    public ArrayList<SelectAnswerBean> answerList = new ArrayList<>();// 答案列表
    public List<QuestionBean> mQuestionList = new ArrayList<>();
    @Autowired(name = "type")
    String practiseType = "";
    /**
     * Set once the questions arrive; submitAnswers measures total answer time from it.
     */
    private long startTime;
    long questionStartTime = 0;
    /**
     * Seconds left on the countdown, refreshed on every tick; stays 0 until the first tick.
     */
    private int remainingSeconds;

    @Autowired(name = "answer_times")
    int answerTimes;//答题时长

    @Autowired(name = "exam_id")
    long examId;//模拟考试Id

    @Autowired(name = "optional_module")
    OptionalModulePostBean optionalModule;

    /**
     * nodeId and questionType are sent with the question request only for error_record_practice
     * and favorite_practice.
     */
    @Autowired(name = "node_id")
    long nodeId;
    @Autowired(name = "question_type")
    int questionType;//考点模块类型


    @Override
    protected void observeData() {
        // Each event carries a question index. The matching answerList entry takes the displayed
        // answers and the answers to post, and isAnswer is true only for a non-null, non-empty
        // answer list.
        LiveDataBus.get().with("select_answer", PostSelectAnswerBean.class).observe(this, postSelectAnswerBean -> {//获得答案列表
            if (postSelectAnswerBean != null && answerList != null) {
                // getmIndex must be within answerList, otherwise get throws.
                SelectAnswerBean item = answerList.get(postSelectAnswerBean.getmIndex());
                item.data = postSelectAnswerBean.getAnswers();
                item.postBeans = postSelectAnswerBean.getPostAnswers();
                item.isAnswer = (postSelectAnswerBean.getAnswers() != null && !postSelectAnswerBean.getAnswers().isEmpty()); // 判断是否回答了题目
                int type = postSelectAnswerBean.getmType();
                //类型为1时延时跳到下一题
                if (type == 1) {
                    // Type 1 advances after a 200 ms delay posted on the pager; any other type
                    // stays on the current page.
                    topicPager.postDelayed(() -> showNextQuestion(), 200);
                }
            }
        });
        // The next and previous buttons post these keys instead of moving the pager directly, so
        // every poster of a key gets the same bounds checks.
        LiveDataBus.get().with("next_question", Boolean.class).observe(this, aBoolean -> {
            if (aBoolean) {
                showNextQuestion();
            }
        });
        LiveDataBus.get().with("last_question", Boolean.class).observe(this, aBoolean -> {
            if (aBoolean) {
                showPreviousQuestion();
            }
        });
        // Answer-card taps arrive here; jumpToQuestion ignores positions outside the list.
        LiveDataBus.get().with("card_jump", Integer.class).observe(this, position -> {//答题卡跳转
            jumpToQuestion(position);
        });
        // A flag of 1 means favorited, so the tap cancels; any other value adds. The local flag
        // and the icon change only in favoriteOrNot, after the presenter reports success, which
        // also closes the loading view.
        collectLayout.setOnClickListener(view -> {
            if (ClickUtils.isFastClick()) return;
            if (mQuestionList.isEmpty()) return;
            showLoadV();
            if (mQuestionList.get(currentIndex).getFavorite() == 1) {
                mPresenter.cancelFavorite(mQuestionList.get(currentIndex).getId());
            } else {
                mPresenter.addFavorite(mQuestionList.get(currentIndex).getId());
            }
        });
    }

    /**
     * Moves back one page and does nothing on the first page.
     */
    private void showPreviousQuestion() {
        if (topicPager.getCurrentItem() <= 0)
            return;
        if (topicPager.getCurrentItem() > 0) {
            topicPager.setCurrentItem(topicPager.getCurrentItem() - 1);
        }
    }

    /**
     * Builds one SubmitAnswerSheetItemBean per answerList entry, taking serial number and id from
     * the question at the same index. Per-question mAnswerTime is in milliseconds and is cut to
     * whole seconds, e.g. 4,700 ms becomes 4.
     */
    final void submitAnswers() {
        int len = answerList.size();
        List<SubmitAnswerSheetItemBean> listaswer = new ArrayList<>();
        for (int index = 0; index < len; index++) {
            SubmitAnswerSheetItemBean bean = new SubmitAnswerSheetItemBean();
            bean.setSerial_number(mQuestionList.get(index).getSerial_number());
            bean.setQuestion_id(mQuestionList.get(index).getId());
            bean.setAnswer(answerList.get(index).postBeans);
            bean.setAnswer_time((int) (answerList.get(index).mAnswerTime / 1000));
            listaswer.add(bean);
        }
        // The cast applies to the millisecond difference before the division, so the result is
        // truncated seconds, e.g. 95,400 ms gives 95.
        int answerTime = (int) (System.currentTimeMillis() - startTime) / 1000;
        // The loading view stays until goToResultActivity closes it.
        showLoadV();
        mPresenter.submitAnswerSheet(practiseType, answerSheetId, answerTime, listaswer);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_activity_answer_details;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Injection must come first, because the visibility and title checks below read
        // practiseType.
        ARouter.getInstance().inject(this);
        hideToolBar();
        errorCorrectLayout = findViewById(R.id.ll_jiucuo);
        topicPager = findViewById(R.id.vp_topic);
        nextLayout = findViewById(R.id.ll_next);
        lastLayout = findViewById(R.id.ll_last);
        sheetLayout = findViewById(R.id.ll_sheet);
        answerTimeView = findViewById(R.id.tv_answertime);
        submitView = findViewById(R.id.tv_submit);
        collectLayout = findViewById(R.id.ll_collect);
        collectIcon = findViewById(R.id.iv_collect);
        timesLayout = findViewById(R.id.ll_times);
        titleView = findViewById(R.id.tv_title);
        backLayout = findViewById(R.id.ll_back);
        // Error-record and favorite practice have no timer, so a fixed title takes the place of
        // the timer block.
        if (practiseType.equals("error_record_practice") || practiseType.equals("favorite_practice")) {
            timesLayout.setVisibility(View.GONE);
            titleView.setVisibility(View.VISIBLE);
        }
        if (practiseType.equals("error_record_practice")) {
            titleView.setText("错题练习");
        }
        if (practiseType.equals("favorite_practice")) {
            titleView.setText("收藏练习");
        }
    }


    /**
     * profession_id and type go with every request. optional_test passes optionalModule
     * separately. Other types add node_id and question_type for error-record or favorite practice,
     * and exam_id only when it is positive.
     */
    @Override
    protected void loadData(Bundle savedInstanceState) {
        Map<String, Object> options = new HashMap<>();
        options.put("profession_id", ProfessionManager.getCurrentProfession().getId());
        options.put("type", practiseType);
        if (practiseType.equals("optional_test")) {
            mPresenter.getOptionalQuestions(options, optionalModule);
        } else {
            if (practiseType.equals("error_record_practice") || practiseType.equals("favorite_practice")) {
                options.put("node_id", nodeId);
                options.put("question_type", questionType);
            }
            // examId defaults to 0, so a session that is not an exam sends no exam_id.
            if (examId > 0) {
                options.put("exam_id", examId);
            }
            mPresenter.getQuestions(options);
        }
    }


    @Override
    protected void initListener() {
        // Stops when NetworkGuard.intercept() returns true. Otherwise the entered description is
        // reported against the question at currentIndex when the dialog is confirmed, and
        // submitErrorSuccess closes the loading view.
        errorCorrectLayout.setOnClickListener(view -> {//纠错
            if (ClickUtils.isFastClick()) return;
            if (NetworkGuard.intercept()) return;
            DialogHelper.createErrorCorrectDialog(this).setOnConfirmListener(new DialogHelper.IPublishConfirm() {
                @Override
                public void onConfirm(String des) {
                    PractiseAnswerDetailsActivity.this.showLoadV();
                    mPresenter.submitError(mQuestionList.get(currentIndex).getId(), des);
                }
            }).show();
        });
        topicPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps currentIndex in step with the pager and refreshes the favorite icon for
                // the newly shown question. Selecting the page that is already current is ignored.
                if (position == currentIndex) {
                    return;
                }
                if (currentIndex == -1) {
                    currentIndex = 0;
                } else {
                    currentIndex = position;
                }
                if (!mQuestionList.isEmpty()) {
                    updateCollectIcon(mQuestionList.get(currentIndex).getFavorite());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        nextLayout.setOnClickListener(view -> { //下一题按钮
            if (ClickUtils.isFastClick()) return;
            LiveDataBus.get().with("next_question").postValue(true);
        });
        lastLayout.setOnClickListener(view -> { //上一题按钮
            if (ClickUtils.isFastClick()) return;
            LiveDataBus.get().with("last_question").postValue(true);
        });
        sheetLayout.setOnClickListener(view -> { //答题卡按钮
            if (ClickUtils.isFastClick()) return;
            // The card dialog receives both lists and currentIndex. A card tap posts card_jump,
            // and the dialog's confirm runs the same exit check as the submit button.
            DialogHelper.createAnswerCardDialog(this).setData(mQuestionList, answerList, currentIndex)
                    .setOnCardClickListener(new DialogHelper.AnswerCardListener() {
                        @Override
                        public void onCardClick(int position) {
                            LiveDataBus.get().with("card_jump").postValue(position);//跳转到选中的题目
                        }
                    }).setOnConfirmListener(new DialogHelper.IPublishConfirm() {//交卷
                @Override
                public void onConfirm(String message) {
                    if (practiseType.equals("error_record_practice") || practiseType.equals("favorite_practice")) {
                        confirmExitSimple();
                    } else
                        confirmExit();
                }
            }).show();
        });
        // Submit and back both lead to the exit check. The simple variant drops the minimum-time
        // rule for error-record and favorite practice.
        submitView.setOnClickListener(view -> {
            if (ClickUtils.isFastClick()) return;
            if (practiseType.equals("error_record_practice") || practiseType.equals("favorite_practice")) {
                confirmExitSimple();
            } else
                confirmExit();
        });
        backLayout.setOnClickListener(view -> {
            if (ClickUtils.isFastClick()) return;
            if (practiseType.equals("error_record_practice") || practiseType.equals("favorite_practice")) {
                confirmExitSimple();
            } else
                confirmExit();
        });
    }

    /**
     * Ignores positions outside 0 to size-1 and otherwise scrolls there with animation.
     */
    private void jumpToQuestion(int pos) {
        if (pos < 0 || pos > mQuestionList.size() - 1)
            return;
        topicPager.setCurrentItem(pos, true);
    }


    /**
     * On the last question a toast is shown instead of moving. With no questions size-1 is -1, so
     * neither branch runs.
     */
    private void showNextQuestion() {
        if (topicPager.getCurrentItem() == mQuestionList.size() - 1) {
            ToastUtil.show(this, "已经是最后一题");
            return;
        }

        if (topicPager.getCurrentItem() < mQuestionList.size() - 1) {
            topicPager.setCurrentItem(topicPager.getCurrentItem() + 1);
        }
    }

    /**
     * Counts the answered entries, then picks the message and whether confirming submits. With
     * none answered, confirming only finishes. Otherwise confirming submits, and elapsed seconds
     * (answerTimes minus remainingSeconds) decide the text. For example, 10 questions, a 600 s
     * limit and 590 s left give 10 < 20, so the too-fast warning stays; with 500 s left, 100 ≥ 20
     * and the stop or unanswered prompt is used.
     */
    final void confirmExit() {
        String msg = "您当前作答太快或没有作答，本次作答将不计算为正常作答进行统计。";
        int needAnswer = answerList.size();
        int had_answer = 0;
        for (int i = 0; i < needAnswer; i++) {
            SelectAnswerBean item = answerList.get(i);
            if (item.isAnswer) {  //判断有没有选择答案
                had_answer++;
            }
        }
        boolean doPost = true;
        if (had_answer <= 0) {
            msg = "您当前作答太快或没有作答，本次作答将不计算为正常作答进行统计。";
            doPost = false;
        } else {//判断是不是必须选择所有题目
            int alredayTestTime = answerTimes - remainingSeconds;
            if (alredayTestTime >= secondsPerQuestion * needAnswer) {//判断有没有超出时间
                msg = "确认终止练习么？";//答案全做完了
                // Some questions are answered but not all, so the prompt asks to submit with
                // unanswered questions.
                if (had_answer < needAnswer) {
                    msg = "您有尚未作答题目，确认提交么？";
                }
            }
        }

        // Copied into a final local so the anonymous listener can capture it.
        final boolean confirm = doPost;
        DialogHelper.createConfirmDialog(this)
                .setTitle("退出确认").setContent(msg).setOnConfirmListener(new DialogHelper.IPublishConfirm() {
            @Override
            public void onConfirm(String message) {
                if (confirm) {
                    submitAnswers();
                } else {
                    canExit = true;
                    finish();
                }
            }
        }).show();
    }

    /**
     * Same flow as confirmExit but without the elapsed-time check. Any answer means confirming
     * submits, and the message only says whether every question was answered.
     */
    final void confirmExitSimple() {
        String msg = "";
        int needAnswer = answerList.size();
        int had_answer = 0;
        for (int i = 0; i < needAnswer; i++) {
            SelectAnswerBean item = answerList.get(i);
            if (item.isAnswer) {  //判断有没有选择答案
                had_answer++;
            }
        }
        boolean doPost = true;
        if (had_answer <= 0) {
            msg = "您当前作答太快或没有作答，本次作答将不计算为正常作答进行统计。";
            doPost = false;
        } else {//判断是不是必须选择所有题目
            msg = "确认终止练习么？";
            if (had_answer < needAnswer) {
                msg = "您有尚未作答题目，确认提交么？";
            }
        }

        final boolean confirm = doPost;
        DialogHelper.createConfirmDialog(this)
                .setTitle("退出确认").setContent(msg).setOnConfirmListener(new DialogHelper.IPublishConfirm() {
            @Override
            public void onConfirm(String message) {
                if (confirm) {
                    submitAnswers();
                } else {
                    canExit = true;
                    finish();
                }
            }
        }).show();
    }

    /**
     * Read in dispatchKeyEvent: while true the back key is consumed. setAnswerView sets it to
     * false when no questions load, so back then works normally.
     */
    private boolean canExit = true;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consuming back leaves the on-screen back and submit buttons, with their confirm dialogs,
        // as the exits while questions are shown.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && canExit) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void initAppStatusBar() {
        setTranslucentBar();
        StatusBarUtil.initStatusBar(this);
    }


    @Override
    protected void onDestroy() {
        // The null check lets teardown run even when no presenter was set; release comes before
        // the base class teardown.
        if (mPresenter != null) {
            mPresenter.release();
        }
        super.onDestroy();
    }

    /**
     * 1 shows the favorited icon; any other value shows the not-favorited one.
     */
    private void updateCollectIcon(int isCollect) {
        if (isCollect == 1) {
            collectIcon.setBackground(getResources().getDrawable(R.drawable.common_collect_icon));
        } else {
            collectIcon.setBackground(getResources().getDrawable(R.drawable.common_uncollect_icon));
        }
    }

    @Override
    public void setAnswerView(List<QuestionBean> data) {
        // Non-empty data replaces mQuestionList, adds one empty answer entry per question,
        // attaches the pager adapter, and starts the countdown only for a positive limit. Both
        // start times are taken after this setup, so loading time is not counted.
        if (data != null && !data.isEmpty()) {
            mQuestionList = data;
            // Entries are appended, so answerList lines up with the questions only when it starts
            // out empty.
            for (int i = 0, size = mQuestionList.size(); i < size; i++) {// 答案赋值，用来记录每道题的选择结果
                SelectAnswerBean bean = new SelectAnswerBean();
                answerList.add(bean);
            }
            pagerAdapter = new QuestionPagerAdapter(this, mQuestionList);
            topicPager.setAdapter(pagerAdapter);
            topicPager.setScroll(true);
            if (answerTimes > 0) {
                mPresenter.startCountDown(answerTimes);
            }
            startTime = System.currentTimeMillis();
            questionStartTime = System.currentTimeMillis();
            if (!mQuestionList.isEmpty()) {
                // The icon is set here for the question at currentIndex; later pages update it
                // through onPageSelected.
                updateCollectIcon(mQuestionList.get(currentIndex).getFavorite());
            }
        } else {
            // With no questions, the back key is released and the empty view is shown.
            canExit = false;
            showNoDataView();
        }
    }


    @Override
    public void setCountDownTimeView(long millisUntilFinished) {
        // When time runs out, the tip dialog submits on confirm. The text below is still updated,
        // so remainingSeconds becomes 0.
        if (millisUntilFinished <= 0) {
            DialogHelper.createTipDialog(getActivity()).setTitle("提示").setContent("考试时间到，考试结束！").setOnConfirmListener(new DialogHelper.IPublishConfirm() {
                @Override
                public void onConfirm(String message) {
                    submitAnswers();
                }
            }).show();
        }
        // Whole seconds left, which confirmExit reads; for example 125,900 ms gives 125.
        remainingSeconds = (int) (millisUntilFinished / 1000);
        String timeUsed = TimeFormatUtil.formatTime(millisUntilFinished);
        answerTimeView.setText(timeUsed);
    }

    @Override
    public void submitErrorSuccess() {
        closeLoadV();
        showToastMsg("上报成功！");
    }

    /**
     * Runs after an add or cancel succeeds and flips the local flag of the question at
     * currentIndex. It acts on whichever page is current when the response arrives.
     */
    @Override
    public void favoriteOrNot() {
        closeLoadV();
        if (mQuestionList.get(currentIndex).getFavorite() == 1) {
            mQuestionList.get(currentIndex).setFavorite(0);
        } else {
            mQuestionList.get(currentIndex).setFavorite(1);
        }
        updateCollectIcon(mQuestionList.get(currentIndex).getFavorite());
    }

    @Override
    public void goToResultActivity(AnswerSheetDetailsWrapperBean initSheet) {
        closeLoadV();
        // Error-record and favorite practice open the question-bank result with only the sheet id
        // and type. Other types pass the sheet detail plus every launch extra back, and add rank
        // only when it is present.
        if (practiseType.equals("error_record_practice") || practiseType.equals("favorite_practice")) {
            Postcard postcard = ARouter.getInstance().build("/practise/question_bank_result");
            postcard.withLong("answer_sheet_id", answerSheetId);
            postcard.withString("type", practiseType);
            postcard.navigation();
        } else {
            Postcard postcard = ARouter.getInstance().build("/practise/result");
            postcard.withParcelable("result", initSheet.getAnswer_sheet_detail());
            postcard.withInt("answer_times", answerTimes);
            postcard.withLong("exam_id", examId);
            postcard.withLong("answersheet_id", answerSheetId);
            postcard.withParcelable("optional_module", optionalModule);
            postcard.withLong("node_id", nodeId);
            postcard.withInt("question_type", questionType);
            postcard.withString("type", practiseType);
            if (initSheet.getRank() != null)
                postcard.withParcelable("rank", initSheet.getRank());
            postcard.navigation();
        }
        // Finishing after navigation takes this screen off the back stack.
        finish();
    }
}
