/*
 * Binds the header row of the practice page: an auto-playing banner and two tiles, one for daily
 * practice and one for the daily exam. The constructor sets the banner up once and installs a
 * click listener that reads the banner list from the banner's tag. bindData stores that list after
 * each non-empty load. initOther fills the tile counts and their routes on every bind.
 */
package com.nj.baijiayun.module_main.practise.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.nj.baijiayun.basic.utils.ClickUtils;
import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.bean.NewPractiseMainBean;
import com.nj.baijiayun.module_main.bean.PractiseBannerBean;
import com.nj.baijiayun.module_public.helper.JumpParams;
import com.nj.baijiayun.module_public.helper.NetworkGuard;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerHolder;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerClickListener;
import com.youth.banner.Transformer;

import java.util.List;

public class NewPractiseBannerHolder extends BaseRecyclerHolder<NewPractiseMainBean> {
    public NewPractiseBannerHolder(ViewGroup parent) {
        super(parent);
        final Banner banner = getView(R.id.banner);
        //item banner点击事件
        banner.setOnBannerClickListener((OnBannerClickListener) position -> {
            if (ClickUtils.isFastClick()) return;
            // The click position is treated as 1-based, so position 1 reads element 0 of the list
            // in the tag. The tag must already hold the list that bindData sets.
            PractiseBannerBean practiseBannerBean = (PractiseBannerBean) ((List) banner.getTag()).get(position - 1);
            JumpParams params = new JumpParams();
            params.setSrc(practiseBannerBean.getSrc());
            params.setType(practiseBannerBean.getType());
            // The bean's src and type go into JumpParams, and NetworkGuard.jump decides where they
            // lead.
            NetworkGuard.jump(params);
        });
        // These settings are applied once in the constructor: a DepthPage transition, auto-play
        // on, and a delay value of 2000 between pages. Rebinding does not repeat them.
        banner.setBannerStyle(0)
                .setImageLoader(new BannerImageLoader(this))
                .setBannerAnimation(Transformer.DepthPage)
                .isAutoPlay(true)
                .setIndicatorGravity(6)
                .setDelayTime(2000);
    }

    @Override
    public int bindLayout() {
        return R.layout.main_fragment_newpractise_center;
    }

    @Override
    public void bindData(NewPractiseMainBean data, int position, BaseRecyclerAdapter adapter) {
        final Banner banner = getView(R.id.banner);
        final View bannerContainer = getView(R.id.banner);
        // A null or empty banner list hides the banner and leaves any earlier tag in place.
        // Otherwise the images restart and the tag is refreshed for the click listener.
        if (data.getBanners() != null && data.getBanners().size() > 0) {
            banner.setImages(data.getBanners()).start();
            banner.setTag(data.getBanners());
            bannerContainer.setVisibility(View.VISIBLE);
        } else {
            bannerContainer.setVisibility(View.GONE);
        }
        initOther(data);
    }

    private void initOther(NewPractiseMainBean bean) {
        final TextView tvLianxi = getView(R.id.tv_exercisestotaldays);
        final TextView tvKaoshi = getView(R.id.tv_examtotaldays);
        // Both counts are turned into Strings before they fill their resource placeholders.
        tvLianxi.setText(getContext().getResources().getString(R.string.main_exercises_everyday_totaldays, String.valueOf(bean.getDaily_practice_total_day())));
        tvKaoshi.setText(getContext().getResources().getString(R.string.main_exam_totalnum, String.valueOf(bean.getDaily_exam_count())));
        final RelativeLayout layoutLianxi = getView(R.id.rl_lianxi);
        final RelativeLayout layoutKaoshi = getView(R.id.rl_kaoshi);
        // The practice tile checks the network guard before routing, while the exam tile only
        // checks for fast clicks.
        layoutLianxi.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) return;
            if (NetworkGuard.shouldIntercept())
                return;
            ARouter.getInstance().build("/practise/practise_everyday").navigation();
        });
        layoutKaoshi.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) return;
            ARouter.getInstance().build("/practise/daily_exam").navigation();
        });
    }
}
