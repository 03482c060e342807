/*
 * Read-only review of a finished answer sheet. initData asks the presenter for the sheet's history
 * questions, and setShowView turns them into pages of a swipeable pager. currentIndex,
 * mQuestionList and the pager together track the question on screen. The next button, the answer
 * card (through the "card_jump" LiveDataBus event) and swipes move the pager, and onPageSelected
 * keeps currentIndex, the collect icon, the button label and the swipe lock in step. Favourite
 * toggling and error reports go through the presenter, whose callbacks close the loading view.
 */
package com.nj.baijiayun.module_main.practise.activitys;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.nj.baijiayun.basic.utils.LiveDataBus;
import com.nj.baijiayun.basic.utils.ToastUtil;
import com.nj.baijiayun.basic.utils.ClickUtils;
import com.nj.baijiayun.basic.utils.StatusBarUtil;
import com.nj.baijiayun.module_common.base.BaseAppActivity;
import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.helper.DialogHelper;
import com.nj.baijiayun.module_main.mvp.contract.practise.QuestionBankAnalysisPresenter;
import com.nj.baijiayun.module_main.mvp.contract.practise.QuestionBankAnalysisView;
import com.nj.baijiayun.module_main.practise.adapter.QuestionPagerAdapter;
import com.nj.baijiayun.module_main.practise.bean.HistoryQuestionBean;
import com.nj.baijiayun.module_main.practise.bean.HistoryQuestionItemBean;
import com.nj.baijiayun.module_main.practise.bean.QuestionBean;
import com.nj.baijiayun.module_main.widget.ControlSlidingViewPager;
import com.nj.baijiayun.module_public.helper.NetworkGuard;

import java.util.ArrayList;
import java.util.List;

/**
 * 题库答题解析
 **/
