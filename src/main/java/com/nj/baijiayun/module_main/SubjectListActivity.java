/*
 * Lists the courses of one subject. initView reads the title and subject id from the intent and
 * attaches an adapter to the list. initData asks the presenter for that subject's courses. The
 * presenter returns them through showSubjectList, which hands them to the adapter.
 */
package com.nj.baijiayun.module_main;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nj.baijiayun.module_common.base.BaseAppActivity;
import com.nj.baijiayun.module_common.helper.ToolbarUtils;
import com.nj.baijiayun.module_main.mvp.contract.SubjectListPresenter;
import com.nj.baijiayun.module_main.mvp.contract.SubjectListView;
import com.nj.baijiayun.module_public.bean.PublicCourseBean;
import com.nj.baijiayun.processor.AdapterFactory;
import com.nj.baijiayun.refresh.recycleview.BaseMultipleTypeRvAdapter;

import java.util.List;

/**
 * Implements SubjectListView so the presenter can deliver the loaded courses back through
 * showSubjectList.
 */
public class SubjectListActivity extends BaseAppActivity<SubjectListPresenter> implements SubjectListView {


    private RecyclerView recyclerView;
    private String title;
    private BaseMultipleTypeRvAdapter adapter;
    private int subjectId;


    @Override
    protected void initView(Bundle savedInstanceState) {
        recyclerView = findViewById(R.id.rl_subject);
        title = getIntent().getStringExtra("title");
        // An intent without "subject_id" leaves -1 here, and that value is still passed to the
        // presenter in initData.
        subjectId = getIntent().getIntExtra("subject_id",-1);
        // The adapter comes from the generated AdapterFactory, which picks the item layouts for
        // the course beans.
        adapter = AdapterFactory.create(this);
        ToolbarUtils.setTitle(getToolBar(), title);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // initData relies on subjectId, so initView must have read it from the intent before this
        // call.
        mPresenter.getSubjectList(subjectId);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_activity_subject;
    }

    @Override
    public boolean needMultipleStatus() {
        return false;
    }

    @Override
    public void showSubjectList(List<PublicCourseBean> list) {
        // The delivered list is passed to the adapter's addAll.
        adapter.addAll(list);
    }
}
