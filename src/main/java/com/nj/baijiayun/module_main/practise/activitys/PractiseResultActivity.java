/*
 * Shows the outcome of one finished answer sheet: score, accuracy, finish time, time spent, a grid
 * of per-question results and, for formal exams, the user's rank. initView reads the injected
 * extras, so ARouter injection has to run before fields such as result or type are touched.
 * registerListener then wires navigation to the rank, analysis and answer details pages. Retry and
 * share go through the presenter, which calls back createAnswerSheetSuccess or showShareDialog.
 * The type string decides which buttons appear and which requests are built.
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

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.nj.baijiayun.basic.utils.ClickUtils;
import com.nj.baijiayun.basic.utils.StatusBarUtil;
import com.nj.baijiayun.module_common.base.BaseAppActivity;
import com.baijiayun.kqzj.helper.GsonHelper;
import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.helper.DialogHelper;
import com.nj.baijiayun.module_main.helper.ProfessionManager;
import com.nj.baijiayun.module_main.mvp.contract.practise.PractiseResultPresenter;
import com.nj.baijiayun.module_main.mvp.contract.practise.PractiseResultView;
import com.nj.baijiayun.module_main.utils.TimeFormatUtil;
import com.nj.baijiayun.module_main.practise.bean.AnswerSheetDetailsBean;
import com.nj.baijiayun.module_main.practise.bean.AnswerSheetDetailsItemBean;
import com.nj.baijiayun.module_main.practise.bean.ExamRankItemBean;
import com.nj.baijiayun.module_main.practise.bean.HistoryQuestionBean;
import com.nj.baijiayun.module_main.practise.bean.OptionalModulePostBean;
import com.nj.baijiayun.module_main.practise.bean.PractiseShareBean;
import com.nj.baijiayun.module_main.practise.bean.PractiseShareContentBean;
import com.nj.baijiayun.module_public.helper.share_login.ShareInfo;
import com.nj.baijiayun.module_public.helper.share_login.ShareHelper;
import com.nj.baijiayun.processor.AdapterFactory;
import com.nj.baijiayun.refresh.recycleview.BaseMultipleTypeRvAdapter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.HashMap;
import java.util.Map;

public class PractiseResultActivity extends BaseAppActivity<PractiseResultPresenter>
        implements PractiseResultView {

    private TextView scoreView;

    private TextView maxPointsView;

    private TextView finishTimeView;

    private TextView timeView;

    private TextView accuracyView;

    private TextView secondView;

    /**
     * 做题结果(列表形式)
     */
    private RecyclerView recyclerView;

    private BaseMultipleTypeRvAdapter adapter;

    /**
     * 排行榜
     */
    private LinearLayout rankingLayout;

    /**
     * 我的排名
     */
    private TextView myRankView;

    /**
     * 共*人参与
     */
    private TextView allRankView;

    /**
     * 返回按钮
     */
    private LinearLayout backLayout;

    /**
     * 查看解析按钮
     */
    private TextView checkView;

    /**
     * 再来一次按钮
     */
    private TextView againView;

    /**
     * 分享按钮
     */
    private ImageView shareView;

    /**
     * Filled by ARouter injection from the "result" extra; initView reads its score, accuracy,
     * times and records directly.
     */
    AnswerSheetDetailsBean result;

    /**
     * Practice type; initView, requestResult and every navigation extra depend on its exact
     * values, such as "exam" or "optional_test".
     */
    String type;

    int answerTimes;

    long examId;

    OptionalModulePostBean optionalModule;

    long nodeId;

    int questionType;

    /**
     * Id of the sheet shown here; it is sent to the analysis page and used as answer_sheet_id in
     * the share request.
     */
    long answerSheetId;

    ExamRankItemBean rankItem;

    /**
     * Sheet kind sent with the share request, set in initView from type. It is 2 for quick,
     * errors, optional and comprehensive practice, 3 for all_exam and learn_exam, 4 for
     * question_bank and 5 for exam. Any other type keeps 0 and hides the share button.
     */
    private int answerSheetType;


    @Override
    protected int bindLayout() {
        return R.layout.main_activity_practise_result;
    }

    /**
     * Left empty; this screen takes its data from the injected result rather than from a question
     * list.
     */
    public void setShowView(HistoryQuestionBean questionBean) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Runs first because every extra-backed field used below stays null or 0 until this copies
        // the intent extras.
        ARouter.getInstance().inject(this);
        hideToolBar();

        myRankView = findViewById(R.id.tv_myrank);
        allRankView = findViewById(R.id.tv_all_rank);
        rankingLayout = findViewById(R.id.ll_ranking);
        shareView = findViewById(R.id.iv_share);
        checkView = findViewById(R.id.tv_check);
        againView = findViewById(R.id.tv_again);
        // One asset typeface is shared by the score, minutes, seconds and accuracy views.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/dcb.ttf");
        backLayout = findViewById(R.id.ll_back);

        scoreView = findViewById(R.id.tv_point);
        scoreView.setTypeface(typeface);
        maxPointsView = findViewById(R.id.tv_max_points);
        finishTimeView = findViewById(R.id.tv_finish);
        timeView = findViewById(R.id.tv_time);
        timeView.setTypeface(typeface);
        secondView = findViewById(R.id.tv_second);
        secondView.setTypeface(typeface);
        accuracyView = findViewById(R.id.tv_accuracy);
        accuracyView.setTypeface(typeface);


        recyclerView = findViewById(R.id.rv);
        adapter = AdapterFactory.create(getActivity());
        // Six cells per row, so a sheet of 20 records lays out as three full rows and one row of
        // two.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 6));
        recyclerView.setAdapter(adapter);


        scoreView.setText(String.valueOf(result.getScore()));
        maxPointsView.setText(getResources().getString(R.string.main_max_points, String.valueOf(result.getTotal_score())));
        accuracyView.setText(result.getAccuracy() + "%");
        // accomplish_time is in seconds and is a long, so the milliseconds are computed in long
        // and cannot overflow int. For example, 1,700,000,000 s
        // becomes 1,700,000,000,000 ms.
        finishTimeView.setText(getResources().getString(R.string.main_finish_time, TimeFormatUtil.formatTime(result.getAccomplish_time() * 1000, "yyyy.MM.dd HH:mm")));
        // The same answer_times value feeds both views, split into minutes and seconds by
        // TimeFormatUtil.
        timeView.setText(String.valueOf(TimeFormatUtil.getMinutes(result.getAnswer_times())));
        secondView.setText(String.valueOf(TimeFormatUtil.getSeconds(result.getAnswer_times())));

        adapter.addAll(result.getAnswer_sheet_records(), true);
        adapter.setOnItemClickListener((holder, position, view, data) -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            // current_index below comes from the record's own position, not from the adapter
            // position of the tapped cell.
            AnswerSheetDetailsItemBean detailsItemBean = (AnswerSheetDetailsItemBean) data;

            // Opens the answer details page at the tapped question, forwarding the same context
            // extras this page received.
            Postcard request = ARouter.getInstance().build("/practise/answer_details");
            request.withInt("answer_times", answerTimes);
            request.withLong("exam_id", examId);
            request.withParcelable("optional_module", optionalModule);
            request.withLong("node_id", nodeId);
            request.withInt("question_type", questionType);
            request.withLong("answersheet_id", answerSheetId);
            request.withInt("current_index", detailsItemBean.getPosition());
            request.withString("type", type);
            request.navigation();
        });

        // The two mock exam types cannot be retried from here, so the again button is hidden.
        if (type.equals("all_exam") || type.equals("learn_exam")) {
            againView.setVisibility(View.GONE);
        }

        if (type.equals("quick_practice") || type.equals("errors_practice") || type.equals("optional_test")
                || type.equals("comprehensive_test")) {
            answerSheetType = 2;
        } else if ((type.equals("all_exam") || type.equals("learn_exam"))) {
            answerSheetType = 3;
        } else if (type.equals("question_bank")) {
            answerSheetType = 4;
        } else if (type.equals("exam")) {
            answerSheetType = 5;
        } else {
            shareView.setVisibility(View.GONE);
        }

        // 只有正式考试才有排名
        if (type.equals("exam") && rankItem != null) {
            // The rank row only changes when both conditions hold; a missing "rank" extra leaves
            // it in its layout state.
            rankingLayout.setVisibility(View.VISIBLE);
            myRankView.setText(rankItem.getRank());
            // The total follows a slash after the user's rank; for example, rank 3 of 120 reads as
            // 3 and "/120".
            allRankView.setText("/" + rankItem.getTotal_rank());
        }

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void registerListener() {
        rankingLayout.setOnClickListener((v) -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            // The rank list is keyed only by the exam id.
            Postcard request = ARouter.getInstance().build("/practise/exam_rank");
            request.withLong("exam_id", examId);
            request.navigation();
        });
        backLayout.setOnClickListener((v) -> {
            finish();
        });
        checkView.setOnClickListener((v) -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            // The analysis page takes the sheet id under "answer_sheet_id", with underscores,
            // unlike the details page.
            Postcard request = ARouter.getInstance().build("/practise/analysis");
            request.withString("type", type);
            request.withLong("answer_sheet_id", answerSheetId);
            request.navigation();
        });
        againView.setOnClickListener((v) -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            // Nothing is reset here; the dialog only asks for confirmation, and the confirm
            // listener is handed this activity.
            DialogHelper.createRetryDialog(getActivity())
                    .setTitle("确认重新练习")
                    .setContent("重新开始将会清空当前做题记录，从第一题开始训练，是否重新开始？")
                    .setOnConfirmClickListener(new RetryConfirmListener(this))
                    .show();
        });

        shareView.setOnClickListener((v) -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            // When type matched no share branch the button is hidden, so answerSheetType here is 2
            // to 5. The loading view opened here is closed in showShareDialog.
            Map<String, Object> map = new HashMap<>();
            map.put("type", answerSheetType);
            map.put("answer_sheet_id", answerSheetId);
            showLoadV();
            mPresenter.requestShareInfo(map);
        });
    }

    /**
     * 按练习类型重新创建答题卡
     */
    final void requestResult() {
        // Six types share the map request; node and exam ids are sent as 0 when their extras were
        // absent.
        if (type.equals("quick_practice") || type.equals("errors_practice") || type.equals("comprehensive_test")
                || type.equals("exam") || type.equals("error_record_practice") || type.equals("favorite_practice")) {
            Map<String, Object> map = new HashMap<>();
            // The profession comes from ProfessionManager's current selection at call time, not
            // from an extra.
            map.put("profession_id", ProfessionManager.getCurrentProfession().getId());
            map.put("type", type);
            map.put("node_id", nodeId);
            map.put("exam_id", examId);

            mPresenter.createAnswerSheet(map);
        } else if (type.equals("optional_test")) {
            Map<String, Object> map = new HashMap<>();
            map.put("profession_id", ProfessionManager.getCurrentProfession().getId());
            map.put("type", type);

            // optional_test sends the chosen modules as a JSON body, serialized with Gson,
            // alongside the map.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                    , GsonHelper.getGsonInstance().toJson(optionalModule));

            mPresenter.createOptionalAnswerSheet(map, body);
        }

    }

    /**
     * Presenter callback after a new sheet is created. The parameter shadows the field, so the
     * details page gets the new sheet id while every other extra is copied from this page. This
     * page then finishes, so going back does not return to the old result.
     */
    @Override
    public void createAnswerSheetSuccess(long answerSheetId) {
        closeLoadV();

        Postcard request = ARouter.getInstance().build("/practise/answer_details");
        request.withInt("answer_times", answerTimes);
        request.withLong("exam_id", examId);
        request.withParcelable("optional_module", optionalModule);
        request.withLong("node_id", nodeId);
        request.withLong("answersheet_id", answerSheetId);
        request.withInt("question_type", questionType);
        request.withString("type", type);
        request.navigation();

        finish();
    }

    @Override
    public void initAppStatusBar() {
        // 状态栏透明和间距处理
        setTranslucentBar();
        StatusBarUtil.setStatusBar(this);
    }

    /**
     * Presenter callback for the share request started in registerListener. ShareInfo is built
     * from the content's title, detail, cover image and share url, then handed to ShareHelper with
     * a listener that holds this activity.
     */
    @Override
    public void showShareDialog(PractiseShareBean bean) {
        closeLoadV();
        PractiseShareContentBean shareContentBean = bean.getContent();
        ShareInfo info = new ShareInfo(shareContentBean.getTitle(), shareContentBean.getDetail(),
                shareContentBean.getCover_img(), shareContentBean.getShare_url());

        PractiseShareListener shareActionListener = new PractiseShareListener(this, this, info);
        ShareHelper.getInstance().share(this, info, shareActionListener, false);
    }
}