public class QuestionBankAnalysisActivity extends BaseAppActivity<QuestionBankAnalysisPresenter>
        implements QuestionBankAnalysisView {

    long answerSheetId;

    String type;

    /**
     * Index of the question on screen. It starts from the "current_index" extra, then follows
     * onPageSelected; the collect button and favoriteOrNot index mQuestionList with it.
     */
    int currentIndex;

    ControlSlidingViewPager pager;

    /**
     * 收藏布局
     */
    private LinearLayout collectLayout;

    /**
     * 返回布局
     */
    private LinearLayout backLayout;

    /**
     * 纠错布局
     */
    private LinearLayout errorLayout;

    /**
     * 底部按钮布局
     */
    RelativeLayout bottomButtons;

    /**
     * 下一题布局
     */
    TextView nextView;

    QuestionPagerAdapter pagerAdapter;

    /**
     * 提交答案布局
     */
    TextView submitView;

    /**
     * 用时布局
     */
    private LinearLayout timeLayout;

    private ImageView collectIcon;

    /**
     * 答题卡布局
     */
    private LinearLayout answerSheetLayout;

    /**
     * Questions in pager order, appended only by setShowView. Favourite flags are flipped in
     * place, so later toggles and the icon see the change.
     */
    public List<QuestionBean> mQuestionList = new ArrayList<>();

    @Override
    protected int bindLayout() {
        return R.layout.main_activity_questionbank_practise;
    }

    /**
     * Presenter callback with the sheet's answered questions. Each item is marked answered and
     * given its correctness and stored answer, then appended to mQuestionList; the list is not
     * cleared first.
     */
    @Override
    public void setShowView(HistoryQuestionBean questionBean) {
        List<HistoryQuestionItemBean> dataBeans = questionBean.getList();
        int len = dataBeans.size();
        for (int i = 0; i < len; i++) {
            QuestionBean questionBeanItem = dataBeans.get(i);
            // Two overloads are used: this call passes true, and the call two lines down stores
            // the item's own answer value.
            questionBeanItem.setUserAnswer(true);
            questionBeanItem.setIsUserRight(dataBeans.get(i).getIs_right());
            questionBeanItem.setUserAnswer(dataBeans.get(i).getAnswer());
            mQuestionList.add(questionBeanItem);
        }
        // 设置Fragment
        pagerAdapter = new QuestionPagerAdapter(this, mQuestionList);
        pager.setAdapter(pagerAdapter);

        // Index 0 is already the pager's first page, so only a positive index needs a jump.
        if (currentIndex > 0) {
            pager.setCurrentItem(currentIndex);
        }

        // The input mode change runs 200 ms later on a Handler created on the current (UI) thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // 隐藏软键盘并调整布局
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        }, 200);

        // The icon and swipe lock are set here for the starting question, as well as in
        // onPageSelected; an empty list skips them.
        if (!mQuestionList.isEmpty()) {
            // 更新是否收藏icon
            updateCollectIcon(mQuestionList.get(currentIndex).getFavorite());
            if (mQuestionList.get(currentIndex).isUserAnswer()) {
                // 已作答的题目才允许滑动
                pager.setScrollble(true);
            } else {
                pager.setScrollble(false);
            }
        }
    }

    @Override
    public void submitErrorSuccess() {
        closeLoadV();
        showToastMsg("上报成功！");
    }

    /**
     * Presenter callback for both adding and cancelling. It flips the current question's flag
     * locally instead of reloading, so it relies on currentIndex still pointing at the tapped
     * question.
     */
    @Override
    public void favoriteOrNot() {
        closeLoadV();
        // 修改当前收藏
        if (mQuestionList.get(currentIndex).getFavorite() == 1) {
            mQuestionList.get(currentIndex).setFavorite(0);
        } else {
            mQuestionList.get(currentIndex).setFavorite(1);
        }
        // 更改页面收藏icon
        updateCollectIcon(mQuestionList.get(currentIndex).getFavorite());
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);
        hideToolBar();
        // Review mode reuses the practice layout: the bottom bar and next button are shown, while
        // the submit button and timer are hidden.
        bottomButtons = findViewById(R.id.ll_botton_btns);
        bottomButtons.setVisibility(View.VISIBLE);
        nextView = findViewById(R.id.tv_next);
        nextView.setVisibility(View.VISIBLE);
        submitView = findViewById(R.id.tv_submit);
        submitView.setVisibility(View.GONE);
        timeLayout = findViewById(R.id.ll_time);
        timeLayout.setVisibility(View.GONE);
        pager = findViewById(R.id.vp_topic);

        collectLayout = findViewById(R.id.ll_collect);
        collectIcon = findViewById(R.id.iv_collect);
        backLayout = findViewById(R.id.ll_back);
        errorLayout = findViewById(R.id.ll_jiucuo);
        answerSheetLayout = findViewById(R.id.ll_answer_sheet);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Questions arrive only through setShowView, once the presenter has loaded them by type
        // and sheet id.
        mPresenter.getHistoryQuestions(type, answerSheetId);
    }

    @Override
    protected void registerListener() {
        backLayout.setOnClickListener((v) -> {
            finish();
        });
        //下一题
        nextView.setOnClickListener(view -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            goToNextQuestion();
        });

        collectLayout.setOnClickListener((v) -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            // Guards a currentIndex past the end of the list, for example before setShowView has
            // filled it.
            if (currentIndex >= mQuestionList.size()) {
                return;
            }
            // The loading view stays until favoriteOrNot closes it.
            showLoadV();
            if (mQuestionList.get(currentIndex).getFavorite() == 1) {
                // 已经收藏，取消收藏
                mPresenter.cancelFavorite(mQuestionList.get(currentIndex).getId());
            } else {
                mPresenter.addFavorite(mQuestionList.get(currentIndex).getId());
            }
        });

        errorLayout.setOnClickListener((v) -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            // The error dialog opens only with a network connection; submitErrorSuccess later
            // closes the loading view and shows a toast.
            if (NetworkGuard.isNetworkUnavailable()) {
                return;
            }
            DialogHelper.createErrorDialog(QuestionBankAnalysisActivity.this)
                    .setOnSubmitListener(new ErrorReportSubmitListener(this))
                    .show();
        });

        answerSheetLayout.setOnClickListener((v) -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            // The answer card gets an empty second list and the current index. A tapped card item
            // posts its number on the "card_jump" bus rather than moving the pager itself.
            DialogHelper.createAnswerCardDialog(QuestionBankAnalysisActivity.this)
                    .setShowAnalysis(true)    //展示解析
                    .setData(mQuestionList, new ArrayList(), currentIndex)
                    .init()
                    .setOnItemClickListener((num) -> {
                        // 跳转点击答题卡里的题目
                        LiveDataBus.get().with("card_jump").postValue(num);
                    })
                    .setOnSubmitClickListener(new AnswerCardSubmitListener(this))
                    .show();
        });
        // Observed with this activity as the lifecycle owner; each posted number goes to
        // jumpToQuestion, which drops out-of-range values.
        LiveDataBus.get().with("card_jump", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer num) {
                jumpToQuestion(num);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // 根据索引更改收藏的状态
            @Override
            public void onPageSelected(int position) {
                // currentIndex follows the pager here, and the collect button and favoriteOrNot
                // read it.
                currentIndex = position;
                // 更新是否收藏icon
                updateCollectIcon(mQuestionList.get(currentIndex).getFavorite());

                // With 10 questions, position 9 shows done and positions 0 to 8 show next.
                if (position == mQuestionList.size() - 1) {
                    nextView.setText(getResources().getString(R.string.main_done));
                } else {
                    nextView.setText(getResources().getString(R.string.main_next));
                }

                if (mQuestionList.get(currentIndex).isUserAnswer()) {
                    // 已作答的题目才允许滑动
                    pager.setScrollble(true);
                } else {
                    pager.setScrollble(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initAppStatusBar() {
        // 状态栏透明和间距处理
        setTranslucentBar();
        StatusBarUtil.setStatusBar(this);
    }

    @Override
    protected void onDestroy() {
        // Drops the pager's page views before the activity is destroyed.
        if (pager != null) {
            pager.removeAllViews();
        }
        super.onDestroy();
    }

    /**
     * 根据收藏状态更改收藏图标
     */
    private void updateCollectIcon(int isCollect) {
        // Only 1 means collected; any other value shows the uncollected icon.
        if (isCollect == 1) {
            collectIcon.setBackground(getResources().getDrawable(R.drawable.common_collect_icon));
        } else {
            collectIcon.setBackground(getResources().getDrawable(R.drawable.common_uncollect_icon));
        }

    }

    /**
     * 跳转到对应题目，如果索引在范围内
     *
     * @param index
     */
    private void jumpToQuestion(int index) {
        // 判断索引范围
        if (index < 0 || index > mQuestionList.size() - 1) {
            return;
        }
        // For 10 questions the valid indexes are 0 to 9, so 10 or -1 is dropped above. This jump
        // animates, unlike the initial and next-button moves.
        pager.setCurrentItem(index, true);
    }


    /**
     * 跳到下一题
     */
    private void goToNextQuestion() {
        // 判断当前是否是最后一题
        if (pager.getCurrentItem() == mQuestionList.size() - 1) {
            // 最后一题
            ToastUtil.show(this, "已经是最后一题");
            // On the last page, for example index 9 of 10, a toast is shown instead of moving.
            return;
        }

        if (pager.getCurrentItem() < mQuestionList.size() - 1) {
            // Moves one page ahead; onPageSelected then updates currentIndex, the icon, the label
            // and the swipe lock.
            pager.setCurrentItem(pager.getCurrentItem() + 1);
        }
    }

}
