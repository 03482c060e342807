/*
 * Lists the professions passed in the launch Intent so the user can pick one. initView reads the
 * "professions" parcelable list and builds ProfessionAdapter over it, passing this activity in.
 * changeFinish is a SelectProfessionView callback. It saves the selected profession through
 * ProfessionManager, posts the profession's id as a string on the "change_profession" bus channel,
 * and closes the screen. selectedProfession must be set before changeFinish runs.
 */
package com.nj.baijiayun.module_main.practise.activitys;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nj.baijiayun.basic.utils.LiveDataBus;
import com.nj.baijiayun.module_common.base.BaseAppActivity;
import com.nj.baijiayun.module_common.helper.ToolbarUtils;
import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.bean.ProfessionsItemBean;
import com.nj.baijiayun.module_main.bean.SelectProfessionBean;
import com.nj.baijiayun.module_main.helper.ProfessionManager;
import com.nj.baijiayun.module_main.ui.mvp.contract.SelectProfessionPresenter;
import com.nj.baijiayun.module_main.ui.mvp.contract.SelectProfessionView;
import com.nj.baijiayun.module_main.widget.adapter.SelectAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectProfessionActivity extends BaseAppActivity<SelectProfessionPresenter> implements SelectProfessionView {

    private TextView tv_next;
    private RecyclerView rv;

    /**
     * Package-visible and not set in this class. changeFinish reads its id and name.
     */
    ProfessionsItemBean selectedProfession;
    private SelectAdapter<ProfessionsItemBean> adapter;
    private List<ProfessionsItemBean> professions = new ArrayList<>();

    private void initRecyclerView() {

        // The adapter wraps whatever list professions holds at this moment. That is why initView
        // replaces the list before calling this method.
        adapter = new ProfessionAdapter(this, this, R.layout.main_item_select_occupation, professions);

        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rv.setLayoutManager(manager);
        rv.setAdapter(adapter);

    }

    @Override
    public void changeFinish() {
        SelectProfessionBean bean = new SelectProfessionBean();
        bean.setId(selectedProfession.getId());
        bean.setName(selectedProfession.getName());
        ProfessionManager.saveProfession(bean);
        // The save happens before the post. Observers receive the id as text, so id 12 arrives as
        // "12".
        LiveDataBus.get().with("change_profession").postValue(String.valueOf(selectedProfession.getId()));
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_activity_select_occupation;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        if(getIntent()!=null) {
            // Replaces the empty default list. If the extra is absent, getParcelableArrayListExtra
            // returns null.
            professions = getIntent().getParcelableArrayListExtra("professions");
        }
        ToolbarUtils.setTitle(getToolBar(), "请选择您的职业类型");
        tv_next = findViewById(R.id.tv_next);
        rv = findViewById(R.id.rv);

        initRecyclerView();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {
    }
}
