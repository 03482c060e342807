/*
 * Shows the daily practice dashboard for the current profession: total days, total count, today's
 * count and a list of practice modules. loadData asks the presenter for the details, and
 * setDataView fills the counters and the list and wires item taps. A tap asks the presenter for
 * that module by type and list position. showModuleDialog shows the module, and the position
 * carries through to goToAnswerDetails, which reads the same list item to open the answer screen.
 * The share icon requests share data, which showShareDialog hands to ShareHelper.
 */
package com.nj.baijiayun.module_main.practise.activitys;

import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.nj.baijiayun.basic.utils.ClickUtils;
import com.nj.baijiayun.basic.utils.StatusBarUtil;
import com.nj.baijiayun.module_common.base.BaseAppActivity;
import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.bean.EveryDayPractiseItemBean;
import com.nj.baijiayun.module_main.helper.DialogHelper;
import com.nj.baijiayun.module_main.helper.ProfessionManager;
import com.nj.baijiayun.module_main.mvp.contract.practise.EveryDayPresenter;
import com.nj.baijiayun.module_main.mvp.contract.practise.EveryDayView;
import com.nj.baijiayun.module_main.practise.bean.DailyPractiseDetailsBean;
import com.nj.baijiayun.module_main.practise.bean.PractiseModuleBean;
import com.nj.baijiayun.module_main.practise.bean.PractiseShareBean;
import com.nj.baijiayun.module_main.practise.bean.PractiseShareContentBean;
import com.nj.baijiayun.module_public.helper.share_login.ShareHelper;
import com.nj.baijiayun.module_public.helper.share_login.ShareInfo;
import com.nj.baijiayun.processor.AdapterFactory;
import com.nj.baijiayun.refresh.recycleview.BaseMultipleTypeRvAdapter;

public class PractiseEveryDayActivity extends BaseAppActivity<EveryDayPresenter> implements EveryDayView {

    private LinearLayout errorDistributionLayout, backLayout;
    private ImageView shareIcon;

    private TextView totalDaysView, totalCountView, todayCountView;
    private RecyclerView recyclerView;
    private BaseMultipleTypeRvAdapter listAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_everyday_practise_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        hideToolBar();
        errorDistributionLayout = findViewById(R.id.ll_error_distribution);
        backLayout = findViewById(R.id.ll_back);
        backLayout.setOnClickListener(view -> finish());
        totalDaysView = findViewById(R.id.tv_totalpractise_num);
        // One asset font is loaded once and applied to all three counters.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/dcb.ttf");
        totalCountView = findViewById(R.id.tv_total_num);
        totalCountView.setTypeface(typeface);
        todayCountView = findViewById(R.id.tv_today_num);
        todayCountView.setTypeface(typeface);
        totalDaysView.setTypeface(typeface);
        recyclerView = findViewById(R.id.rv);
        listAdapter = AdapterFactory.createAdapter(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(listAdapter);
        shareIcon = findViewById(R.id.iv_share);
    }

    @Override
    protected void observeData() {
        errorDistributionLayout.setOnClickListener(view -> ARouter.getInstance().build("/pricatise/error_record_distribution").navigation());
        shareIcon.setOnClickListener(view -> {
            // The loading view stays until showShareDialog closes it.
            showLoadV();
            mPresenter.getShareInfo(1);
        });
    }

    @Override
    public boolean needMultipleStatus() {
        return false;
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // The profession id is cast to int for this request.
        mPresenter.getDailyPractiseDetails((int) ProfessionManager.getCurrentProfession().getId());
    }

    @Override
    public void initAppStatusBar() {
        setTranslucentBar();
        StatusBarUtil.initStatusBar(this);
    }

    /**
     * Fills the three counters and the list. The item click listener is set again on every call.
     */
    @Override
    public void setDataView(DailyPractiseDetailsBean bean) {
        totalDaysView.setText(String.valueOf(bean.getTotalDays()));
        totalCountView.setText(String.valueOf(bean.getTotalCount()));
        todayCountView.setText(String.valueOf(bean.getTodayCount()));
        listAdapter.addAll(bean.getDatas(), true);
        listAdapter.setOnItemClickListener((view, position, viewType, o) -> {
            if (ClickUtils.isFastClick()) return;
            // Items are cast to EveryDayPractiseItemBean, so every list entry must be of that
            // type. The list position goes to the presenter and comes back to showModuleDialog and
            // goToAnswerDetails.
            EveryDayPractiseItemBean item = (EveryDayPractiseItemBean) o;
            mPresenter.getPractiseModule(item.getType(), position);
            // The loading view is closed by whichever presenter callback follows.
            showLoadV();
        });
    }

    @Override
    public void showModuleDialog(PractiseModuleBean data, int pos) {
        closeLoadV();
        EveryDayPractiseItemBean item = data.getConfig();
        // A non-null last answer sheet marks the module as having a record, which the dialog
        // learns through setHasRecord.
        boolean hasAnswered = data.getLast_answer_sheet() != null; //是否有答题记录
        // The dialog shows the module name, question count, time and description. Its confirm goes
        // to ModuleDialogListener, which receives the item, the list position and the module data.
        DialogHelper.createModuleDialog(getActivity())
                .setTitle(item.getName()).setHasRecord(hasAnswered)
                .setQuestionNumber(String.valueOf(item.getQuestion_number())).setAnswerTimes(String.valueOf(item.getAnswer_times()))
                .setDescribe(item.getDescribe())
                .setOnConfirmListener(new ModuleDialogListener(this, item, pos, data)).show();
    }

    @Override
    public void showNoDataDialog() {
        closeLoadV();
        DialogHelper.createConfirmDialog(getActivity())
                .setContent("练习前先去题库刷刷题吧！").setTitle("提示")
                .setCancelText("取消")
                .setConfirmText("确认")
                .setOnConfirmListener(new DialogHelper.IPublishConfirm() {
                    @Override
                    public void onConfirm(String message) {
                        // Confirming keeps the screen open; any other button text finishes it.
                        if ("确认".equals(message)) {

                        } else {
                            finish();
                        }
                    }
                }).show();
    }

    @Override
    public void goToAnswerDetails(String practiseType, long sheetId, int position) { //继续练习
        closeLoadV();
        // position indexes the current adapter contents, so the list must be unchanged since the
        // tap.
        EveryDayPractiseItemBean item = (EveryDayPractiseItemBean) listAdapter.getItem(position);
        // answer_times is multiplied by 60 to fit the answer screen's seconds-based countdown,
        // e.g. 30 becomes 1800.
        ARouter.getInstance().build("/practise/answer_details")
                .withString("type", practiseType)
                .withLong("answersheet_id", sheetId)
                .withInt("answer_times", item.getAnswer_times() * 60)
                .navigation();
    }

    @Override
    public void showShareDialog(PractiseShareBean shareBean) {
        closeLoadV();
        PractiseShareContentBean shareContentBean = shareBean.getContent();
        // Builds the share payload from the content's title, detail, cover image and share URL.
        // ShareListener receives this activity twice along with that payload.
        ShareInfo shareInfo = new ShareInfo(shareContentBean.getTitle(), shareContentBean.getDetail(), shareContentBean.getCover_img(), shareContentBean.getShare_url());
        ShareListener shareListener = new ShareListener(this, this, shareInfo);
        ShareHelper.getInstance().share(this, shareInfo, shareListener, false);
    }
}
