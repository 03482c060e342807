/*
 * Lists the papers in one exam category and, while the category is locked, shows a bar with the
 * way to unlock it. initData requests the details for examClassifyId. setShowView sets the toolbar
 * title, fills the adapter, stores the bean and writes the unlock condition according to
 * open_type. The bar's button either opens a purchase dialog or, for share-to-unlock, goes to the
 * share page. A successful payment or a login fetches everything again.
 */
package com.nj.baijiayun.module_main.practise.activitys;

import com.alibaba.android.arouter.facade.Postcard;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.nj.baijiayun.basic.utils.LiveDataBus;
import com.nj.baijiayun.module_common.base.BaseAppActivity;
import com.nj.baijiayun.module_common.helper.ToolbarUtils;
import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.helper.DialogHelper;
import com.nj.baijiayun.module_main.ui.mvp.contract.ExamDetailsListPresenter;
import com.nj.baijiayun.module_main.ui.mvp.contract.ExamDetailsListView;
import com.nj.baijiayun.module_main.utils.PriceFormatter;
import com.nj.baijiayun.module_main.practise.bean.ExamDetailsListBean;
import com.nj.baijiayun.processor.AdapterFactory;
import com.nj.baijiayun.refresh.recycleview.BaseMultipleTypeRvAdapter;
import com.nj.baijiayun.refresh.smartrv.NxRefreshView;

import com.alibaba.android.arouter.launcher.ARouter;

public class ExamDetailsListActivity extends BaseAppActivity<ExamDetailsListPresenter> implements ExamDetailsListView {

    /**
     * Both fields are filled by the generated injector. Only examClassifyId is used here; the
     * title comes from the loaded data.
     */
    long examClassifyId;
    String name;

    private NxRefreshView refreshView;
    private BaseMultipleTypeRvAdapter adapter;
    private ConstraintLayout shopVipLayout;
    private TextView conditionView;
    private TextView shopButton;
    /**
     * Set only by setShowView when the bean is non-null. The shop button handler reads it, and it
     * is only made visible after this field is assigned.
     */
    ExamDetailsListBean examDetails;

    @Override
    protected void initView(Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);
        adapter = AdapterFactory.create(getActivity());
        refreshView = findViewById(R.id.refreshLayout);
        refreshView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshView.setAdapter(adapter);
        shopVipLayout = findViewById(R.id.cl_shopvip);
        conditionView = findViewById(R.id.tv_condition);
        shopButton = findViewById(R.id.tv_shop);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        showLoadView();
        mPresenter.getExamDetails(examClassifyId);
    }

    @Override
    protected void initListener() {
        refreshView.setEnableRefresh(false);
        refreshView.setEnableLoadMore(false);
        // The dialog depends on open_type. Type 1 means the privilege level is too low, with a
        // confirm label meaning "go unlock". Type 2 asks to confirm paying the price. Type 3
        // offers payment instead of the privilege. Type 4 skips the dialog. Any other value shows
        // a dialog with empty title, message and confirm text.
        shopButton.setOnClickListener(view -> {
            String title = "特权提醒";
            String confirm = "购买";
            String purchaseMessage = "";
            if (examDetails.getExamInfo().getOpen_type() == 1) {
                purchaseMessage = "您当前的特权等级太低无法开启!";
                confirm = "去开启";
            } else if (examDetails.getExamInfo().getOpen_type() == 2) {
                // The price passes through PriceFormatter, and the category name is added to the
                // confirmation message.
                purchaseMessage = "确认消费¥" + PriceFormatter.format(examDetails.getExamInfo().getPrice()) + "开启" + examDetails.getExamInfo().getName() + "么？";
                title = "确认购买";
            } else if (examDetails.getExamInfo().getOpen_type() == 3) {
                purchaseMessage = "您当前的特权等级太低无法开启!是否消费¥" + PriceFormatter.format(examDetails.getExamInfo().getPrice()) + "购买";
            } else if (examDetails.getExamInfo().getOpen_type() == 4) {
                // opened by sharing: go to the share page instead of showing a dialog
                Postcard request = ARouter.getInstance().build("/practise/question_exam_share");
                // Type 2 and the category's own id are passed to the share page.
                request.withInt("type", 2);
                request.withLong("id", examDetails.getExamInfo().getId());
                request.navigation();
                return;
            } else {
                title = "";
                confirm = "";
            }
            DialogHelper.createCommonDialog(getActivity())
                    .setTitleText(title)
                    .setContentText(purchaseMessage)
                    .setConfirmText(confirm)
                    .setOnConfirmClickListener(new ExamPurchaseConfirmListener(this))
                    .show();
        });

        LiveDataBus.get().with("course_has_buy_success_by_pay", Integer.class).observe(this, integer -> {
            if (integer != null && integer >= 0 && mPresenter!=null) {
                // Unlike the lighter reload on the all-exams page, this re-runs initData, so the
                // full loading view returns.
                initData(null);
            }
        });

        LiveDataBus.get().with("login_status_change", Boolean.class).observe(this, aBoolean -> {
            if (aBoolean != null && aBoolean)
                initData(null);
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_activity_testpager_details;
    }

    @Override
    public void setShowView(ExamDetailsListBean bean) {
        showContentView();
        if (bean != null) {
            examDetails = bean;
            ToolbarUtils.setTitle(getToolBar(), bean.getExamInfo().getName());
            // A null or empty paper list shows the no-data view and leaves the unlock bar
            // untouched.
            if (bean.getList() != null && bean.getList().size() > 0) {
                adapter.addAll(bean.getList(), true);
                adapter.setOnItemClickListener(new ExamDetailsItemClickListener(this));
                // An open_status of 0 shows the unlock bar. Any other value hides it. An open_type
                // outside 1 to 4 leaves the condition text as it was.
                if (bean.getExamInfo().getOpen_status() == 0) {
                    shopVipLayout.setVisibility(View.VISIBLE);
                    if (bean.getExamInfo().getOpen_type() == 1)
                        conditionView.setText(bean.getExamInfo().getPrerogative_name() + "开启所有试卷");
                    else if (bean.getExamInfo().getOpen_type() == 2) {
                        conditionView.setText("消费¥" + PriceFormatter.format(bean.getExamInfo().getPrice()) + "开启所有试卷");
                    } else if (bean.getExamInfo().getOpen_type() == 3) {
                        conditionView.setText(bean.getExamInfo().getPrerogative_name() + "/消费" + PriceFormatter.format(bean.getExamInfo().getPrice()) + "开启所有试卷");
                    } else if (bean.getExamInfo().getOpen_type() == 4) {
                        conditionView.setText("需分享开启");
                        // Only the share case relabels the button. Other types keep whatever label
                        // it already has.
                        shopButton.setText("去分享");
                    }
                } else {
                    shopVipLayout.setVisibility(View.GONE);
                }
            }else showNoDataView();
        }else showNoDataView();

    }

}
