package com.nj.baijiayun.module_main.practise.activitys;

import android.content.Intent;
import android.view.View;

import com.nj.baijiayun.basic.utils.ClickUtils;
import com.nj.baijiayun.module_main.practise.bean.AnswerPostBean;
import com.nj.baijiayun.module_main.practise.bean.ErrorsAndCollectionAnalysisDetailsItemBean;
import com.nj.baijiayun.module_main.practise.bean.QuestionBean;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A question of the node's errors or favourites opens the review of all of them at that question,
 * each with the user's last answer and whether it was right, where an entry can also be deleted.
 */
class ErrorsAndCollectionItemClickListener implements BaseRecyclerAdapter.OnItemClickListener {
    private final ErrorsAndCollectionDetailsActivity activity;
    private final List<ErrorsAndCollectionAnalysisDetailsItemBean> items;

    ErrorsAndCollectionItemClickListener(ErrorsAndCollectionDetailsActivity activity, List<ErrorsAndCollectionAnalysisDetailsItemBean> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onItemClick(BaseRecyclerHolder holder, int position, View view, Object item) {
        if (ClickUtils.isFastClick()) return;
        ArrayList<QuestionBean> questions = new ArrayList<>();
        for (ErrorsAndCollectionAnalysisDetailsItemBean bean : items) {
            bean.setUserAnswer(true);
            bean.setUserAnswer(bean.getAnswer());
            bean.setIsUserRight(!bean.getAnswer().isEmpty() && ids(bean.getAnswer()).equals(ids(bean.getRight_answer())) ? 1 : 0);
            questions.add(bean);
        }
        Intent intent = new Intent(activity, PractiseAnalysisActivity.class);
        intent.putParcelableArrayListExtra("questions", questions);
        intent.putExtra("current_index", position);
        intent.putExtra("type", activity.type);
        intent.putExtra("can_delete", true);
        activity.startActivity(intent);
    }

    /** The option ids of an answer, in any order. */
    private static Set<Long> ids(List<AnswerPostBean> answer) {
        Set<Long> ids = new HashSet<>();
        for (AnswerPostBean option : answer) {
            ids.add(option.getId());
        }
        return ids;
    }
}
