/*
 * Shows the score screen for a submitted answer sheet: accuracy, error and right counts, a tip
 * line, and a six-column grid of per-question results. initView injects the launch extras, and the
 * type string decides which buttons appear and which share type code is sent. initData asks the
 * presenter for the result, which comes back through setShowView. The share and next-knowledge
 * clicks show a loading view that the presenter callbacks showShareDialog and goToNextKnowledge
 * close. goToNextKnowledge and resetQuestionBankSuccess both open the question-bank practice route
 * and then finish this screen.
 */
package com.nj.baijiayun.module_main.practise.activitys;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.nj.baijiayun.basic.utils.LiveDataBus;
import com.nj.baijiayun.basic.utils.ClickUtils;
import com.nj.baijiayun.basic.utils.StatusBarUtil;
import com.nj.baijiayun.module_common.base.BaseAppActivity;
import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.helper.DialogHelper;
import com.nj.baijiayun.module_main.helper.ProfessionManager;
import com.nj.baijiayun.module_main.ui.mvp.contract.QuestionBankResultPresenter;
import com.nj.baijiayun.module_main.ui.mvp.contract.QuestionBankResultView;
import com.nj.baijiayun.module_main.practise.bean.HistoryQuestionBean;
import com.nj.baijiayun.module_main.practise.bean.NextKnowledgeBean;
import com.nj.baijiayun.module_main.practise.bean.PractiseShareBean;
import com.nj.baijiayun.module_main.practise.bean.PractiseShareContentBean;
import com.nj.baijiayun.module_public.helper.share_login.ShareInfo;
import com.nj.baijiayun.module_public.helper.share_login.ShareHelper;
import com.nj.baijiayun.processor.AdapterFactory;
import com.nj.baijiayun.refresh.recycleview.BaseMultipleTypeRvAdapter;

import java.util.HashMap;
import java.util.Map;

public class QuestionBankResultActivity extends BaseAppActivity<QuestionBankResultPresenter> implements QuestionBankResultView {
    /**
     * answerSheetId, type, questionBankId, chapterId and nodeId are filled from launch extras by
     * ARouter.inject in initView. type must be non-null there, because it is compared with equals
     * straight away.
     */
    long answerSheetId;
    String type;
    long questionBankId;
    long chapterId;
    long nodeId;
    private TextView tvPoint;
    private TextView tvAccuracy;
    private TextView tvTime;
    private TextView tvTips;

    private BaseMultipleTypeRvAdapter oRvAdapter;
    private RecyclerView oRv;
    private ImageView ivShare;

    private TextView tvAgain;
    private TextView tvNextNode;
    private TextView tvCheck;

    private LinearLayout llBack;
    //分享接口使用的类型，由练习类型决定
    private int resultType;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Must run before anything reads type, since every branch below depends on it.
        ARouter.getInstance().inject(this);
        hideToolBar();
        ivShare = findViewById(R.id.iv_share);

        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/dcb.ttf");
        tvPoint = findViewById(R.id.tv_point);
        tvPoint.setTypeface(typeface);
        llBack = findViewById(R.id.ll_back);

        tvAccuracy = findViewById(R.id.tv_accuracy);
        tvTime = findViewById(R.id.tv_time);
        tvTips = findViewById(R.id.tv_tips);

        oRv = findViewById(R.id.rv);
        oRvAdapter = AdapterFactory.createAdapter(getActivity());
        // Lays out six columns per row. With the default span of one per item, a 13-question sheet
        // fills two full rows plus one cell.
        oRv.setLayoutManager(new GridLayoutManager(getActivity(), 6));
        oRv.setAdapter(oRvAdapter);

        tvAgain = findViewById(R.id.tv_again);
        tvNextNode = findViewById(R.id.tv_next_node);
        tvCheck = findViewById(R.id.tv_check);

        // Error-book and favorites practice offer only the review button, so retry and next-node
        // are hidden.
        if (type.equals("error_record_practice") || type.equals("favorite_practice")) {
            tvCheck.setVisibility(View.VISIBLE);
            tvAgain.setVisibility(View.GONE);
            tvNextNode.setVisibility(View.GONE);
        }
        // Exam types hide retry but leave next-node as laid out.
        if (type.equals("all_exam") || type.equals("learn_exam")) {
            tvAgain.setVisibility(View.GONE);
        }

