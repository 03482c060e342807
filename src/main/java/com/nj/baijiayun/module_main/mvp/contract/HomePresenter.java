/*
 * Builds the home page from two requests joined with zip, so rows are laid out only once both the
 * channel page and the live list have arrived. The live list is put on the page response, and
 * buildRows turns that response into rows. The ad list is fetched only after the page is shown, so
 * a pop-up never appears over a failed page. Claiming a coupon uses the shared request path and
 * updates the coupon object the view passed in.
 */
package com.nj.baijiayun.module_main.mvp.contract;

import com.nj.baijiayun.lib_http.retrofit.RetrofitManager;
import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.api.MainApiService;
import com.nj.baijiayun.module_main.bean.BookBean;
import com.nj.baijiayun.module_main.bean.HomeAdBean;
import com.nj.baijiayun.module_main.bean.HomeSpecialColumnWrapperBean;
import com.nj.baijiayun.module_main.bean.res.HomePageResponse;
import com.nj.baijiayun.module_main.bean.wx.ChannelInfoBean;
import com.nj.baijiayun.module_main.bean.wx.HomeDataWrapperBean;
import com.nj.baijiayun.module_main.bean.wx.HomeLiveWrapperBean;
import com.nj.baijiayun.module_main.mvp.PractiseBasePresenter;
import com.nj.baijiayun.module_public.bean.PublicCourseBean;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The home page: the channels and the live courses are fetched together and laid out as rows;
 * then the first active pop-up recommendation is offered.
 */
public class HomePresenter extends PractiseBasePresenter<HomeView> {
    /**
     * Special columns take these backgrounds and colours in turn, by their order among special
     * columns; both arrays are indexed by the same counter.
     */
    private static final int[] COLUMN_BACKGROUNDS = {R.drawable.main_bg_special_column_1,
            R.drawable.main_bg_special_column_2, R.drawable.main_bg_special_column_3};
    private static final int[] COLUMN_COLORS = {R.color.main_special_column_1,
            R.color.main_special_column_2, R.color.main_special_column_3};

    private MainApiService mainApi() {
        return RetrofitManager.getInstance().getRetrofit().create(MainApiService.class);
    }

    public void getHomeData() {
        mView.showLoadView();
        // If either request errors, the whole zip errors and the error view is shown.
        addDisposable(Observable.zip(mainApi().getHomePage(professionId()), mainApi().getHomeLive(professionId()),
                (home, live) -> {
                    // Only the page response's success flag is checked below, so the live data is
                    // used even from a refused live request; null data just means no live row.
                    home.setLiveDataList(live.getData());
                    return home;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(home -> {
                    if (mView == null) {
                        return;
                    }
                    if (!home.isSuccess()) {
                        mView.showErrorDataView();
                        mView.showToastMsg(home.getMsg());
                        return;
                    }
                    mView.showContentView();
                    mView.showHomeData(buildRows(home));
                    // The ad request goes through the base path, so its failure closes loading and
                    // shows a toast without affecting the page.
                    getHomeAd();
                }, e -> {
                    if (mView != null) {
                        mView.showErrorDataView();
                    }
                }));
    }

    /** Rows of the page: the live list first, then the special columns, then each channel. */
    static List<Object> buildRows(HomePageResponse page) {
        List<Object> rows = new ArrayList<>();
        List<HomeDataWrapperBean> channels = page.getData();
        // A null or empty live list adds no row.
        if (page.getLiveDataList() != null && !page.getLiveDataList().isEmpty()) {
            rows.add(new HomeLiveWrapperBean(page.getLiveDataList()));
        }
        // With no channels the page holds at most the live row.
        if (channels == null) {
            return rows;
        }
        // Counts only special columns; for example, channels normal, special, special, special,
        // special get the styles 0, 1, 2, 0.
        int column = 0;
        for (HomeDataWrapperBean wrapper : channels) {
            ChannelInfoBean info = wrapper.getChannelInfo();
            if (info != null && info.isSpecialColumn()) {
                rows.add(new HomeSpecialColumnWrapperBean(wrapper, COLUMN_BACKGROUNDS[column % COLUMN_BACKGROUNDS.length],
                        COLUMN_COLORS[column % COLUMN_COLORS.length]));
                column++;
            }
        }
        // A second pass, so every special column comes before the first ordinary channel while
        // ordinary channels keep their server order.
        for (HomeDataWrapperBean wrapper : channels) {
            ChannelInfoBean info = wrapper.getChannelInfo();
            if (info == null || info.isSpecialColumn()) {
                continue;
            }
            // Each ordinary channel gives a header row followed by its items; a channel that is
            // neither book nor course type adds only the header.
            rows.add(info);
            if (info.isBookType()) {
                rows.addAll(wrapper.getList(BookBean.class));
            } else if (info.isCourseType() || info.isPublicOpenCourse()) {
                rows.addAll(wrapper.getList(PublicCourseBean.class));
            }
        }
        return rows;
    }

    private void getHomeAd() {
        request(mainApi().getHomeAd(), ads -> {
            if (ads == null) {
                return;
            }
            for (HomeAdBean ad : ads) {
                // Only the first ad with status 1 and a non-empty choose list is shown; later
                // matches are ignored, and with no match nothing is shown.
                if (ad.getStatus() == 1 && ad.getChoose() != null && !ad.getChoose().isEmpty()) {
                    mView.showAd(ad);
                    return;
                }
            }
        });
    }

    public void receiveCoupon(HomeAdBean.ChooseBean coupon) {
        request(mainApi().receiveCoupon(coupon.getId()), data -> {
            // Runs only after the server accepts the claim; on failure the coupon's state stays as
            // it was.
            coupon.setStates(0);
            mView.couponReceived(coupon);
        });
    }
}
