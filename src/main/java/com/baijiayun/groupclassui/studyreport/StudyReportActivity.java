/*
 * Shows a class study report: a loading screen with the room title and today's date asks the
 * LiveRoom to generate a report, polls that task's state once a second, then fetches the
 * per-student report list and swaps to a detail layout hosting StudyReportDetailFragment. Students
 * are switched with the left/right arrows or the bottom list dialog, and every path ends in
 * updateUI, which keeps currStudyReport in step and hands the fragment the new report URL. The
 * LiveRoom comes from IntentDataHolder under the key "liveroom" and is dereferenced at once, so it
 * must be stored there before launch. The Disposable of each request is released in onDestroy.
 */
package com.baijiayun.groupclassui.studyreport;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.bjyutils.toast.ToastCompat;
import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.util.IntentDataHolder;
import com.baijiayun.livebase.widgets.dialog.preview.PictureWatcherFragment;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPStudyReportModel;
import com.baijiayun.livecore.models.studyreport.LPBlackboardInfoModel;
import com.baijiayun.livecore.models.studyreport.LPStudyReportInfo;
import com.baijiayun.liveuibase.widgets.StudyReportDetailFragment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class StudyReportActivity extends AppCompatActivity {

    /**
     * Order of this list is the order the arrows walk; currStudyReport must be an element of it
     * because navigation finds the position with indexOf.
     */
    private List<LPStudyReportModel> lpStudyReportModelList;//学情详情
    private LPStudyReportModel currStudyReport;
    private FrameLayout detailContainer;

    private TextView studyReportClassNameTv;
    private TextView studyReportDateTv;
    private TextView studyReportStatusMessageTv;
    private TextView reloadStudyReportTv;
    private AppCompatImageView closeStudyReportIv;

    private ImageView closeIv;//关闭
    private TextView reportNameTv;//人名
    private ImageView preStudyReportIv;//左翻
    private ImageView nextStudyReportIv;// 右翻
    private TextView studyReportTitleTv;//学情报告
    private RelativeLayout studyReportBottomRl;

    private LiveRoom liveRoom;
    private SimpleDateFormat simpleDateFormat;
    /**
     * Built lazily on the first tap of the bottom bar and reused afterwards, so its width is fixed
     * from that first measurement.
     */
    private StudyReportListDialog studyReportListDialog;
    /**
     * Assigned at the end of initListener; the dialog receives it only on the first bottom-bar
     * tap, which happens after that assignment, so it is not null by then.
     */
    private StudyReportListDialog.ReportItemClickListener reportItemClickListener;

    private StudyReportDetailFragment studyReportDetailFragment;

    /**
     * Each field holds the latest subscription only; a reload overwrites it, and onDestroy
     * disposes whatever is held at that time.
     */
    private Disposable disposableOfRequestStudyReport;//生成学情报告
    private Disposable disposableOfGetReportStatus;//获取学情状态
    private Disposable disposableOfStudyReportList;//学情详情
    private Disposable disposableOfBlackboardImgList;//板书图片列表

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bjy_activity_loading_study_report);
        initStudyReportPreLoadView();
    }

    private void initStudyReportPreLoadView() {
        //初始化布局
        studyReportClassNameTv = findViewById(R.id.bjy_group_loading_study_report_room_name);//房间名称
        studyReportDateTv = findViewById(R.id.bjy_group_loading_study_report_date);//学情日期
        studyReportStatusMessageTv = findViewById(R.id.bjy_group_study_report_status_message);//状态文字
        reloadStudyReportTv = findViewById(R.id.bjy_group_reload_study_report_text);//重新获取文字
        closeStudyReportIv = findViewById(R.id.bjy_group_close_study_report_image);//关闭图片
        //横竖屏设置
        boolean isLargeScreen = (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        // Screens reported as SCREENLAYOUT_SIZE_LARGE or bigger are locked to landscape, smaller
        // ones to portrait.
        if (!isLargeScreen) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        liveRoom = (LiveRoom) IntentDataHolder.getInstance().getData("liveroom");//获取liveRoom
        studyReportClassNameTv.setText(liveRoom.getRoomInfo().title);
        //获取今天日期
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // Shows the current device date with the yyyy-MM-dd pattern in the default locale.
        studyReportDateTv.setText(simpleDateFormat.format(new Date()));
        //获取学情taskNo
        requestStudyReportTaskNo();
        // Retry restarts the whole chain from a fresh task number instead of re-polling the old
        // one.
        reloadStudyReportTv.setOnClickListener(v -> {
            requestStudyReportTaskNo();
            studyReportStatusMessageTv.setText(R.string.bjy_group_study_report_loading_words);
        });
        closeStudyReportIv.setOnClickListener(v -> finish());
    }

    /**
     * Polls the task state once a second, each tick mapped to getTaskStateSegment; the first check
     * comes after one second, since interval waits a full period before its first value. State -1
     * (not found) and 4 (failed) stop polling and offer reload, 3 stops polling and loads the
     * list, and any other value keeps polling.
     */
    private void getReportStatus(String taskNo) {
        disposableOfGetReportStatus = Observable.interval(1, TimeUnit.SECONDS).
                flatMap((Long time) -> liveRoom.getTaskStateSegment(taskNo)).subscribe(taskState -> {
            switch (taskState) {
                case -1://学情报告不存在
                    RxUtils.dispose(disposableOfGetReportStatus);
                    studyReportStatusMessageTv.setText(getString(R.string.bjy_group_study_report_not_exist));
                    reloadStudyReportTv.setVisibility(View.VISIBLE);
                    break;
                case 4://获取学情报告失败
                    RxUtils.dispose(disposableOfGetReportStatus);
                    studyReportStatusMessageTv.setText(getString(R.string.bjy_group_get_study_report_fail));
                    reloadStudyReportTv.setVisibility(View.VISIBLE);
                    break;
                case 3://获取学情数据
                    RxUtils.dispose(disposableOfGetReportStatus);
                    getStudyReport();
                    break;
            }
        }, error -> {
            // An error terminates the interval stream, so polling stops here without an explicit
            // dispose.
            studyReportStatusMessageTv.setText(getString(R.string.bjy_group_get_study_report_fail));
            reloadStudyReportTv.setVisibility(View.VISIBLE);
        });
    }

    /**
     * An empty list is treated as a failure with reload offered; otherwise the first model becomes
     * current, the detail layout is inflated, and only then are listeners wired, because
     * initListener uses views found by initStudyReportView.
     */
    private void getStudyReport() {
        disposableOfStudyReportList = liveRoom.getStudyReportList().subscribe((List<LPStudyReportModel> reportModels) -> {
            if (reportModels.isEmpty()) {
                studyReportStatusMessageTv.setText(R.string.bjy_group_get_study_report_fail);
                reloadStudyReportTv.setVisibility(View.VISIBLE);
                return;
            }
            this.lpStudyReportModelList = reportModels;
            this.currStudyReport = reportModels.get(0);
            initStudyReportView();
            initListener();
        }, error -> ToastCompat.showToast(this, error.getMessage(), Toast.LENGTH_SHORT));
    }


    private void initListener() {
        closeIv.setOnClickListener(v -> finish());
        preStudyReportIv.setOnClickListener(v -> {
            // Position is found by indexOf on each tap, so it depends on LPStudyReportModel
            // equality; at index 0 a toast is shown and nothing changes.
            if (lpStudyReportModelList.indexOf(currStudyReport) == 0) {
                ToastCompat.showToast(StudyReportActivity.this, "已经是第一个学生了哦", Toast.LENGTH_SHORT);
                return;
            }
            // For example, current at index 2 moves to index 1 and the view is refreshed for that
            // student.
            currStudyReport = lpStudyReportModelList.get(lpStudyReportModelList.indexOf(currStudyReport) - 1);
            updateUI(currStudyReport);
        });
        nextStudyReportIv.setOnClickListener(v -> {
            // At the last index (size minus one) a toast is shown instead of moving past the end.
            if (lpStudyReportModelList.indexOf(currStudyReport) == lpStudyReportModelList.size() - 1) {
                ToastCompat.showToast(StudyReportActivity.this, "已经是最后一个学生了哦", Toast.LENGTH_SHORT);
                return;
            }
            currStudyReport = lpStudyReportModelList.get(lpStudyReportModelList.indexOf(currStudyReport) + 1);
            updateUI(currStudyReport);
        });
        studyReportBottomRl.setOnClickListener(v -> {
            if (studyReportListDialog == null) {
                studyReportListDialog = new StudyReportListDialog(this, reportItemClickListener);
                // The dialog is sized to the detail container's width as measured at this tap,
                // with height fitting its content.
                studyReportListDialog.setLayout(detailContainer.getWidth(),
                        WindowManager.LayoutParams.WRAP_CONTENT);
            }
            // Current item and full list are pushed before show so the dialog's adapter refresh in
            // show renders the latest selection.
            if (!studyReportListDialog.isShowing()) {
                studyReportListDialog
                        .setCurrReportItem(currStudyReport)
                        .setAllReport(lpStudyReportModelList)
                        .show();
            }
        });
        reportItemClickListener = lpStudyReportModel -> updateUI(lpStudyReportModel);
    }

    /**
     * Replaces the loading layout entirely, so the views found in initStudyReportPreLoadView are
     * no longer on screen after this.
     */
    private void initStudyReportView() {
        setContentView(R.layout.activity_expression_reportion);
        detailContainer = findViewById(R.id.detail_container);
        closeIv = findViewById(R.id.iv_exp_close);
        reportNameTv = findViewById(R.id.tv_exp_name);
        preStudyReportIv = findViewById(R.id.iv_exp_left);
        nextStudyReportIv = findViewById(R.id.iv_exp_right);
        studyReportTitleTv = findViewById(R.id.tv_exp_title);
        studyReportBottomRl = findViewById(R.id.rl_exp_bottom);

        reportNameTv.setText(currStudyReport.userName);
        studyReportTitleTv.setText(String.format("%s的学情报告", currStudyReport.userName));
        /* 添加fragment */
        if (studyReportDetailFragment == null) {
            // The fragment is created once with the first report; later student switches reuse it
            // through updateReportUrl.
            studyReportDetailFragment = StudyReportDetailFragment.Companion.newInstance(currStudyReport.reportUrl, currStudyReport.reportNo);
            studyReportDetailFragment.setIsShowToolbar(false);
            studyReportDetailFragment.setShowImageListener(new StudyReportDetailFragment.ShowBlackboardImageListener() {
                @Override
                public void requestImageAndShow(@Nullable String reportNo) {
                    // Requests the blackboard images for the given report; an empty image list
                    // shows nothing.
                    disposableOfBlackboardImgList = liveRoom.getBlackboardImgList(reportNo).subscribe((LPStudyReportInfo result) -> {
                        if (result.imgList.size() == 0) return;
                        ArrayList<String> list = new ArrayList<>();
                        for (LPBlackboardInfoModel infoModel : result.imgList) {
                            list.add(infoModel.url);
                        }
                        // Opens the image viewer at the first image, with the URLs in the order
                        // the server returned them.
                        PictureWatcherFragment.Companion.newInstance(list, 0, true, result.whiteboardUrl, R.style.BJYGroupDialogStyle).show(getSupportFragmentManager(), PictureWatcherFragment.class.getName());

                    }, error -> ToastCompat.showToast(getContext(), error.getMessage(), Toast.LENGTH_SHORT));
                }
            });
        }
        // Puts the detail fragment into detail_container, replacing any fragment already there.
        getSupportFragmentManager().beginTransaction().replace(R.id.detail_container, studyReportDetailFragment).commit();
    }

    /**
     * Students are identified by userNumber: currStudyReport is replaced only when the number
     * differs, while the title, name and fragment URL are refreshed in every case.
     */
    private void updateUI(LPStudyReportModel reportModel) {
        if (!currStudyReport.userNumber.equals(reportModel.userNumber)) {
            currStudyReport = reportModel;
        }
        studyReportTitleTv.setText(String.format("%s的学情报告", reportModel.userName));
        reportNameTv.setText(reportModel.userName);
        if (studyReportDetailFragment != null) {
            studyReportDetailFragment.updateReportUrl(reportModel.reportUrl, reportModel.reportNo);
        }
    }

    /**
     * Requests a new report task on the io scheduler, delivers the task number on the main thread,
     * and starts status polling with it.
     */
    private void requestStudyReportTaskNo() {
        disposableOfRequestStudyReport = liveRoom.requestStudyReport().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(taskNo -> getReportStatus(taskNo), error -> ToastCompat.showToast(this, error.getMessage(), Toast.LENGTH_SHORT));
    }


    @Override
    public void onBackPressed() {
        // Back first steps through the fragment's own history and closes the activity only when it
        // cannot go back further.
        if (studyReportDetailFragment != null && studyReportDetailFragment.canGoBack()) {
            studyReportDetailFragment.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // All four request subscriptions are disposed so no callback touches views after the
        // activity is gone.
        RxUtils.dispose(disposableOfRequestStudyReport);
        RxUtils.dispose(disposableOfGetReportStatus);
        RxUtils.dispose(disposableOfStudyReportList);
        RxUtils.dispose(disposableOfBlackboardImgList);
    }

    /**
     * Used inside the anonymous listener, where this would refer to the listener instead of the
     * activity.
     */
    private Context getContext() {
        return this;
    }
}
