/*
 * Shows the ranking for one exam: the user's own time, accuracy, score and rank above a list of
 * everyone's ranks. initView injects examId from the intent and wires a linear RecyclerView to an
 * AdapterFactory adapter. loadData then shows the loading view and asks the presenter for that
 * exam's ranking. The presenter's answer arrives in setShowView, which swaps in the content view
 * and fills both parts. examId must already be injected by initView when loadData reads it.
 */
package com.nj.baijiayun.module_main.practise.activitys;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.nj.baijiayun.module_common.base.BaseAppActivity;
import com.nj.baijiayun.module_common.helper.ToolbarUtils;
import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.mvp.practise.contract.ExamRankPresenter;
import com.nj.baijiayun.module_main.mvp.practise.contract.ExamRankView;
import com.nj.baijiayun.module_main.utils.TimeFormatUtil;
import com.nj.baijiayun.module_main.practise.bean.ExamRankDetailsBean;
import com.nj.baijiayun.processor.AdapterFactory;
import com.nj.baijiayun.refresh.recycleview.BaseMultipleTypeRvAdapter;

public class ExamRankActivity extends BaseAppActivity<ExamRankPresenter> implements ExamRankView {

    private TextView todayNumText;
    private TextView correctNumText;
    private TextView errorNumText;
    private TextView rankingText;
    private TextView addStrText;
    private RecyclerView recyclerView;
    private BaseMultipleTypeRvAdapter adapter;
    /**
     * Package-private so ARouter injection can write it from the "exam_id" extra; it stays 0 when
     * the extra is missing.
     */
    long examId;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Has to come before loadData, because it is what sets examId.
        ARouter.getInstance().inject(this);
        ToolbarUtils.setTitle(getToolBar(), "排行榜");
        todayNumText = findViewById(R.id.tv_today_num);
        correctNumText = findViewById(R.id.tv_correctnum);
        errorNumText = findViewById(R.id.tv_error_num);
        rankingText = findViewById(R.id.tv_ranking);
        addStrText = findViewById(R.id.tv_add_str);
        recyclerView = findViewById(R.id.rv);
        adapter = AdapterFactory.create(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        showLoadView();
        // The result comes back through setShowView, which replaces the loading view with content.
        mPresenter.getExamRank(examId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_activity_exam_rank;
    }

    @Override
    public void setShowView(ExamRankDetailsBean bean) {
        showContentView();
        // Answer time is converted by TimeFormatUtil.formatDuration. Despite their names,
        // correctNumText gets the accuracy and errorNumText the score (labelled 得分数), each shown
        // with a Chinese label prefix.
        todayNumText.setText("答题用时：" + TimeFormatUtil.formatDuration(bean.getSelf().getAnswer_times()));
        correctNumText.setText("正确率：" + bean.getSelf().getAccuracy());
        errorNumText.setText("得分数：" + bean.getSelf().getScore());
        rankingText.setText(bean.getSelf().getRank());
        // The user's own figures come from getSelf, and the full list from getRanks goes to the
        // adapter.
        adapter.addAll(bean.getRanks(), true);
    }
}
