/*
 * Lists the courses usable with one coupon. initData asks SubjectListPresenter for the courses of
 * the coupon id taken from the arguments. The presenter answers through showSubjectList, which
 * hands the list to the multi-type adapter built in initView.
 */
package com.nj.baijiayun.module_main.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nj.baijiayun.module_common.base.BaseAppFragment;
import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.mvp.contract.SubjectListPresenter;
import com.nj.baijiayun.module_main.mvp.contract.SubjectListView;
import com.nj.baijiayun.module_public.bean.PublicCourseBean;
import com.nj.baijiayun.processor.AdapterFactory;
import com.nj.baijiayun.refresh.recycleview.BaseMultipleTypeRvAdapter;

import java.util.List;

/**
 * The courses that the coupon of the "couponId" argument can be used on.
 */
public class CouponCourseFragment extends BaseAppFragment<SubjectListPresenter> implements SubjectListView {
    private BaseMultipleTypeRvAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.main_fragment_course_list;
    }

    @Override
    protected void initView(View view) {
        RecyclerView rv = view.findViewById(R.id.main_course_rv);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = AdapterFactory.create(getContext());
        rv.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // With no arguments the id falls back to 0. A bundle without a "couponId" key also yields
        // 0, because Bundle.getInt defaults to 0.
        mPresenter.getCouponCourses(getArguments() == null ? 0 : getArguments().getInt("couponId"));
    }

    @Override
    public void showSubjectList(List<PublicCourseBean> list) {
        adapter.addAll(list, true);
    }
}
