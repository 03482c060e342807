/*
 * Builds one ViewPager page per question, choosing the layout by question type, and records each
 * live page in a SparseArray keyed by position. setAnswerResult uses that map to reach a page
 * still attached, and destroyItem clears the entry. getItemPosition always returns POSITION_NONE,
 * so every notifyDataSetChanged, such as the one after removeItem, destroys and rebuilds the
 * pages, which binds their numbers and totals again.
 */
package com.nj.baijiayun.module_main.practise.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.practise.bean.QuestionBean;
import com.nj.baijiayun.module_main.widget.BaseQuestionWidget;

import java.util.List;

/**
 * One page per question: a single-choice widget for ques_type 1, a multiple-choice widget
 * otherwise. Pages are tagged with their position so a result can reach the shown page.
 */
public class QuestionPagerAdapter extends PagerAdapter {
    private final Context context;
    private final List<QuestionBean> datas;
    /**
     * Stored for callers only: page building never reads it.
     */
    private int currentPosition;

    public QuestionPagerAdapter(Context context, List<QuestionBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    public List<QuestionBean> getDatas() {
        return datas;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void removeItem(int position) {
        // Out-of-range positions are ignored, so removing index 5 from a list of 5 changes
        // nothing.
        if (position >= 0 && position < datas.size()) {
            datas.remove(position);
            notifyDataSetChanged();
        }
    }

    /** Shows the analysis of a graded question on its page, if the page exists. */
    public void setAnswerResult(int position, int isRight) {
        // Only pages the pager currently holds are in shown; for a destroyed page nothing happens
        // and the result is not kept.
        BaseQuestionWidget widget = shown.get(position);
        if (widget != null) {
            widget.showAnalysis(isRight);
        }
    }

    private final SparseArray<BaseQuestionWidget> shown = new SparseArray<>();

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        QuestionBean question = datas.get(position);
        int layout = question.getQues_type() == 1 ? R.layout.main_page_question_single : R.layout.main_page_question_multi;
        BaseQuestionWidget widget = (BaseQuestionWidget) LayoutInflater.from(context).inflate(layout, container, false);
        // Numbers are shown 1-based: position 0 of a 10-question list is bound as question 1 of
        // 10.
        widget.bindQuestion(question, position + 1, datas.size());
        widget.setupVideo();
        container.addView(widget);
        shown.put(position, widget);
        return widget;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        // The entry is removed only if it still holds this page, so a newer page already stored at
        // the same position during a rebuild is kept.
        if (shown.get(position) == object) {
            shown.remove(position);
        }
    }
}
