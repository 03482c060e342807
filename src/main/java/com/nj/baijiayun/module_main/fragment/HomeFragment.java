/*
 * Shows the home page as one RecyclerView list and pops up at most one recommendation dialog per
 * ad, chosen by the ad's type string. initData asks HomePresenter for the home data, and the
 * presenter calls back showHomeData with the built items and showAd with the ad. Receiving a
 * coupon runs the other way: a tap in the coupon dialog asks the presenter to receive it, and
 * couponReceived redraws that dialog's rows. couponAdapter is the only state shared between these
 * callbacks.
 */
package com.nj.baijiayun.module_main.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nj.baijiayun.module_common.base.BaseAppFragment;
import com.nj.baijiayun.module_common.widget.dialog.CouponRecommendListDialog;
import com.nj.baijiayun.module_common.widget.dialog.CourseRecommendListDialog;
import com.nj.baijiayun.module_common.widget.dialog.IntroductionDialog;
import com.nj.baijiayun.module_common.widget.dialog.NewsDialog;
import com.nj.baijiayun.module_main.CourseUsedByCouponActivity;
import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.adapter.BookRecommendAdapter;
import com.nj.baijiayun.module_main.adapter.CourseRecommendAdapter;
import com.nj.baijiayun.module_main.adapter.HomeRecommendCouponAdapter;
import com.nj.baijiayun.module_main.bean.HomeAdBean;
import com.nj.baijiayun.module_main.mvp.contract.HomePresenter;
import com.nj.baijiayun.module_main.mvp.contract.HomeView;
import com.nj.baijiayun.module_public.consts.RouteUrls;
import com.nj.baijiayun.module_public.helper.NetworkGuard;
import com.nj.baijiayun.processor.AdapterFactory;
import com.nj.baijiayun.refresh.recycleview.BaseMultipleTypeRvAdapter;

import java.util.List;

/**
 * Tab of MainActivity: the home page. Live courses, special columns and the channels (courses,
 * books, ...) in one list; once loaded, the first active recommendation pops up (coupons, courses,
 * books, news or a teacher).
 */
public class HomeFragment extends BaseAppFragment<HomePresenter> implements HomeView {
    private BaseMultipleTypeRvAdapter adapter;
    /**
     * Kept as a field because couponReceived must redraw the open coupon list in a later callback.
     * It stays null until a coupon ad has been shown.
     */
    private HomeRecommendCouponAdapter couponAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.main_fragment_home;
    }

    @Override
    protected void initView(View view) {
        RecyclerView rv = view.findViewById(R.id.main_home_rv);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = AdapterFactory.create(getContext());
        rv.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        mPresenter.getHomeData();
    }

    @Override
    public void showHomeData(List<Object> items) {
        // The whole list is handed over at once, and only an empty result switches to the no-data
        // view.
        adapter.addAll(items, true);
        if (items.isEmpty()) {
            showNoDataView();
        }
    }

    @Override
    public void showAd(HomeAdBean ad) {
        List<HomeAdBean.ChooseBean> choose = ad.getChoose();
        // A null type becomes "" because a switch on a null String throws NullPointerException. An
        // empty or unknown type falls to default and shows nothing.
        switch (ad.getType() == null ? "" : ad.getType()) {
            case "coupon":
                CouponRecommendListDialog couponDialog = new CouponRecommendListDialog(getContext());
                couponAdapter = new HomeRecommendCouponAdapter(getContext());
                couponAdapter.addAll(choose);
                // Type 3 asks the presenter to receive this coupon. Type 0 closes the dialog and
                // opens the courses usable with it. Any other type is ignored.
                couponAdapter.setReceviceClickListener((bean, position, type, holder) -> {
                    if (type == 3) {
                        mPresenter.receiveCoupon(bean);
                    } else if (type == 0) {
                        couponDialog.dismiss();
                        // The id goes as the "couponId" extra, the same key name
                        // CouponCourseFragment reads from its arguments.
                        startActivity(new Intent(getContext(), CourseUsedByCouponActivity.class)
                                .putExtra("couponId", bean.getId()));
                    }
                });
                couponDialog.getRecyclerView().setAdapter(couponAdapter);
                couponDialog.show();
                break;
            case "course":
                CourseRecommendListDialog courseDialog = new CourseRecommendListDialog(getContext());
                CourseRecommendAdapter courseAdapter = new CourseRecommendAdapter(getContext());
                courseAdapter.addAll(choose);
                courseDialog.getRecyclerView().setAdapter(courseAdapter);
                courseDialog.show();
                break;
            case "book":
                // Books reuse the course recommendation dialog, filled through a book adapter
                // instead.
                CourseRecommendListDialog bookDialog = new CourseRecommendListDialog(getContext());
                BookRecommendAdapter bookAdapter = new BookRecommendAdapter(getContext());
                bookAdapter.addAll(choose);
                bookDialog.getRecyclerView().setAdapter(bookAdapter);
                bookDialog.show();
                break;
            case "news":
                // News and teacher ads show only the first chosen item, so the choose list must
                // hold at least one item for these types.
                HomeAdBean.ChooseBean news = choose.get(0);
                NewsDialog newsDialog = new NewsDialog(getContext()).setContent(news.getInformation_title());
                newsDialog.setJumpListener(() -> NetworkGuard.jump(RouteUrls.newsList()));
                newsDialog.show();
                break;
            case "teacher":
                HomeAdBean.ChooseBean teacher = choose.get(0);
                IntroductionDialog introDialog = new IntroductionDialog(getContext())
                        .setName(teacher.getName())
                        .setHeadImage(teacher.getAvatar())
                        .setIntroduction(teacher.getTeacher_Info());
                introDialog.setJumpListener(() -> NetworkGuard.jump(RouteUrls.teacherList()));
                introDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void couponReceived(HomeAdBean.ChooseBean coupon) {
        // The toast always appears. The redraw needs couponAdapter, which is null if no coupon
        // dialog was ever shown. notifyDataSetChanged rebinds every row from the adapter's current
        // data.
        showToastMsg(getString(R.string.main_coupon_received));
        if (couponAdapter != null) {
            couponAdapter.notifyDataSetChanged();
        }
    }
}
