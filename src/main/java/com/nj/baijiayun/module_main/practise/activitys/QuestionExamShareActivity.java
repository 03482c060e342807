/*
 * Runs an invite-to-unlock flow for a question bank (type 1) or an exam paper (type 2) identified
 * by id. initData asks the presenter to create a share. setShareID stores the returned share id
 * and requests the details. setShowView then fills the name, description, remaining invite count
 * and helper list. The open button unlocks only once enough helpers have joined, ending in
 * showOpenDialog; the share button passes the stored share text to ShareHelper. Both button
 * handlers read the details object that setShowView stores.
 */
package com.nj.baijiayun.module_main.practise.activitys;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.nj.baijiayun.basic.utils.ClickUtils;
import com.nj.baijiayun.module_common.base.BaseAppActivity;
import com.nj.baijiayun.module_common.helper.ToolbarUtils;
import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.helper.DialogHelper;
import com.nj.baijiayun.module_main.ui.mvp.contract.QuestionExamSharePresenter;
import com.nj.baijiayun.module_main.ui.mvp.contract.QuestionExamShareView;
import com.nj.baijiayun.module_main.practise.bean.QuestionExamShareDetailsBean;
import com.nj.baijiayun.module_public.helper.share_login.ShareInfo;
import com.nj.baijiayun.module_public.helper.share_login.ShareHelper;
import com.nj.baijiayun.processor.AdapterFactory;
import com.nj.baijiayun.refresh.recycleview.BaseMultipleTypeRvAdapter;

public class QuestionExamShareActivity extends BaseAppActivity<QuestionExamSharePresenter> implements QuestionExamShareView {
    /**
     * 1 selects the question-bank title and 2 the exam title. Any other value leaves the toolbar
     * title unchanged.
     */
    int type;
    long id;

    private TextView tvName;
    private TextView tvContent;
    private TextView tvInvitationNum;
    private TextView tvOpen;
    private RecyclerView rvList;
    private TextView tvShare;

    private BaseMultipleTypeRvAdapter oRvAdapter;
    private QuestionExamShareDetailsBean questionExamShareDetailsBean;
    /**
     * Assigned by setShareID from the create-share result, and sent with openShare.
     */
    long shareId;

    @Override
    protected void initView(Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);
        if (type == 1) {
            ToolbarUtils.setTitle(getToolBar(), "分享题库");
        } else if (type == 2) {
            ToolbarUtils.setTitle(getToolBar(), "分享试卷");
        }

        tvName = findViewById(R.id.tv_name);
        tvContent = findViewById(R.id.tv_content);
        tvInvitationNum = findViewById(R.id.tv_invitation_num);
        tvOpen = findViewById(R.id.tv_open);
        rvList = findViewById(R.id.rv_list);

        oRvAdapter = AdapterFactory.createAdapter(getActivity());
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvList.setAdapter(oRvAdapter);
        tvShare = findViewById(R.id.tv_share);
    }

    @Override
    protected void initListener() {
        tvOpen.setOnClickListener(v -> {
            // Unlocks once the helper count reaches the limit. With a limit of 3, a count of 3
            // opens the item and a count of 2 shows the toast.
            if (questionExamShareDetailsBean.getShare_data().getHave_limit() >= questionExamShareDetailsBean.getShare_data().getLimit()) {
                showLoadV();
                mPresenter.openShare(shareId);
            } else {
                showToastMsg("助力人数还未达到要求哦，快去邀请好友助力吧。");
            }

        });

        tvShare.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) return;
            ShareInfo shareInfo = new ShareInfo(
                    questionExamShareDetailsBean.getShareTitle(),
                    questionExamShareDetailsBean.getShareContent(),
                    questionExamShareDetailsBean.getShareImg(),
                    questionExamShareDetailsBean.getShareUrl());
            ExamShareCallback callback = new ExamShareCallback(this, this, shareInfo);
            ShareHelper.getInstance().share(this, shareInfo, callback, false);
        });

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // setShowView replaces this loading view with content, and showDataErrorView replaces it
        // with the no-data view.
        showLoadView();
        mPresenter.createShare(type, id);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_activity_question_exam_share;
    }

    @Override
    public void setShowView(QuestionExamShareDetailsBean data) {
        showContentView();
        this.questionExamShareDetailsBean = data;
        tvName.setText(data.getInfo().getName());

        // Type 2 uses the exam wording; anything else, including 1, uses the question-bank
        // wording. Both format the profession name and the question count.
        if (type == 2) {
            tvContent.setText(getResources().getString(R.string.main_question_exam_share_content_exam,
                    data.getInfo().getProfessionName(), String.valueOf(data.getInfo().getQuestionCount())));

        } else {
            tvContent.setText(getResources().getString(R.string.main_question_exam_share_content,
                    data.getInfo().getProfessionName(), String.valueOf(data.getInfo().getQuestionCount())));

        }

        // Remaining invites equal limit minus helpers, so a limit of 5 with 2 helpers shows 3. The
        // formatted string is rendered through Html.fromHtml.
        int num = data.getShare_data().getLimit() - data.getShare_data().getHave_limit();
        tvInvitationNum.setText(Html.fromHtml(getResources().getString(R.string.main_invitation_conditions, String.valueOf(num))));
        // A null helper list leaves the adapter untouched.
        if (data.getHelpList() != null) {
            oRvAdapter.addAll(data.getHelpList(), true);
        }
    }

    @Override
    public void setShareID(long shareid) {
        this.shareId = shareid;
        // Chains the details request straight after share creation, so setShowView follows it.
        mPresenter.getShareDetails(shareId, 2);
    }

    @Override
    public void showOpenDialog() {
        String showText = "";
        if (type == 2) {
            showText = "恭喜你！成功开启本试卷！";
        } else {
            showText = "恭喜你！成功开启本题库！";
        }
        DialogHelper.createTipDialog(getActivity())
                .setContentText(showText).setOnConfirmListener(new OpenExamListener(this)).show();

    }

    @Override
    public void showDataErrorView() {
        //关闭加载页面
        showNoDataView();
    }
}
