/*
 * Runs a practice session over one section's questions, showing one question per page in a pager
 * whose swiping can be locked. loadData requests the questions. setQuestions stores them, sizes
 * answerList to match and requests the answer history. setHistoryList merges past answers into the
 * questions, builds the pager and starts the timer. Selections made on a page arrive through the
 * select_answer bus event and are submitted, after which answerSuccess unlocks swiping and shows
 * either the next button or the check-results button. currentIndex, mQuestionList and answerList
 * are read by the same index throughout, so the two lists must stay the same length.
 */
package com.nj.baijiayun.module_main.practise.activitys;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.nj.baijiayun.basic.utils.ClickUtils;
import com.nj.baijiayun.basic.utils.LiveDataBus;
import com.nj.baijiayun.basic.utils.StatusBarUtil;
import com.nj.baijiayun.basic.utils.ToastUtil;
import com.nj.baijiayun.module_common.base.BaseAppActivity;
import com.baijiayun.kqzj.helper.GsonHelper;
import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.helper.DialogHelper;
import com.nj.baijiayun.module_main.helper.ProfessionManager;
import com.nj.baijiayun.module_main.mvp.contract.practise.QuestionBankPractisePresenter;
import com.nj.baijiayun.module_main.mvp.contract.practise.QuestionBankPractiseView;
import com.nj.baijiayun.module_main.practise.adapter.QuestionPagerAdapter;
import com.nj.baijiayun.module_main.practise.bean.HistoryQuestionItemBean;
import com.nj.baijiayun.module_main.practise.bean.PostSelectAnswerBean;
import com.nj.baijiayun.module_main.practise.bean.QuestionBankPractiseAnswerBean;
import com.nj.baijiayun.module_main.practise.bean.QuestionBean;
import com.nj.baijiayun.module_main.practise.bean.SelectAnswerBean;
import com.nj.baijiayun.module_main.practise.bean.SubmitAnswerSheetItemBean;
import com.nj.baijiayun.module_main.widget.ControlSlidingViewPager;
import com.nj.baijiayun.module_public.helper.NetworkGuard;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 题库做题页面
 */
public class QuestionBankPractiseActivity extends BaseAppActivity<QuestionBankPractisePresenter> implements QuestionBankPractiseView {

    ControlSlidingViewPager viewPager;
    QuestionPagerAdapter adapter;
    RelativeLayout bottomButtonsLayout;
    TextView nextView;
    TextView submitView;
    TextView checkView;
    /**
     * Set when the pager is built in setHistoryList; each submitted answer time is measured from
     * it.
     */
    long startTime = 0;
    /**
     * Starts as the route's current_index and is the page the pager opens on.
     */
    int currentIndex;
    long answerSheetId;
    long questionBankId;
    long chapterId;
    long nodeId;
    String type;
    private LinearLayout backLayout;
    private LinearLayout jiucuoLayout;
    private LinearLayout answerSheetLayout;
    private LinearLayout collectLayout;
    private ImageView collectIcon;
    private TextView answerTimeView;
    //保存每道题的答案数据
    public ArrayList<SelectAnswerBean> answerList = new ArrayList<SelectAnswerBean>();
    public List<QuestionBean> mQuestionList = new ArrayList<QuestionBean>();

    /**
     * Records the result on the current page, then lets the user swipe on and swaps the submit
     * button for next, or for check-results on the last page.
     */
    @Override
    public void answerSuccess(QuestionBankPractiseAnswerBean answerBean) {
        adapter.setAnswerResult(currentIndex, answerBean.getIs_right());
        viewPager.setScrollble(true);
        bottomButtonsLayout.setVisibility(View.VISIBLE);
        nextView.setVisibility(View.VISIBLE);
        submitView.setVisibility(View.GONE);
        // Example: with 5 questions, index 4 is the last page, so next is hidden and check-results
        // is shown.
        if (viewPager.getCurrentItem() == adapter.getCount() - 1) {
            nextView.setVisibility(View.GONE);
            checkView.setVisibility(View.VISIBLE);
        } else {
            checkView.setVisibility(View.GONE);
        }
    }

