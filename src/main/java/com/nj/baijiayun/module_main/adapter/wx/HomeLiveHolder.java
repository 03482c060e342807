/*
 * Binds a HomeLiveData into a live course card with a cover, title, teacher, time line and status
 * badge. The constructor sets one root click that opens the course detail for the model bound at
 * the time of the click. bindData picks the cover source by course type. It then derives the time
 * text, status text and badge background from the live-state checks, and shows the live icon only
 * while the course is in progress.
 */
package com.nj.baijiayun.module_main.adapter.wx;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.nj.baijiayun.imageloader.loader.ImageLoader;
import com.nj.baijiayun.module_common.utils.TimeFormatter;
import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.bean.wx.HomeLiveData;
import com.nj.baijiayun.module_public.consts.CourseTypes;
import com.nj.baijiayun.module_public.consts.RouteUrls;
import com.nj.baijiayun.module_public.helper.NetworkGuard;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerHolder;

import java.text.MessageFormat;

public class HomeLiveHolder extends BaseRecyclerHolder<HomeLiveData> {
    public HomeLiveHolder(ViewGroup itemView) {
        super(itemView);
        // The course id is passed twice: once to build the detail route and once on its own.
        getConvertView().setOnClickListener(v ->
                NetworkGuard.openCourseDetail(
                        RouteUrls.courseDetail(getClickModel().getCourseId()),
                        getClickModel().getCourseId()
                )
        );
    }

    @Override
    public int bindLayout() {
        return R.layout.main_item_public_open_course_v2;
    }

    @Override
    public void bindData(HomeLiveData homeLiveData, int position, BaseRecyclerAdapter adapter) {
        // Public courses show the first teacher's avatar as the cover, and other types show the
        // course cover image; both use a corner radius of 10.
        if(homeLiveData.getCourseType() == CourseTypes.publicCourseType()){
            // With no teachers, the cover is set to null so that a recycled card does not keep
            // another course's picture.
            if (homeLiveData.getTeachersList()!=null && homeLiveData.getTeachersList().size()>0){
                ImageLoader.with(getContext())
                        .load(homeLiveData.getTeachersList().get(0).getTeacherAvatar())
                        .roundCorner(10)
                        .into((ImageView) getView(R.id.iv_cover));
            } else {
                ((ImageView) getView(R.id.iv_cover)).setImageDrawable(null);
            }
        }else
        {
            ImageLoader.with(getContext())
                    .load(homeLiveData.getCoverImg())
                    .roundCorner(10)
                    .into((ImageView) getView(R.id.iv_cover));
        }
        setText(R.id.tv_title, homeLiveData.getTitle());
        // Only the first teacher is shown. Without teachers, tv_teacher is cleared.
        if (homeLiveData.getTeachersList()!=null && homeLiveData.getTeachersList().size()>0){
            setText(R.id.tv_teacher, MessageFormat.format("讲师：{0}", homeLiveData.getTeachersList().get(0).getTeacherName()));
        } else {
            setText(R.id.tv_teacher, "");
        }
        // 未开始
        if (homeLiveData.isLiveUnStart()) {
            // The not-started and in-progress states both show the start time, and the ended state
            // shows the end time, all in the MM.dd HH:mm pattern.
            setText(R.id.tv_time_new,
                    TimeFormatter.format(homeLiveData.getStartPlay(), "MM.dd HH:mm") + "开始直播");
            setText(R.id.tv_live_status, "未开始");
            setBackgroundRes(R.id.view_live_bg, R.drawable.main_shap_live_not_start);
        } else if (homeLiveData.isLiveEnd()) {
            setText(R.id.tv_time_new, TimeFormatter.format(homeLiveData.getEndPlay(), "MM.dd HH:mm") + "结束直播");
            setText(R.id.tv_live_status, "已结束");
            setBackgroundRes(R.id.view_live_bg, R.drawable.main_shap_live_end);
        } else if (homeLiveData.isLiveInProgress()) {
            setText(R.id.tv_time_new,
                    TimeFormatter.format(homeLiveData.getStartPlay(), "MM.dd HH:mm") + "开始直播");
            setText(R.id.tv_live_status, "直播中");
            setBackgroundRes(R.id.view_live_bg, R.drawable.main_shap_live);
        }
        // If none of the three state checks is true, the time, status and badge keep the values
        // from the card's previous bind, and the icon is hidden.
        setVisible(R.id.iv_live_icon, homeLiveData.isLiveInProgress());
    }

    @Override
    public boolean isNeedClickRootItemViewInHolder() {
        return true;
    }
}
