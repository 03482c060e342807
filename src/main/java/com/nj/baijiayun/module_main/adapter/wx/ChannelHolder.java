/*
 * Binds a ChannelInfoBean into a section header with a title, plus a "more" link and an arrow that
 * can be hidden. Tapping either the link or the arrow calls jump. jump checks the channel kind in
 * a fixed order, then either routes to a list screen through NetworkGuard or posts to LiveDataBus
 * channels that switch the main tab.
 */
package com.nj.baijiayun.module_main.adapter.wx;

import android.view.ViewGroup;

import com.nj.baijiayun.basic.utils.LiveDataBus;
import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.bean.wx.ChannelInfoBean;
import com.nj.baijiayun.module_public.consts.CourseTypes;
import com.nj.baijiayun.module_public.consts.RouteUrls;
import com.nj.baijiayun.module_public.helper.NetworkGuard;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerHolder;

public class ChannelHolder extends BaseRecyclerHolder<ChannelInfoBean> {
    public ChannelHolder(ViewGroup itemView) {
        super(itemView);
        // Both listeners read the model at click time, so a recycled header jumps for the channel
        // it shows now.
        setOnClickListener(R.id.iv_right, v -> jump(getClickModel()));
        setOnClickListener(R.id.tv_more, v -> jump(getClickModel()));
    }

    /**
     * The first matching type wins, and a channel that matches none of the five checks does
     * nothing on tap.
     */
    private void jump(ChannelInfoBean data) {
        if (data.isBookType()) {
            NetworkGuard.jump(RouteUrls.bookList());
        } else if (data.isCourseType()) {
            LiveDataBus.get().with("main_tab_switch").postValue(1);
        } else if (data.isNewsType()) {
            NetworkGuard.jump(RouteUrls.newsList());
        } else if (data.isTeacherType()) {
            NetworkGuard.jump(RouteUrls.teacherList());
        } else if (data.isPublicOpenCourse()) {
            // Unlike the plain course case, this one also posts the public course type on
            // select_course_type_tab after switching to tab 1.
            LiveDataBus.get().with("main_tab_switch")
                    .postValue(1);
            LiveDataBus.get().with("select_course_type_tab")
                    .postValue(CourseTypes.publicCourseType());
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.main_item_channel;
    }

    @Override
    public void bindData(ChannelInfoBean data, int position, BaseRecyclerAdapter adapter) {
        setText(R.id.tv_title, data.getName());
        // The link and the arrow share one flag, so they are shown or hidden together.
        setVisible(R.id.tv_more, data.needShowMore());
        setVisible(R.id.iv_right, data.needShowMore());
    }

    @Override
    public boolean isNeedClickRootItemViewInHolder() {
        return true;
    }
}
