/*
 * Lets the user tick nodes under chapters of question banks to choose a practice range, then
 * starts a practice sheet for it. loadData asks the presenter for the module list of the injected
 * type, and setShowView fills the adapter. The submit button gathers every selected node into
 * postBean and calls submitModules. On success, goToAnswerSheet opens "/practise/answer_details"
 * with type, the new sheet id, answerTimes and postBean, then finishes this screen. postBean is
 * the state shared between submitting and navigating, and a loading dialog stays open in between.
 */
package com.nj.baijiayun.module_main.practise.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.nj.baijiayun.basic.utils.ClickUtils;
import com.nj.baijiayun.module_common.base.BaseAppActivity;
import com.nj.baijiayun.module_common.helper.ToolbarUtils;
import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.mvp.practise.contract.OptionalModuleSelectPresenter;
import com.nj.baijiayun.module_main.mvp.practise.contract.OptionalModuleSelectView;
import com.nj.baijiayun.module_main.practise.bean.OptionalModulePostBean;
import com.nj.baijiayun.module_main.practise.bean.OptionalModuleSelectItemBean;
import com.nj.baijiayun.module_main.practise.bean.OptionalModuleSelectNodeBean;
import com.nj.baijiayun.processor.AdapterFactory;
import com.nj.baijiayun.refresh.recycleview.BaseMultipleTypeRvAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class OptionalModuleSelectActivity extends BaseAppActivity<OptionalModuleSelectPresenter> implements OptionalModuleSelectView {

    private RecyclerView recyclerView;
    private BaseMultipleTypeRvAdapter adapter;
    private TextView submitView;
    /**
     * Both fields are written by ARouter injection from "type" and "answer_times". They are only
     * passed on: to the presenter and to the answer page.
     */
    String type;
    int answerTimes;
    /**
     * Refilled on each submit and then forwarded as the "optional_module" parcelable, so the
     * answer page gets the same range that was submitted.
     */
    OptionalModulePostBean postBean = new OptionalModulePostBean();

    @Override
    protected void initView(Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);
        ToolbarUtils.setTitle(getToolBar(), "选择练习范围");
        adapter = AdapterFactory.create(getActivity());
        recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        submitView = findViewById(R.id.tv_submit);
    }

    @Override
    protected void initListener() {
        submitView.setOnClickListener(v -> {
            // A tap that ClickUtils.isFastClick flags sends nothing, which keeps a quick double
            // tap from submitting twice.
            if (ClickUtils.isFastClick()) {
                return;
            }
            // Unchecked cast. The loop reads each item as an OptionalModuleSelectItemBean, so any
            // other item type in the adapter would throw ClassCastException there.
            List<OptionalModuleSelectItemBean> beans = (List<OptionalModuleSelectItemBean>)
                    adapter.getItems();
            // Sets remove duplicates. For example, two ticked nodes in one chapter give two node
            // ids but only one chapter id and one bank id. A chapter or bank appears only if at
            // least one of its nodes is ticked. The list order follows HashSet iteration, not the
            // order of ticking.
            Set<Long> question_bank_ids = new HashSet<>();
            Set<Long> chapter_ids = new HashSet<>();
            Set<Long> node_ids = new HashSet<>();
            for (OptionalModuleSelectItemBean item :
                    beans) {
                for (OptionalModuleSelectNodeBean node :
                        item.getNode_list()) {
                    if (node.isSelect()) {
                        node_ids.add(node.getNodeID());
                        chapter_ids.add(item.getChapter_info().getChapterID());
                        question_bank_ids.add(item.getQuestion_bank_id());
                    }
                }
            }
            // New lists are built on every submit, so ids from an earlier submit don't pile up.
            // With nothing ticked, all three lists are empty and still sent.
            postBean.question_bank_ids = new ArrayList<>(question_bank_ids);
            postBean.chapter_ids = new ArrayList<>(chapter_ids);
            postBean.node_ids = new ArrayList<>(node_ids);
            // The loading dialog is closed by goToAnswerSheet on success or by showErrorToast on
            // failure.
            showLoadV();
            mPresenter.submitModules(type, postBean);
        });
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        showLoadView();
        // type may be null here if the intent carried no "type" extra.
        mPresenter.getModuleList(type);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_activity_optional_module_select;
    }

    @Override
    public void goToAnswerSheet(Long answerSheetId) {
        closeLoadV();
        Postcard postcard = ARouter.getInstance().build("/practise/answer_details");
        postcard.withString("type", type);
        postcard.withLong("answersheet_id", answerSheetId);
        postcard.withInt("answer_times", answerTimes);
        postcard.withParcelable("optional_module", postBean);
        postcard.navigation();
        // Finishing removes this screen, so going back from the answer page skips the range
        // selection.
        finish();
    }

    @Override
    public void loadError() {
        showErrorDataView();
    }

    @Override
    public void setShowView(List<OptionalModuleSelectItemBean> optionalModuleBeans) {
        showContentView();
        adapter.addAll(optionalModuleBeans, true);
    }

    @Override
    public void showErrorToast(String msg) {
        closeLoadV();
        // A null or empty message only closes the dialog, with no toast.
        if (!TextUtils.isEmpty(msg)) {
            showToastMsg(msg);
        }
    }
}
