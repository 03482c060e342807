/*
 * Binds a HomeSpecialColumnWrapperBean into a column card that shows the channel name, a course
 * count, a background and one accent color. A root click opens SubjectListActivity for the channel
 * of the model bound at the time of the click. A layout listener sizes main_view4 from the
 * measured height of subject1_layout. It does this once per holder, on the first layout pass that
 * gives subject1_layout a nonzero height.
 */
package com.nj.baijiayun.module_main.adapter.wx;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.SubjectListActivity;
import com.nj.baijiayun.module_main.bean.HomeSpecialColumnWrapperBean;
import com.nj.baijiayun.module_main.bean.wx.ChannelInfoBean;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerHolder;

public class HomeSpecialColumnHolder extends BaseRecyclerHolder<HomeSpecialColumnWrapperBean> {
    public HomeSpecialColumnHolder(ViewGroup itemView) {
        super(itemView);
        getConvertView().setOnClickListener(v -> {
            jumpToUrl(getClickModel().getHomeDataWrapperBean().getChannelInfo());
        });
        final View subject1Layout = getView(R.id.subject1_layout);
        subject1Layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //布局完成后根据高度调整 main_view4 的高度
                int height = subject1Layout.getHeight();
                // A zero height means layout has not finished, so the listener stays registered
                // and waits for a later pass.
                if (height > 0) {
                    subject1Layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // 35dp is converted to pixels with the screen density and subtracted. For
                    // example, a 300px layout at density 2 gives 300 - 70 = 230px, and the int
                    // cast drops any fraction.
                    int viewHeight = (int) (height - 35 * getContext().getResources().getDisplayMetrics().density);
                    ViewGroup.LayoutParams layoutParams = getView(R.id.main_view4).getLayoutParams();
                    layoutParams.height = viewHeight;
                    getView(R.id.main_view4).setLayoutParams(layoutParams);
                }
            }
        });
    }

    /** Opens the column's course list (a column is a subject: its id and name). */
    private void jumpToUrl(ChannelInfoBean channel) {
        getContext().startActivity(new Intent(getContext(), SubjectListActivity.class)
                .putExtra("subject_id", channel.getId())
                .putExtra("title", channel.getName()));
    }

    @Override
    public int bindLayout() {
        return R.layout.main_item_special_column;
    }

    @Override
    public void bindData(HomeSpecialColumnWrapperBean homeSpecialColumnWrapperBean, int position, BaseRecyclerAdapter adapter) {
        setText(R.id.tv_name, homeSpecialColumnWrapperBean.getHomeDataWrapperBean().getChannelInfo().getName());
        // The count is the size of the wrapped course list, passed into the main_course_num
        // string.
        setText(R.id.tv_count, getContext().getString(R.string.main_course_num, homeSpecialColumnWrapperBean.getHomeDataWrapperBean().getList().size()));
        setBackgroundRes(R.id.subject1_layout, homeSpecialColumnWrapperBean.getBgDrawable());
        // getTvColor holds a color resource id, which is resolved here and used for both texts and
        // for the main_view4 background.
        setTextColor(R.id.tv_name, getContext().getResources().getColor(homeSpecialColumnWrapperBean.getTvColor()));
        setBackgroundColor(R.id.main_view4, getContext().getResources().getColor(homeSpecialColumnWrapperBean.getTvColor()));
        setTextColor(R.id.tv_count, getContext().getResources().getColor(homeSpecialColumnWrapperBean.getTvColor()));
    }

    @Override
    public boolean isNeedClickRootItemViewInHolder() {
        return true;
    }
}
