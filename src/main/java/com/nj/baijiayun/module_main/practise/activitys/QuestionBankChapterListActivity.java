/*
 * Lists the chapters of one question bank with a search box, and opens a chapter's node list on
 * tap. The presenter loads chapters by bank id and keyword and calls back setShowView. Loads start
 * on every onResume, on a search action, and when login status turns true. The last searched
 * keyword is kept, so reloads after a resume or a login repeat the current search instead of
 * showing the full list.
 */
package com.nj.baijiayun.module_main.practise.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.nj.baijiayun.basic.utils.LiveDataBus;
import com.nj.baijiayun.basic.utils.ClickUtils;
import com.nj.baijiayun.basic.utils.ToastUtil;
import com.nj.baijiayun.module_common.base.BaseAppActivity;
import com.nj.baijiayun.module_common.helper.ToolbarUtils;
import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.mvp.contract.practise.QuestionBankChapterListPresenter;
import com.nj.baijiayun.module_main.mvp.contract.practise.QuestionBankChapterListView;
import com.nj.baijiayun.module_main.practise.bean.QuestionBankChapterItemBean;
import com.nj.baijiayun.module_public.helper.NetworkGuard;
import com.nj.baijiayun.processor.AdapterFactory;
import com.nj.baijiayun.refresh.recycleview.BaseMultipleTypeRvAdapter;

import java.util.List;

/**
 * 章节列表
 */
public class QuestionBankChapterListActivity extends BaseAppActivity<QuestionBankChapterListPresenter>
        implements QuestionBankChapterListView {

    long questionBankId;

    private RecyclerView recyclerView;

    private BaseMultipleTypeRvAdapter adapter;

    private LinearLayout searchLayout;

    /**
     * 搜索框布局
     */
    EditText searchEdit;

    /**
     * Empty means no filter. It is set only by a search action and is sent with every later
     * reload.
     */
    String keyword = "";


    @Override
    protected int bindLayout() {
        return R.layout.main_activity_questionbank_sections_list;
    }

    /**
     * Presenter callback that replaces the list with the result; each non-empty result sets the
     * item click listener again.
     */
    @Override
    public void setShowView(List<QuestionBankChapterItemBean> dataBeans) {
        closeLoadV();
        showContentView();
        // An empty result clears the adapter, so rows from an earlier search do not stay on
        // screen.
        if (dataBeans.isEmpty()) {
            adapter.clear();
        } else {
            adapter.addAll(dataBeans, true);
            adapter.setOnItemClickListener((holder, position, view, data) -> {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // Taps are ignored while the network is unavailable.
                if (NetworkGuard.isNetworkUnavailable()) {
                    return;
                }
                QuestionBankChapterItemBean dataBean = (QuestionBankChapterItemBean) data;

                // The node list page gets the bank id plus the chapter's id, name, total question
                // count and finished count.
                Postcard request = ARouter.getInstance().build("/practise/question_bank/nodelist");
                request.withLong("questionbank_id", questionBankId);

                request.withLong("chapter_id", dataBean.getChapterID());
                request.withInt("chapter_all_count", dataBean.getQuestion_count());
                request.withInt("chapter_accomplish_count", dataBean.getAccomplish_counts());
                request.withString("chapter_name", dataBean.getChapterName());
                request.navigation();
            });
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);

        ToolbarUtils.setTitle(getToolBar(), "题库");
        searchLayout = findViewById(R.id.ll_search);
        recyclerView = findViewById(R.id.rv);
        adapter = AdapterFactory.create(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        searchEdit = findViewById(R.id.edit_search);

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Blank or whitespace-only input shows a toast and consumes the action without
                    // searching or changing keyword.
                    if (TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
                        ToastUtil.show(getActivity(), "请输入搜索内容");
                        return true;
                    }
                    // 搜索操作
                    showLoadView();
                    keyword = searchEdit.getText().toString().trim();
                    // The trimmed text is read again, so it matches the value just stored in
                    // keyword.
                    mPresenter.getChapterList(questionBankId, searchEdit.getText().toString().trim());
                    return true;
                }
                // Other editor actions are left to the default handling.
                return false;
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void registerListener() {
        LiveDataBus.get().with("login_status_change", Boolean.class).observe(this, (aBoolean) -> {
            // Null or false events are ignored; only a change to logged in reloads the list.
            if (aBoolean != null && aBoolean) {
                showLoadView();
                mPresenter.getChapterList(questionBankId, keyword);
            }
        });
    }

    @Override
    protected void onResume() {
        // initData is empty, so this does the first load. It reloads on every resume, so the list
        // is fetched again after returning from a chapter page.
        super.onResume();
        // 更新列表
        showLoadView();
        mPresenter.getChapterList(questionBankId, keyword);
    }
}
