/*
 * Handles a tap on a course listed under a privilege level by opening that course's detail page
 * through NetworkGuard. It builds the route with the same RouteUrls helper used for course
 * details.
 */
package com.nj.baijiayun.module_main.practise.adapter;

import android.view.View;

import com.nj.baijiayun.module_main.bean.NewPractistCourseRecommendItemBean;
import com.nj.baijiayun.module_public.consts.RouteUrls;
import com.nj.baijiayun.module_public.helper.NetworkGuard;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerHolder;

/**
 * A course that comes with a privilege opens the course's details, as every other course tap does.
 */
class CourseItemClickListener implements BaseRecyclerAdapter.OnItemClickListener<Object> {
    private final VipDetailsItemHolder holder;

    CourseItemClickListener(VipDetailsItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onItemClick(BaseRecyclerHolder itemHolder, int position, View view, Object item) {
        NewPractistCourseRecommendItemBean course = (NewPractistCourseRecommendItemBean) item;
        // Both arguments take the id narrowed to int: id 42 gives the detail route for 42 and 42,
        // while an id beyond the int range would wrap.
        NetworkGuard.openCourseDetail(RouteUrls.courseDetail((int) course.getId()), (int) course.getId());
    }
}
