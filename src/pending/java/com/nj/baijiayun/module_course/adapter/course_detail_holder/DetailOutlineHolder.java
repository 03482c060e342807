/*
 * Shows a course outline as a vertical nested list inside a course detail row, and scrolls it to
 * today's chapter when there is one. The constructor attaches an adapter from
 * AdapterFactory.createOutlineAdapter. bindData clears that adapter and either tags it or styles
 * the list, depending on the items. It then loads all the items and asks CourseListUtils whether
 * any chapter falls on today. findChapterInToday gives the scroll target by scanning chapters and
 * their sections with TimeFormatter.isWithinToday.
 */
package com.nj.baijiayun.module_course.adapter.course_detail_holder;

import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nj.baijiayun.basic.utils.DensityUtils;
import com.nj.baijiayun.module_common.utils.TimeFormatter;
import com.nj.baijiayun.module_course.R;
import com.nj.baijiayun.module_course.utils.CourseListUtils;
import com.nj.baijiayun.module_course.bean.wx.ChapterBean;
import com.nj.baijiayun.module_course.bean.wx.SectionBean;
import com.nj.baijiayun.module_public.bean.PublicCourseBean;
import com.nj.baijiayun.processor.AdapterFactory;
import com.nj.baijiayun.refresh.recycleview.BaseMultipleTypeRvAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerHolder;
import com.nj.baijiayun.refresh.recycleview.RecyclerScrollHelper;
import com.nj.baijiayun.refresh.recycleview.SpaceItemDecoration;

import java.util.List;

/**
 * 描述： 录播详情大纲
 */
public class DetailOutlineHolder extends BaseRecyclerHolder<List<Object>> {
    public final BaseMultipleTypeRvAdapter outlineAdapter;

    public DetailOutlineHolder(ViewGroup parent) {
        super(parent);
        RecyclerView rv = getView(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        outlineAdapter = AdapterFactory.createOutlineAdapter(getContext());
        rv.setAdapter(outlineAdapter);
        rv.setNestedScrollingEnabled(false);
    }

    @Override
    public int bindLayout() {
        return R.layout.course_layout_detail_wx_outline;
    }

    public BaseMultipleTypeRvAdapter getOutlineAdapter() {
        return outlineAdapter;
    }

    @Override
    public void bindData(List<Object> chapterBeanLists, int position, BaseRecyclerAdapter adapter) {
        // Null or empty input is ignored, so the previous outline stays on screen.
        if (chapterBeanLists != null && chapterBeanLists.size() > 0) {
            outlineAdapter.clear();
            // When CourseListUtils.isEmptyList reports the list empty, the adapter is tagged with
            // true instead of restyling the list; the items are still added below.
            if (CourseListUtils.isEmptyList(chapterBeanLists)) {
                outlineAdapter.setTag(true);
            } else {
                // Only the first element's type is checked. A list starting with a
                // PublicCourseBean gets spacing of 12 and side margins of 11 converted by
                // DensityUtils.toPx, and the decoration is added only if none exists.
                if (chapterBeanLists.get(0) instanceof PublicCourseBean) {
                    RecyclerView rv = getView(R.id.rv);
                    SpaceItemDecoration decoration = SpaceItemDecoration.create();
                    decoration.setIncludeEdge(true);
                    decoration.setShowDivider(false);
                    decoration.setSpacing(12);
                    if (rv.getItemDecorationCount() == 0) {
                        rv.addItemDecoration(decoration);
                    }
                    ConstraintLayout.LayoutParams layoutParams = ((ConstraintLayout.LayoutParams) getView(R.id.rv).getLayoutParams());
                    layoutParams.leftMargin = DensityUtils.toPx(11.0F);
                    layoutParams.rightMargin = DensityUtils.toPx(11.0F);
                    getView(R.id.rv).setLayoutParams(layoutParams);
                }
            }
            outlineAdapter.addAll(chapterBeanLists, true);
                int hasCheckPosition = 0;
                // The scroll happens after addAll, so the target index refers to the newly loaded
                // items.
                if (CourseListUtils.hasChapterToday(chapterBeanLists)) {
                    hasCheckPosition = findChapterInToday(chapterBeanLists);
                    RecyclerScrollHelper.scrollTo(outlineAdapter, hasCheckPosition);
                }

        }
    }

    /**
     * 获取当天要滚动到的位置
     */
    private int findChapterInToday(List<Object> chapterBeanLists) {
        // Returns the index of the first top-level ChapterBean that has any section within today,
        // or 0 if none match. For example, for [chapter A with no section today, chapter B with
        // one] it returns 1, the chapter's own position rather than the section's.
        for (int i = 0; i < chapterBeanLists.size(); i++) {
            if (chapterBeanLists.get(i) instanceof ChapterBean) {
                ChapterBean chapterBean = (ChapterBean) chapterBeanLists.get(i);
                for (int c = 0; c < chapterBean.getChild().size(); c++) {
                    // Every child of a chapter is cast to SectionBean, so chapters must hold only
                    // sections.
                    SectionBean sectionBean = (SectionBean) chapterBean.getChild().get(c);
                    if (TimeFormatter.isWithinToday(sectionBean.getTotalStartPlay(), sectionBean.getTotalEndPlay()))
                        return i;
                }
            }
        }
        return 0;
    }
}
