/*
 * Builds a study report address for the current room and user, shows it as text and as a QR code,
 * and lets the user open or copy it. The presenter must be set through setPresenter before init
 * runs, because initUrl reads the live room taken from it. The close, open and copy actions all go
 * back to the presenter. onCreateDialog, setWindowParams and onStart each set part of the window's
 * behaviour, size or look.
 */
package com.baijiayun.groupclassui.window.studyreport;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.bjyutils.screen.DisplayUtils;
import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.base.BaseGroupDialogFragment;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.utils.ThemeDataUtil;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.liveuibase.zxing.ZxingUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class StudyReportDialogFragment extends BaseGroupDialogFragment implements StudyReportDialogContract.View {

    /**
     * Dialog width in dp, turned into pixels in setWindowParams.
     */
    public static final int WIDTH_DEFAULT = 540;
    /**
     * Margin in dp taken off the shorter screen side to get the dialog height.
     */
    public static final int HEIGHT_MARGIN_LANDSCAPE = 12;

    private StudyReportDialogContract.Presenter presenter;
    private LiveRoom liveRoom;

    @Override
    public void init(Bundle savedInstanceState, Bundle extraData) {
        // The close text and the close icon both lead to the same presenter call.
        $.id(R.id.bjy_group_close_study_report_text).clicked(v -> presenter.closeStudyReportDialog());
        $.id(R.id.bjy_group_close_study_report_image).clicked(v -> presenter.closeStudyReportDialog());
        initUrl();
    }

    public void initUrl() {
        // The query carries the room id and the current user's number, for example
        // "?room_id=123&user_number=456".
        String query = "?room_id=" + liveRoom.getRoomInfo().roomId + "&user_number=" + liveRoom.getCurrentUser().getNumber();

        int deployType = LiveSDK.getDeployType().getType();
        // The deploy type indexes HOSTS_WEB, so it must be within the array bounds. The path is
        // appended directly, giving e.g. host +
        // "web/room/studyReport?room_id=123&user_number=456". The setting livecore.api.base_url
        // points it at a room server on this machine.
        String studyReportUrl = System.getProperty("livecore.api.base_url", LPConstants.HOSTS_WEB[deployType]).concat("web/room/studyReport").concat(query);

        // One string is the visible text, the browser target and the copy source, so the three
        // always match.
        $.id(R.id.bjy_group_study_report_url).clicked(view -> presenter.openStudyReportBrowser(studyReportUrl)).text(studyReportUrl);
        $.id(R.id.bjy_group_copy_study_report_url).clicked(view -> presenter.copyStudyReportUrl(studyReportUrl));

        // Encodes that same address as a 150 by 150 QR bitmap, so scanning it opens the same
        // report.
        $.id(R.id.bjy_group_study_report_qrcode).setBitmap(ZxingUtils.generateQRCodeBitmap(studyReportUrl, 150, 150));
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.BJYGroupDialogStyle);
        // Touching outside the dialog does not cancel it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        //设置dialog背景色
        getDialog().getWindow().setBackgroundDrawable(ThemeDataUtil.getCommonWindowBg(getContext()));
    }

    @Override
    public void setWindowParams(WindowManager.LayoutParams attributes) {
        attributes.windowAnimations = R.style.BJYGroupLiveBaseSendMsgDialogAnim;
        attributes.gravity = Gravity.CENTER;
        // The usable height leaves out the status bar, for example 1080 - 60 = 1020.
        int screenHeight = getContext() == null ? 0 : DisplayUtils.getScreenHeightPixels(getContext()) - DisplayUtils.getStatusBarHeight(getActivity());
        int screenWidth = DisplayUtils.getScreenWidthPixels(getContext());
        attributes.width = UtilsKt.getDp(WIDTH_DEFAULT);
        // Takes the shorter of the usable height and the screen width, then removes the 12 dp
        // margin. With 1020 and 1920 the height is 1020 minus that margin.
        attributes.height = Math.min(screenHeight, screenWidth) - UtilsKt.getDp(HEIGHT_MARGIN_LANDSCAPE);
    }

    @Override
    public void setPresenter(StudyReportDialogContract.Presenter presenter) {
        this.presenter = presenter;
        // Keeps the room here because initUrl reads its room id and current user.
        this.liveRoom = presenter.getLiveRoom();
    }

    @Override
    public int getLayoutId() {
        return R.layout.bjy_fragment_study_report;
    }

}