        // Maps the practice type to the share API code; for example, "exam" gives 5. Any unlisted
        // type hides the share icon and leaves resultType at 0.
        if (type.equals("quick_practice") || type.equals("errors_practice")
                || type.equals("optional_test")
                || type.equals("comprehensive_test")) {
            resultType = 2;
        } else if (type.equals("all_exam") || type.equals("learn_exam")) {
            resultType = 3;
        } else if (type.equals("question_bank")) {
            resultType = 4;
        } else if (type.equals("exam")) {
            resultType = 5;
        } else {
            ivShare.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {
        llBack.setOnClickListener(v -> finish());

        tvCheck.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) return;
            ARouter.getInstance().build("/practise/analysis")
                    .withString("type", type)
                    .withLong("answer_sheet_id", answerSheetId)
                    .navigation();
        });
        tvAgain.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) return;
            // Only question-bank practice offers a restart. For every other type the click does
            // nothing.
            if (type.equals("question_bank")) {
                //重新练习
                DialogHelper.createConfirmDialog(getActivity())
                        .setTitleText("确认重新练习")
                        .setContentText("重新开始将会清空当前做题记录，从第一题开始训练，是否重新开始？")
                        .setOnConfirmListener(new RestartPracticeListener(this)).show();
            }
        });
        ivShare.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) return;
            //分享
            Map<String, Object> dataMap = new HashMap<>();
            dataMap.put("type", resultType);
            dataMap.put("answer_sheet_id", answerSheetId);
            // showShareDialog closes this loading view when the share data arrives.
            showLoadV();
            mPresenter.getShareInfo(dataMap);
        });
        tvNextNode.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) return;
            //下一个知识点
            Map<String, Object> params = new HashMap<>();
            params.put("profession_id", ProfessionManager.getProfession().getId());
            params.put("type", "question_bank");
            params.put("answer_sheet_id", answerSheetId);
            // The request goes out before the loading view is shown, and goToNextKnowledge closes
            // that view.
            mPresenter.getNextKnowledge(params);
            showLoadV();
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mPresenter.getAnswerResult(type, answerSheetId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_activity_question_bank_result;
    }


    @Override
    public void initAppStatusBar() {
        setTranslucentBar();
        StatusBarUtil.setStatusBarStyle(this);
    }

    @Override
    public void goToNextKnowledge(NextKnowledgeBean bean, long answerSheetId) {
        closeLoadV();
        if (bean != null) {
            // Notifies "next_knowledge" observers first, then opens the next node. finish removes
            // this result screen from the back stack.
            LiveDataBus.get().with("next_knowledge").postValue(true);
            ARouter.getInstance().build("/practise/question_bank_practise")
                    .withLong("question_bank_id", bean.getQuestion_bank_id())
                    .withLong("chapter_id", bean.getChapter_id())
                    .withLong("node_id", bean.getNode_id())
                    .withLong("answer_sheet_id", answerSheetId)
                    .withString("type", "question_bank")
                    .navigation();
            finish();
        } else {
            // A null bean means there is no further knowledge point, so the user only sees a toast
            // and stays here.
            showToastMsg("当前已经是最后一个知识点了！");
        }

    }

    @Override
    public void resetQuestionBankSuccess(long answerSheetId) {
        closeLoadV();

        ARouter.getInstance().build("/practise/question_bank_practise")
                .withLong("question_bank_id", questionBankId)
                .withLong("chapter_id", chapterId)
                .withLong("node_id", nodeId)
                .withLong("answer_sheet_id", answerSheetId)
                .withString("type", "question_bank")
                .navigation();
        finish();
    }

    @Override
    public void setShowView(HistoryQuestionBean bean) {
        // Accuracy goes to tvPoint with a percent sign, so 80 shows as "80%". tvAccuracy gets the
        // error count and tvTime the right count.
        tvPoint.setText(bean.getAnswer_sheet().getAccuracy() + "%");
        tvAccuracy.setText(bean.getAnswer_sheet().getErrors() + "");
        tvTime.setText(bean.getAnswer_sheet().getRights() + "");
        // Any error selects the keep-going tip, and zero errors selects the mastered tip.
        if (bean.getAnswer_sheet().getErrors() > 0) {
            tvTips.setText("知识点还没有完全掌握哦，加油！");
        } else {
            tvTips.setText("你已经掌握了本节知识点，太棒啦！");
        }
        oRvAdapter.addAll(bean.getList(), true);
        // The item click listener is set again on every result load.
        oRvAdapter.setOnItemClickListener(new QuestionItemClickListener(this));
    }

    @Override
    public void showShareDialog(PractiseShareBean shareBean) {
        closeLoadV();
        PractiseShareContentBean content = shareBean.getContent();
        // Builds the share payload from the server content in title, detail, cover image, URL
        // order.
        ShareInfo shareInfo = new ShareInfo(
                content.getTitle(),
                content.getDetail(),
                content.getCover_img(),
                content.getShare_url());
        ResultShareCallback callback = new ResultShareCallback(this, this, shareInfo);
        ShareHelper.getInstance().share(this, shareInfo, callback, false);
    }


}
