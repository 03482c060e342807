/*
 * Three entry points choose the request and share load, which shows the loading view and then
 * shows either the list, or an empty list together with the empty state. A refused or failed call
 * shows the error state after the base toast. Only the course-type list is limited to the saved
 * profession.
 */
package com.nj.baijiayun.module_main.mvp.contract;

import com.nj.baijiayun.lib_http.retrofit.RetrofitManager;
import com.nj.baijiayun.module_main.api.MainApiService;
import com.nj.baijiayun.module_main.bean.res.SubjectResponse;
import com.nj.baijiayun.module_main.mvp.PractiseBasePresenter;

import java.util.ArrayList;

import io.reactivex.Observable;

/**
 * Course lists: the courses of a subject, of a course type (the course tab) or that a coupon
 * applies to. An empty list shows the empty state.
 */
public class SubjectListPresenter extends PractiseBasePresenter<SubjectListView> {

    private MainApiService mainApi() {
        return RetrofitManager.getInstance().getRetrofit().create(MainApiService.class);
    }

    public void getSubjectList(int subjectId) {
        load(mainApi().getSubjectList(subjectId));
    }

    public void getCourseList(int courseType) {
        load(mainApi().getCourseList(courseType, professionId()));
    }

    public void getCouponCourses(int couponId) {
        load(mainApi().getCouponCourses(couponId));
    }

    private void load(Observable<SubjectResponse> call) {
        mView.showLoadView();
        request(call, bean -> {
            if (bean == null || bean.getList() == null || bean.getList().isEmpty()) {
                // The empty list is passed first, so items from an earlier load are cleared before
                // the empty state appears.
                mView.showSubjectList(new ArrayList<>());
                mView.showNoDataView();
            } else {
                mView.showContentView();
                mView.showSubjectList(bean.getList());
            }
        }, () -> mView.showErrorDataView());
    }
}
