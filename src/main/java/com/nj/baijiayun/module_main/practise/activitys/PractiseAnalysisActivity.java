/*
 * Reviews answered questions with their analysis, one per page of a NoScrollViewPager. The
 * questions come either from a "questions" parcelable list in the intent or, when that is null or
 * empty, from the presenter's getHistoryQuestions, delivered to setShowView. The next, previous
 * and answer-card actions post to LiveDataBus keys whose observers move the pager. Favorite,
 * delete and error-report actions show a loading dialog and call the presenter, and its callbacks
 * update the question at currentIndex. currentIndex picks the question that favorite, delete, the
 * answer card and the collect icon act on, so it must stay a valid index into mQuestionList.
 */
package com.nj.baijiayun.module_main.practise.activitys;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.nj.baijiayun.basic.utils.ClickUtils;
import com.nj.baijiayun.basic.utils.LiveDataBus;
import com.nj.baijiayun.basic.utils.StatusBarUtil;
import com.nj.baijiayun.basic.utils.ToastUtil;
import com.nj.baijiayun.module_common.base.BaseAppActivity;
import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.helper.DialogHelper;
import com.nj.baijiayun.module_main.mvp.practise.contract.PractiseAnalysisPresenter;
import com.nj.baijiayun.module_main.mvp.practise.contract.PractiseAnalysisView;
import com.nj.baijiayun.module_main.practise.adapter.QuestionPagerAdapter;
import com.nj.baijiayun.module_main.practise.bean.HistoryQuestionBean;
import com.nj.baijiayun.module_main.practise.bean.HistoryQuestionItemBean;
import com.nj.baijiayun.module_main.practise.bean.QuestionBean;
import com.nj.baijiayun.module_main.widget.NoScrollViewPager;
import com.nj.baijiayun.module_public.helper.NetworkGuard;

import java.util.ArrayList;
import java.util.List;

public class PractiseAnalysisActivity extends BaseAppActivity<PractiseAnalysisPresenter> implements PractiseAnalysisView {

