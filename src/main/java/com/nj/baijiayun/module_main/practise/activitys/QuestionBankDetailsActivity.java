/*
 * Shows a summary screen for the current profession's question banks: how many banks are opened,
 * the user's and overall question counts, the exercise total, the user's rank, a VIP label, and a
 * two-column grid of banks. initView binds the views and the grid adapter. registerListener wires
 * the back, VIP and ranking taps, plus two LiveDataBus events that re-run loadData. loadData asks
 * the presenter for the details, and setShowView fills every view from one
 * QuestionBankDetailsBean. The grid's own refresh and paging are turned off, so new data comes
 * only through loadData.
 */
package com.nj.baijiayun.module_main.practise.activitys;

import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.nj.baijiayun.basic.utils.ClickUtils;
import com.nj.baijiayun.basic.utils.LiveDataBus;
import com.nj.baijiayun.basic.utils.StatusBarUtil;
import com.nj.baijiayun.module_common.base.BaseAppActivity;
import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.helper.ProfessionManager;
import com.nj.baijiayun.module_main.mvp.contract.practise.QuestionBankDetailsPresenter;
import com.nj.baijiayun.module_main.mvp.contract.practise.QuestionBankDetailsView;
import com.nj.baijiayun.module_main.practise.bean.QuestionBankDetailsBean;
import com.nj.baijiayun.processor.AdapterFactory;
import com.nj.baijiayun.refresh.recycleview.BaseMultipleTypeRvAdapter;
import com.nj.baijiayun.refresh.smartrv.NxRefreshView;

/**
 * 全部题库
 */
public class QuestionBankDetailsActivity extends BaseAppActivity<QuestionBankDetailsPresenter> implements QuestionBankDetailsView {
    private LinearLayout backLayout;
    private TextView openNumView;
    private TextView myQuestionBankView;
    private TextView allQuestionBankView;
    private TextView totalView;
    private TextView rankView;
    private NxRefreshView refreshView;
    private BaseMultipleTypeRvAdapter adapter;
    private LinearLayout openVipLayout;
    private LinearLayout rankingLayout;
    private TextView vipNameView;

    @Override
    protected void initView(Bundle savedInstanceState) {
        hideToolBar();
        vipNameView = findViewById(R.id.tv_vipname);
        openVipLayout = findViewById(R.id.ll_openvip);
        backLayout = findViewById(R.id.ll_back);
        openNumView = findViewById(R.id.tv_open_num);
        myQuestionBankView = findViewById(R.id.tv_my_questionbank);
        allQuestionBankView = findViewById(R.id.tv_all_questionbank);
        // The typeface is created once from the app's assets and shared by the total and rank
        // numbers.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/dcb.ttf");
        totalView = findViewById(R.id.tv_total);
        totalView.setTypeface(typeface);
        rankView = findViewById(R.id.tv_rank);
        rankView.setTypeface(typeface);
        refreshView = findViewById(R.id.refreshLayout);
        // The adapter stays empty until setShowView hands it the banks.
        adapter = AdapterFactory.create(getActivity());
        // Two columns, so the banks are laid out two per row.
        refreshView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        refreshView.setAdapter(adapter);
        rankingLayout = findViewById(R.id.ll_ranking);
    }

    @Override
    protected void registerListener() {
        // Pull-to-refresh and load-more are off; the grid contents are replaced as a whole in
        // setShowView.
        refreshView.setRefreshEnable(false);
        refreshView.setLoadMoreEnable(false);
        backLayout.setOnClickListener(v -> finish());

        openVipLayout.setOnClickListener(v -> {
            // A tap that ClickUtils.isFastClick flags is ignored, so a quick double tap does not
            // open the page twice.
            if (ClickUtils.isFastClick()) return;
            Postcard request = ARouter.getInstance().build("/practise/vip_details");
            // The VIP page is keyed by the current profession's id, which is read when the user
            // taps rather than when the screen is built.
            request.withLong("profession_id", ProfessionManager.getProfession().getId());
            request.navigation();
        });
        rankingLayout.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) return;
            ARouter.getInstance()
                    .build("/practise/ranking")
                    .navigation();
        });

        // A purchase event with a non-negative value reloads the whole summary; the mPresenter
        // check avoids a request when no presenter is attached.
        LiveDataBus.get().with("course_has_buy_success_by_pay", Integer.class)
                .observe(this, o -> {
                    if (o != null && o >= 0 && mPresenter != null) {
                        loadData(null);
                    }
                });

        // Only a true login change reloads the summary; false and null are ignored.
        LiveDataBus.get().with("login_status_change", Boolean.class)
                .observe(this, o -> {
                    if (o != null && o.booleanValue()) {
                        loadData(null);
                    }
                });
    }

    @Override
    protected int bindLayout() {
        return R.layout.main_activity_allquestionbank;
    }

    @Override
    public void initAppStatusBar() {
        setTranslucentBar();
        StatusBarUtil.setStatusBarStyle(this);
    }

    @Override
    public void setShowView(QuestionBankDetailsBean bean) {
        // Builds the opened count as "opened/total"; for example, open_count 3 and bank_count 10
        // give "3/10", which is then placed into the opened-banks string resource.
        String openNum = bean.getOpen_count() + "/" + bean.getBank_count();
        openNumView.setText(getResources().getString(R.string.main_opened_questionbank, openNum));
        myQuestionBankView.setText(getResources().getString(R.string.main_myall_questionbank, String.valueOf(bean.getSelf_question_count())));
        allQuestionBankView.setText(getResources().getString(R.string.main_all_questionbank, String.valueOf(bean.getQuestion_count())));
        totalView.setText(String.valueOf(bean.getDo_exercise_count()));
        adapter.addAll(bean.getBanks(), true);
        rankView.setText(bean.getRank_info().getRank());
        // With no VIP info, the label falls back to the open-VIP prompt; otherwise it shows the
        // VIP name.
        if (bean.getmVipInfo() == null) {
            vipNameView.setText(getResources().getString(R.string.main_open_vip));
        } else {
            vipNameView.setText(bean.getmVipInfo().getmVipName());
        }

    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // "question_bank" is the same type tag that the section list and practice screens send;
        // the response comes back to this screen in setShowView.
        mPresenter.getQuestionBankDetails("question_bank");
    }
}
