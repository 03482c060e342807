package com.nj.baijiayun.module_main.practise.activitys;

import android.content.Intent;
import android.view.View;

import com.nj.baijiayun.basic.utils.ClickUtils;
import com.nj.baijiayun.module_main.practise.bean.TestPagerListItemBean;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerHolder;

/**
 * A paper of an opened category opens its cover; while the category is locked a paper tells the
 * user to open the category first.
 */
class ExamDetailsItemClickListener implements BaseRecyclerAdapter.OnItemClickListener {
    private final ExamDetailsListActivity activity;

    ExamDetailsItemClickListener(ExamDetailsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseRecyclerHolder holder, int position, View view, Object item) {
        if (ClickUtils.isFastClick()) return;
        if (activity.examDetails.getExamInfo().getOpen_status() == 0) {
            activity.showToastMsg("请先开启本分类的试卷");
            return;
        }
        Intent intent = new Intent(activity, ExamAnswerReadyActivity.class);
        intent.putExtra("testpager", (TestPagerListItemBean) item);
        activity.startActivity(intent);
    }
}