    private LinearLayout jiucuoLayout;
    private LinearLayout nextLayout;
    private LinearLayout lastLayout;
    private LinearLayout sheetLayout;
    private LinearLayout collectLayout;
    private LinearLayout backLayout;
    private LinearLayout deleteLayout;
    private ImageView collectIcon;
    private TextView answerTimeText;
    private TextView submitText;
    NoScrollViewPager viewPager;
    QuestionPagerAdapter adapter;
    private TextView titleText;
    private LinearLayout timesLayout;
    /**
     * Starts from the "current_index" extra and is reread from the pager after a delete.
     */
    protected int currentIndex;
    String type;
    long answerSheetId;
    /**
     * Replaced by the intent extra in initView (possibly with null), by setShowView and by
     * deleteSuccess, so keeping a reference to an old list is unsafe.
     */
    public List<QuestionBean> mQuestionList = new ArrayList<>();
    boolean canDelete = false;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Must run first so that canDelete, type and currentIndex are set before they are read
        // below and in loadData.
        ARouter.getInstance().inject(this);
        hideToolBar();
        if (getIntent() != null) {
            // getParcelableArrayListExtra returns null when "questions" is absent, which loadData
            // treats the same as an empty list.
            mQuestionList = getIntent().getParcelableArrayListExtra("questions");
        }
        deleteLayout = findViewById(R.id.ll_delete);
        jiucuoLayout = findViewById(R.id.ll_jiucuo);
        viewPager = findViewById(R.id.vp_topic);
        backLayout = findViewById(R.id.ll_back);
        nextLayout = findViewById(R.id.ll_next);
        lastLayout = findViewById(R.id.ll_last);
        sheetLayout = findViewById(R.id.ll_sheet);
        answerTimeText = findViewById(R.id.tv_answertime);
        submitText = findViewById(R.id.tv_submit);
        submitText.setVisibility(View.GONE);
        collectLayout = findViewById(R.id.ll_collect);
        collectIcon = findViewById(R.id.iv_collect);
        timesLayout = findViewById(R.id.ll_times);
        timesLayout.setVisibility(View.GONE);
        titleText = findViewById(R.id.tv_title);
        titleText.setVisibility(View.GONE);
        viewPager.setScroll(true);
        // The delete button is made visible only when "can_delete" was true. Otherwise it keeps
        // whatever visibility the layout gives it.
        if (canDelete) {
            deleteLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initListener() {
        backLayout.setOnClickListener(v -> finish());
        deleteLayout.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            showLoadV();
            // Only error-record and favorite practice have a delete call. For any other type the
            // dialog closes at once and nothing is sent. On success the presenter calls
            // deleteSuccess.
            if (type.equals("error_record_practice")) {
                mPresenter.deleteErrorRecord(mQuestionList.get(currentIndex).getId());
            } else if (type.equals("favorite_practice")) {
                mPresenter.deleteFavorite(mQuestionList.get(currentIndex).getId());
            } else {
                closeLoadV();
            }
        });
        // The next and previous buttons post true to these keys instead of paging directly, so any
        // poster of these keys pages this screen. A false value is ignored.
        LiveDataBus.get().with("next_question", Boolean.class).observe(this, ifNext -> {
            if (ifNext) {
                goToNextQuestion();
            }
        });
        LiveDataBus.get().with("last_question", Boolean.class).observe(this, ifLast -> {
            if (ifLast) {
                goToLastQuestion();
            }
        });
        // Answer-card taps arrive here. jumpToQuestion drops out-of-range indexes.
        LiveDataBus.get().with("card_jump", Integer.class).observe(this, index -> jumpToQuestion(index));
        jiucuoLayout.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            // When NetworkGuard.shouldIntercept returns true, no report dialog opens.
            if (NetworkGuard.shouldIntercept()) {
                return;
            }
            DialogHelper.createErrorReportDialog(this).setOnSubmitListener(new SubmitDialogListener(PractiseAnalysisActivity.this)).show();
        });
        sheetLayout.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            // The card opens in analysis mode with an empty second list and the current index. A
            // tapped item is posted to "card_jump" and then handled by the observer above.
            DialogHelper.createAnswerCardDialog(this)
                    .setAnalysisMode(true)
                    .setData(mQuestionList, new ArrayList<>(), currentIndex)
                    .build()
                    .setOnItemClickListener(index -> LiveDataBus.get().with("card_jump").postValue(index))
                    .setOnSubmitListener(new AnswerCardSubmitListener(this))
                    .show();
        });
        collectLayout.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            if (mQuestionList.isEmpty()) {
                return;
            }
            showLoadV();
            // A favorite value of 1 means the question is already collected, so tapping cancels;
            // any other value adds it. favoriteOrNot then flips the local flag.
            if (mQuestionList.get(currentIndex).getFavorite() == 1) {
                mPresenter.cancelFavorite(mQuestionList.get(currentIndex).getId());
            } else {
                mPresenter.addFavorite(mQuestionList.get(currentIndex).getId());
            }
        });
        viewPager.addOnPageChangeListener(new QuestionPageChangeListener(this));
        nextLayout.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            LiveDataBus.get().with("next_question").postValue(true);
        });
        lastLayout.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            LiveDataBus.get().with("last_question").postValue(true);
        });
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // Without questions from the intent they are fetched by type and sheet id. Otherwise the
        // pager is built at once from the passed list.
        if (mQuestionList == null || mQuestionList.isEmpty()) {
            mPresenter.getHistoryQuestions(type, answerSheetId);
        } else {
            adapter = new QuestionPagerAdapter(this, mQuestionList);
            viewPager.setAdapter(adapter);
            // The pager starts on item 0, so it only needs moving for a later index.
            if (currentIndex > 0) {
                viewPager.setCurrentItem(currentIndex);
            }
            adapter.setCurrentPosition(currentIndex);
            if (!mQuestionList.isEmpty()) {
                updateCollectIcon(mQuestionList.get(currentIndex).getFavorite());
            }
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_activity_answer_details;
    }

    @Override
    public void favoriteOrNot() {
        closeLoadV();
        // Flips the local flag instead of rereading it: 1 becomes 0 and the icon switches to
        // uncollected. This assumes currentIndex still points at the question that was tapped.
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
        StatusBarUtil.apply(this);
    }

    @Override
    protected void onDestroy() {
        if (viewPager != null) {
            viewPager.removeAllViews();
        }
        super.onDestroy();
    }

    @Override
    public void setShowView(HistoryQuestionBean practiseMainBean) {
        // Each history item is used as the QuestionBean itself, not a copy, and marked as
        // answered. Its is_right and answer are carried onto the user-answer fields.
        List<HistoryQuestionItemBean> questionItemBeans = practiseMainBean.getList();
        int size = questionItemBeans.size();
        mQuestionList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            QuestionBean questionBean = questionItemBeans.get(i);
            questionBean.setUserAnswer(true);
            questionBean.setIsUserRight(questionItemBeans.get(i).getIs_right());
            questionBean.setUserAnswer(questionItemBeans.get(i).getAnswer());
            mQuestionList.add(questionBean);
        }
        adapter = new QuestionPagerAdapter(this, mQuestionList);
        viewPager.setAdapter(adapter);
        if (currentIndex > 0) {
            viewPager.setCurrentItem(currentIndex);
        }
        // DelayedPageRestoreTask is posted to run 200 ms later, after the adapter and the starting
        // page have been set.
        new Handler().postDelayed(new DelayedPageRestoreTask(PractiseAnalysisActivity.this), 200);
        if (!mQuestionList.isEmpty()) {
            updateCollectIcon(mQuestionList.get(currentIndex).getFavorite());
        }
    }

    @Override
    public void submitErrorSuccess() {
        closeLoadV();
        showToastMsg("上报成功！");
    }

    @Override
    public void deleteSuccess() {
        closeLoadV();

        // Removes the page at currentIndex, then takes both the list and the index back from the
        // adapter and pager so they match what is shown. "delete_error_favorite" tells any
        // observer of that key that a record is gone, and the screen closes once no questions
        // remain.
        adapter.removeItem(currentIndex);
        mQuestionList = adapter.getDatas();
        currentIndex = viewPager.getCurrentItem();
        LiveDataBus.get().with("delete_error_favorite").postValue(true);
        if (mQuestionList.isEmpty()) {
            finish();
        }
    }

    private void goToNextQuestion() {
        // For example, with 5 questions and page 4 showing, a toast says this is already the last
        // question. With an empty list, size minus 1 is -1, so neither branch does anything.
        if (viewPager.getCurrentItem() == mQuestionList.size() - 1) {
            ToastUtil.show(this, "已经是最后一题");
            return;
        }
        if (viewPager.getCurrentItem() < mQuestionList.size() - 1) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        }
    }

    private void jumpToQuestion(int index) {
        // Accepts only 0 to size minus 1. With 10 questions, an index of 10 is ignored. Valid
        // jumps use smooth scrolling.
        if (index < 0 || index > mQuestionList.size() - 1) {
            return;
        }
        viewPager.setCurrentItem(index, true);
    }

    private void goToLastQuestion() {
        // On the first page, going back does nothing and shows no message, unlike going past the
        // last page.
        if (viewPager.getCurrentItem() <= 0) {
            return;
        }
        if (viewPager.getCurrentItem() > 0) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        }
    }

    void updateCollectIcon(int collected) {
        // Only a value of 1 shows the collected icon; every other value shows the uncollected one.
        if (collected == 1) {
            collectIcon.setBackground(getResources().getDrawable(R.drawable.common_collect_icon));
        } else {
            collectIcon.setBackground(getResources().getDrawable(R.drawable.common_uncollect_icon));
        }
    }

}
