/*
 * Hosts a horizontally scrolling list of recommended books inside a course detail row. The
 * constructor connects a RecyclerView to an adapter from AdapterFactory.createRecommendAdapter.
 * Each bindData call replaces that adapter's contents with the given books, after setting spacing
 * and side margins. The adapter is also reachable through a public field and a getter.
 */
package com.nj.baijiayun.module_course.adapter.course_detail_holder;

import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nj.baijiayun.basic.utils.DensityUtils;
import com.nj.baijiayun.module_course.R;
import com.nj.baijiayun.module_public.bean.PublicCourseDetailBean;
import com.nj.baijiayun.processor.AdapterFactory;
import com.nj.baijiayun.refresh.recycleview.BaseMultipleTypeRvAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerHolder;
import com.nj.baijiayun.refresh.recycleview.SpaceItemDecoration;

import java.util.List;

/**
 * 描述： 课程详情推荐图书列表
 */
public class DetailBooKRecommendHolder extends BaseRecyclerHolder<List<PublicCourseDetailBean.BookBean>> {
    public final BaseMultipleTypeRvAdapter outlineAdapter;

    public DetailBooKRecommendHolder(ViewGroup parent) {
        super(parent);
        RecyclerView rv = getView(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        outlineAdapter = AdapterFactory.createRecommendAdapter(getContext());
        rv.setAdapter(outlineAdapter);
        // Nested scrolling is turned off so the inner list does not take scroll handling away from
        // the enclosing detail list.
        rv.setNestedScrollingEnabled(false);
    }

    @Override
    public int bindLayout() {
        return R.layout.course_layout_detail_wx_book_list;
    }

    public BaseMultipleTypeRvAdapter getOutlineAdapter() {
        return outlineAdapter;
    }

    @Override
    public void bindData(List<PublicCourseDetailBean.BookBean> bookList, int position, BaseRecyclerAdapter adapter) {
        // A null or empty list returns early and leaves whatever the adapter showed before.
        if (bookList != null && bookList.size() > 0) {
            outlineAdapter.clear();
            RecyclerView rv = getView(R.id.rv);
            SpaceItemDecoration decoration = SpaceItemDecoration.create();
            decoration.setIncludeEdge(true);
            decoration.setShowDivider(false);
            decoration.setSpacing(24);
            // A new decoration is built on every bind but added only when the list has none, so
            // rebinding does not stack extra spacing.
            if (rv.getItemDecorationCount() == 0) {
                rv.addItemDecoration(decoration);
            }
            // The cast requires the list's parent to be a ConstraintLayout; 11 is converted by
            // DensityUtils.toPx before it is used as each side margin.
            ConstraintLayout.LayoutParams layoutParams = ((ConstraintLayout.LayoutParams) getView(R.id.rv).getLayoutParams());
            layoutParams.leftMargin = DensityUtils.toPx(11.0F);
            layoutParams.rightMargin = DensityUtils.toPx(11.0F);
            getView(R.id.rv).setLayoutParams(layoutParams);
            outlineAdapter.addAll(bookList, true);
        }
    }
}
