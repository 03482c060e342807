package com.nj.baijiayun.module_main.practise.adapter;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.nj.baijiayun.module_main.bean.NewPractistCourseRecommendItemBean;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerHolder;

/**
 * A course that comes with a privilege opens the course's details.
 */
class CourseItemClickListener implements BaseRecyclerAdapter.OnItemClickListener<Object> {
    private final VipDetailsItemHolder holder;

    CourseItemClickListener(VipDetailsItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onItemClick(BaseRecyclerHolder itemHolder, int position, View view, Object item) {
        NewPractistCourseRecommendItemBean course = (NewPractistCourseRecommendItemBean) item;
        ARouter.getInstance().build("/course/detail")
                .withLong("courseId", course.getId())
                .navigation(holder.getContext());
    }
}
