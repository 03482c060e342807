/*
 * Holds the context and router. Opening the link starts a viewing activity and falls back to
 * copying when no app handles it. Copying puts the link on the clipboard and shows a toast.
 * Closing sends an event through the router, and the subscribe, unsubscribe and destroy steps do
 * nothing.
 */
package com.baijiayun.groupclassui.window.studyreport;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.livecore.context.LiveRoom;

/**
 * Opens or copies the study-report link and closes the dialog through the router.
 */
public class StudyReportDialogPresenter implements StudyReportDialogContract.Presenter {

    private final Context context;
    private IRouter router;

    public StudyReportDialogPresenter(Context context, IRouter router) {
        this.context = context;
        this.router = router;
    }

    @Override
    public LiveRoom getLiveRoom() {
        return router.getLiveRoom();
    }

    @Override
    public void closeStudyReportDialog() {
        // The dialog is closed by whoever listens to this router event, not here.
        router.getSubjectByKey(EventKey.DismissStudyReportDialog).onNext(true);
    }

    @Override
    public void openStudyReportBrowser(String url) {
        try {
            // NEW_TASK lets the activity start even when the context is not an Activity.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            // No app handles the link, so it is copied instead and the user can still open it
            // elsewhere.
            copyStudyReportUrl(url);
        }
    }

    @Override
    public void copyStudyReportUrl(String url) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Without a clipboard service nothing is copied and no toast is shown.
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("url", url));
            Toast.makeText(context, R.string.bjy_group_study_report_url_copied, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setRouter(IRouter router) {
        this.router = router;
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unSubscribe() {
    }

    @Override
    public void destroy() {
    }
}