    /**
     * Flips the favorite flag locally once the server call returns, without reloading it: 1
     * becomes 0 and any other value becomes 1. It also closes the loading view opened by the
     * collect tap.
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
    public void initAppStatusBar() {
        setTranslucentBar();
        StatusBarUtil.setStatusBarStyle(this);
    }

    @Override
    protected void onDestroy() {
        if (viewPager != null) {
            viewPager.removeAllViews();
        }
        if (mPresenter != null) {
            // Stops the timer that setHistoryList started, before the base class tears the screen
            // down.
            mPresenter.stopTimer();
        }
        super.onDestroy();
    }

    /**
     * Stores the sheet id, then requests the section's questions with the same parameters that
     * loadData uses.
     */
    public void setAnswerSheetID(long answerSheetID) {
        this.answerSheetId = answerSheetID;
        Map<String, Object> map = new HashMap<>();
        map.put("profession_id", ProfessionManager.getProfession().getId());
        map.put("type", "question_bank");
        map.put("question_bank_id", questionBankId);
        map.put("chapter_id", chapterId);
        map.put("node_id", nodeId);
        mPresenter.getQuestions(map);
    }

    @Override
    public void setHistoryList(List<HistoryQuestionItemBean> mHistoryList) {
        // Matches each history entry to the questions by id, comparing every entry with every
        // question. A matched question is marked answered, with its correctness and stored answer;
        // questions without history stay unanswered.
        int size = mHistoryList.size();
        for (int i = 0; i < size; i++) {
            int qsize = mQuestionList.size();
            for (int j = 0; j < qsize; j++) {
                if (mHistoryList.get(i).getId() == mQuestionList.get(j).getId()) {
                    mQuestionList.get(j).setUserAnswer(true);
                    mQuestionList.get(j).setIsUserRight(mHistoryList.get(i).getIs_right());
                    mQuestionList.get(j).setUserAnswer(mHistoryList.get(i).getAnswer());
                }
            }
        }
        // The time base resets when the pager is built, so time spent before this point is not
        // counted.
        startTime = System.currentTimeMillis();

        adapter = new QuestionPagerAdapter(this, mQuestionList);
        viewPager.setAdapter(adapter);
        // Index 0 is the pager's default page, so only a later saved position needs an explicit
        // move.
        if (currentIndex > 0) {
            viewPager.setCurrentItem(currentIndex);
        }
        new Handler().postDelayed(new DelayedPageTask(QuestionBankPractiseActivity.this), 200);

        if (!mQuestionList.isEmpty()) {
            updateCollectIcon(mQuestionList.get(currentIndex).getFavorite());
            // Swiping is unlocked only if the opening question was already answered; otherwise the
            // user must answer it before moving on.
            if (mQuestionList.get(currentIndex).isUserAnswer()) {
                viewPager.setScrollble(true);
            } else {
                viewPager.setScrollble(false);
            }
        }
        mPresenter.startTimer();
    }

    @Override
    public void setQuestions(List<QuestionBean> mQuestionList) {
        // A null or empty list shows the empty view and skips the history request, so the pager is
        // not built.
        if (mQuestionList != null && mQuestionList.size() > 0) {
            QuestionBankPractiseActivity.this.mQuestionList = mQuestionList;
            int size = mQuestionList.size();
            // One fresh entry per question keeps answerList indexes aligned with mQuestionList.
            for (int i = 0; i < size; i++) {
                SelectAnswerBean bean = new SelectAnswerBean();
                answerList.add(bean);
            }
            // History is requested only after the questions are stored, because setHistoryList
            // merges into them.
            mPresenter.getHistoryList("question_bank", answerSheetId);
        } else {
            showNoDataView();
        }
    }

    @Override
    public void setTimeView(String timeStr) {
        answerTimeView.setText(timeStr);
    }

    @Override
    public void submitErrorSuccess() {
        closeLoadV();
        showToastMsg("上报成功！");
    }

