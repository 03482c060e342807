/*
 * Shows one course list under a row of tabs built from CourseTypes.TAB_NAMES. A tab's position
 * indexes CourseTypes.TAB_TYPES. Selecting a tab clears the list and asks SubjectListPresenter for
 * that type's courses, which come back through showSubjectList. initData makes the first selection
 * when none exists, and the bus event in initListener can switch tabs afterwards.
 */
package com.nj.baijiayun.module_main.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.nj.baijiayun.basic.utils.LiveDataBus;
import com.nj.baijiayun.module_common.base.BaseAppFragment;
import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.mvp.contract.SubjectListPresenter;
import com.nj.baijiayun.module_main.mvp.contract.SubjectListView;
import com.nj.baijiayun.module_public.bean.PublicCourseBean;
import com.nj.baijiayun.module_public.consts.CourseTypes;
import com.nj.baijiayun.processor.AdapterFactory;
import com.nj.baijiayun.refresh.recycleview.BaseMultipleTypeRvAdapter;

import java.util.List;

/**
 * Tab of MainActivity: the courses, one tab per course type. "select_course_type_tab" selects the
 * tab of the course type posted (the home page's open-course channel posts it).
 */
public class SelectCourseFragment extends BaseAppFragment<SubjectListPresenter> implements SubjectListView {
    private TabLayout tabs;
    private BaseMultipleTypeRvAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.main_fragment_select_course;
    }

    @Override
    protected void initView(View view) {
        tabs = view.findViewById(R.id.main_course_tabs);
        for (String name : CourseTypes.TAB_NAMES) {
            // Passing false keeps TabLayout from auto-selecting the first tab added, so no
            // selection happens before the listener exists. initData makes the first selection.
            tabs.addTab(tabs.newTab().setText(name), false);
        }
        RecyclerView rv = view.findViewById(R.id.main_course_rv);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = AdapterFactory.create(getContext());
        rv.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Clearing first keeps the previous type's courses from showing while the new type
                // loads.
                adapter.clear();
                // The position indexes TAB_TYPES, so that array needs an entry for every name in
                // TAB_NAMES, in the same order.
                mPresenter.getCourseList(CourseTypes.TAB_TYPES[tab.getPosition()]);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            // Reselecting the current tab does not reload, so selecting an already-selected tab
            // from the bus changes nothing.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Observed with the view's lifecycle owner, so the observer is removed when the view is
        // destroyed.
        LiveDataBus.get().with("select_course_type_tab", Integer.class).observe(getViewLifecycleOwner(), type -> {
            for (int i = 0; i < CourseTypes.TAB_TYPES.length; i++) {
                // The null check skips a null posted value. Every index whose type matches is
                // selected in turn.
                if (type != null && CourseTypes.TAB_TYPES[i] == type) {
                    tabs.selectTab(tabs.getTabAt(i));
                }
            }
        });
    }

    @Override
    protected void initData() {
        // getSelectedTabPosition returns -1 when no tab is selected. Selecting tab 0 then fires
        // onTabSelected, which loads the first type. If a tab is already selected, nothing is
        // reloaded here.
        if (tabs.getSelectedTabPosition() < 0) {
            tabs.selectTab(tabs.getTabAt(0));
        }
    }

    /** The tabs stay usable: loading, an empty type or a failure only leave the list empty. */
    @Override
    public void showLoadView() {
    }

    @Override
    public void showNoDataView() {
    }

    @Override
    public void showErrorDataView() {
    }

    @Override
    public void showSubjectList(List<PublicCourseBean> list) {
        adapter.addAll(list, true);
    }
}
