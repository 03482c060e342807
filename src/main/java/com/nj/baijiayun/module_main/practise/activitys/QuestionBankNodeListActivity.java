/*
 * Lists the sections of one chapter in a question bank and sends a tapped section either to
 * practice or to its result page. The bank id, chapter id, chapter name and progress counts come
 * from route extras, injected at the start of initView, so the title and the "done/total" line
 * depend on that step running first. The section list is requested in onResume each time the
 * screen returns, and again after a login. A tap asks the presenter for an answer sheet id.
 * setAnswerSheetID then chooses the destination from the tapped section's progress.
 */
package com.nj.baijiayun.module_main.practise.activitys;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.nj.baijiayun.basic.utils.ClickUtils;
import com.nj.baijiayun.basic.utils.LiveDataBus;
import com.nj.baijiayun.module_common.base.BaseAppActivity;
import com.nj.baijiayun.module_common.helper.ToolbarUtils;
import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.helper.ProfessionManager;
import com.nj.baijiayun.module_main.mvp.contract.practise.QuestionBankNodeListPresenter;
import com.nj.baijiayun.module_main.mvp.contract.practise.QuestionBankNodeListView;
import com.nj.baijiayun.module_main.practise.bean.QuestionBankNodeItem;
import com.nj.baijiayun.processor.AdapterFactory;
import com.nj.baijiayun.refresh.recycleview.BaseMultipleTypeRvAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 每章的小节列表
 */
public class QuestionBankNodeListActivity extends BaseAppActivity<QuestionBankNodeListPresenter> implements QuestionBankNodeListView {

    /**
     * These fields are filled from route extras by inject and kept package-private so the injector
     * in this package can write them.
     */
    int chapterAccomplishCount;
    int chapterAllCount;
    long chapterId;
    String chapterName;
    long questionBankId;
    private BaseMultipleTypeRvAdapter adapter;
    private RecyclerView recyclerView;
    private TextView progressView;

    @Override
    protected void initView(Bundle savedInstanceState) {

        // This must run before the title and progress text below are built; otherwise they would
        // show the defaults, a null name and 0/0.
        ARouter.getInstance().inject(QuestionBankNodeListActivity.this);

        ToolbarUtils.setTitle(getToolBar(), chapterName + "题库");
        progressView = findViewById(R.id.tv_procress);
        recyclerView = findViewById(R.id.rv);
        adapter = AdapterFactory.create(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // For example, counts of 4 and 12 give "4/12", which is placed into the progress string
        // resource.
        String progressStr = chapterAccomplishCount + "/" + chapterAllCount;
        progressView.setText(getResources().getString(R.string.main_questionbank_sections_item_procress, progressStr));
    }

    @Override
    protected void registerListener() {
        LiveDataBus.get().with("next_knowledge", Boolean.class).observe(this, o -> {
            if (o) {
                loadData(null);
            }
        });
        LiveDataBus.get().with("login_status_change", Boolean.class)
                .observe(this, o -> {
                    // On a true login change, the loading view is shown and the section list is
                    // requested again; false and null are ignored.
                    if (o != null && o.booleanValue()) {
                        showLoadView();
                        mPresenter.getNodeList(chapterId, questionBankId);
                    }
                });
    }

    @Override
    protected int bindLayout() {
        return R.layout.main_activity_questionbank_sections_details;
    }

    @Override
    protected void onResume() {
        // Requesting here keeps each section's progress current after the user comes back from the
        // practice or result screens.
        super.onResume();
        //请求数据
        mPresenter.getNodeList(chapterId, questionBankId);
    }

    /**
     * The section list is requested in onResume instead.
     */
    @Override
    protected void loadData(Bundle savedInstanceState) {

    }


    @Override
    public void setAnswerSheetID(long AnswerSheetID, QuestionBankNodeItem item) {
        // A section whose accomplished count has reached its question count opens the result page;
        // otherwise practice resumes at current_index, set to the accomplished count. For example,
        // 10 of 10 opens the results, while 3 of 10 opens practice at index 3, the fourth question
        // counting from zero.
        if (item.getAccomplish_counts() >= item.getQuestion_count()) {
            Postcard request = ARouter.getInstance().build("/practise/question_bank_result");
            request.withLong("answer_sheet_id", AnswerSheetID);
            // The result route receives the answer sheet id together with the bank, chapter and
            // node ids of this section.
            request.withString("type", "question_bank");
            request.withLong("question_bank_id", questionBankId);
            request.withLong("chapter_id", chapterId);
            request.withLong("node_id", item.getNodeID());
            request.navigation();

        } else {
            Postcard request = ARouter.getInstance().build("/practise/question_bank_practise");
            request.withLong("question_bank_id", questionBankId);
            request.withLong("chapter_id", chapterId);
            request.withInt("current_index", item.getAccomplish_counts());
            request.withLong("node_id", item.getNodeID());
            request.withLong("answer_sheet_id", AnswerSheetID);
            request.withString("type", "question_bank");
            request.navigation();
        }
    }

    @Override
    public void setShowView(List<QuestionBankNodeItem> datas) {
        adapter.addAll(datas,true);
        adapter.setOnItemClickListener((holder, position, view, data) -> {
            if (ClickUtils.isFastClick()) return;
            QuestionBankNodeItem item = (QuestionBankNodeItem) data;
            // The request names the profession, bank, chapter and tapped node; the item is passed
            // along so setAnswerSheetID can read its progress.
            Map<String, Object> param = new HashMap<>();
            param.put("profession_id", ProfessionManager.getProfession().getId());
            param.put("type", "question_bank");
            param.put("question_bank_id", questionBankId);
            param.put("chapter_id", chapterId);
            param.put("node_id", item.getNodeID());
            mPresenter.getAnswerSheetId(param, item);
        });
    }
}