    @Override
    protected void registerListener() {
        backLayout.setOnClickListener(v -> finish());
        nextView.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) return;
            nextQuestion();
        });
        checkView.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) return;
            Postcard request = ARouter.getInstance()
                    .build("/practise/question_bank_result");
            request.withLong("answer_sheet_id", answerSheetId);
            request.withLong("question_bank_id", questionBankId);
            request.withLong("chapter_id", chapterId);
            request.withLong("node_id", nodeId);
            request.withString("type", type);
            request.navigation();
            // Closing this screen after opening the results means going back skips the finished
            // session.
            finish();
        });
        jiucuoLayout.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) return;
            // The error-report dialog does not open while NetworkGuard reports the network as
            // blocked.
            if (NetworkGuard.isBlocked()) return;
            DialogHelper.createErrorReportDialog(this)
                    .setCallback(new SubmitDialogCallback(this))
                    .show();
        });
        answerSheetLayout.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) return;

            DialogHelper.createAnswerSheetDialog(this)
                    .setAnswerMode(true)
                    .setData(mQuestionList, answerList, currentIndex)
                    .init()
                    .setOnItemClickListener(position -> {
                        // A card above 0 jumps only when the question before it has been answered,
                        // and card 0 only when it has been answered itself; for example, card 3
                        // needs question 2 answered. The jump goes through the card_jump event,
                        // which jumpToQuestion handles.
                        if (position > 0) {
                            if (mQuestionList.get(position - 1).isUserAnswer()) {
                                LiveDataBus.get().with("card_jump").postValue(position);
                            }
                        } else {
                            if (mQuestionList.get(position).isUserAnswer()) {
                                LiveDataBus.get().with("card_jump").postValue(position);
                            }
                        }
                    })
                    .setCallback(new AnswerSheetCallback(this))
                    .show();
        });
        collectLayout.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) return;
            // With no questions there is nothing to favorite; the loading view shown next is
            // closed in favoriteOrNot.
            if (mQuestionList.isEmpty()) return;
            showLoadV();
            if (mQuestionList.get(currentIndex).getFavorite() == 1) {
                mPresenter.cancelFavorite(mQuestionList.get(currentIndex).getId());
            } else {
                mPresenter.addFavorite(mQuestionList.get(currentIndex).getId());
            }
        });
        submitView.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) return;

            Map<String, Object> map = new HashMap<>();
            map.put("profession_id", ProfessionManager.getProfession().getId());
            map.put("type", "question_bank");
            map.put("answer_sheet_id", answerSheetId);
            SubmitAnswerSheetItemBean itemBean = new SubmitAnswerSheetItemBean();
            itemBean.setSerial_number(mQuestionList.get(currentIndex).getSerial_number());
            itemBean.setQuestion_id(mQuestionList.get(currentIndex).getId());
            // Both terms are in milliseconds and the sum is turned into whole seconds; for
            // example, 42000 ms since startTime plus 8000 stored gives 50.
            itemBean.setAnswer_time((int) ((System.currentTimeMillis() - startTime + answerList.get(currentIndex).mAnswerTime) / 1000));
            itemBean.setAnswer(answerList.get(currentIndex).postBeans);
            // The item is sent as a JSON body, while the profession, type and sheet id go in the
            // map.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonHelper.getGsonInstance().toJson(itemBean));
            mPresenter.submitAnswer(map, body);
        });
        viewPager.addOnPageChangeListener(new PageChangeListener(QuestionBankPractiseActivity.this));

        LiveDataBus.get().with("select_answer", PostSelectAnswerBean.class)
                .observe(this, o -> {
                    if (null == o) return;
                    if (answerList == null) return;
                    // The event's mIndex picks which answerList entry is updated; an empty or null
                    // answer list marks that entry as unanswered.
                    SelectAnswerBean bean = answerList.get(o.getmIndex());
                    bean.data = o.getAnswers();
                    bean.postBeans = o.getPostAnswers();
                    bean.isAnswer = o.getAnswers() != null && !o.getAnswers().isEmpty();
                    // Type 1 submits the answer right away. Type 2 only shows the submit button
                    // and hides next, leaving submission to submitView. Any other type just stores
                    // the selection.
                    if (o.getmType() == 1) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("profession_id", ProfessionManager.getProfession().getId());
                        map.put("type", "question_bank");
                        map.put("answer_sheet_id", answerSheetId);
                        SubmitAnswerSheetItemBean itemBean = new SubmitAnswerSheetItemBean();
                        itemBean.setSerial_number(mQuestionList.get(currentIndex).getSerial_number());
                        itemBean.setQuestion_id(mQuestionList.get(currentIndex).getId());
                        itemBean.setAnswer_time((int) ((System.currentTimeMillis() - startTime + answerList.get(currentIndex).mAnswerTime) / 1000));
                        itemBean.setAnswer(answerList.get(o.getmIndex()).postBeans);
                        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonHelper.getGsonInstance().toJson(itemBean));
                        mPresenter.submitAnswer(map, body);
                    } else if (o.getmType() == 2) {
                        //显示提交按钮，隐藏下一题按钮
                        bottomButtonsLayout.setVisibility(View.VISIBLE);
                        nextView.setVisibility(View.GONE);
                        submitView.setVisibility(View.VISIBLE);
                    }
                });
        LiveDataBus.get().with("card_jump", Integer.class)
                .observe(this, o -> jumpToQuestion(o));

    }

    @Override
    protected int bindLayout() {
        return R.layout.main_activity_questionbank_practise;
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {

        // Uses the same parameters as setAnswerSheetID; the returned questions arrive in
        // setQuestions.
        Map<String, Object> map = new HashMap<>();
        map.put("profession_id", ProfessionManager.getProfession().getId());
        map.put("type", "question_bank");
        map.put("question_bank_id", questionBankId);
        map.put("chapter_id", chapterId);
        map.put("node_id", nodeId);
        mPresenter.getQuestions(map);
    }

    //跳转题号
    private void jumpToQuestion(int position) {
        // Positions outside the list are ignored; for example, with 10 questions only 0 to 9 move
        // the pager, and the move is animated.
        if (position < 0 || position > mQuestionList.size() - 1) {
            return;
        } else {
            viewPager.setCurrentItem(position, true);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Route extras are injected first, so the ids, type and currentIndex are set before
        // anything reads them.
        ARouter.getInstance().inject(this);
        hideToolBar();
        backLayout = findViewById(R.id.ll_back);
        jiucuoLayout = findViewById(R.id.ll_jiucuo);
        answerSheetLayout = findViewById(R.id.ll_answer_sheet);
        collectLayout = findViewById(R.id.ll_collect);
        collectIcon = findViewById(R.id.iv_collect);
        viewPager = findViewById(R.id.vp_topic);
        bottomButtonsLayout = findViewById(R.id.ll_botton_btns);
        nextView = findViewById(R.id.tv_next);
        submitView = findViewById(R.id.tv_submit);
        answerTimeView = findViewById(R.id.tv_answertime);
        checkView = findViewById(R.id.tv_check);
    }


    private void updateCollectIcon(int favorite) {
        // 1 means favorited; any other value shows the unfavorited icon.
        if (favorite == 1) {
            collectIcon.setBackground(getResources().getDrawable(R.drawable.common_collect_icon));
        } else {
            collectIcon.setBackground(getResources().getDrawable(R.drawable.common_uncollect_icon));
        }
    }

    private void nextQuestion() {
        // There are three outcomes: on the last page a last-question toast, if the current
        // question is unanswered an answer-first toast, and otherwise a move forward by one page.
        if (viewPager.getCurrentItem() == mQuestionList.size() - 1) {
            ToastUtil.show(this, "已经是最后一题");
        } else if (!mQuestionList.get(currentIndex).isUserAnswer()) {
            ToastUtil.show(this, "请先作答本题");
        } else if (viewPager.getCurrentItem() < mQuestionList.size() - 1) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        }
    }
}
