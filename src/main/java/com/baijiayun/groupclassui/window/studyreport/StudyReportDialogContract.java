/*
 * The view only binds to its presenter. The presenter gives the room, opens or copies the report
 * link, and closes the dialog.
 */
package com.baijiayun.groupclassui.window.studyreport;

import com.baijiayun.groupclassui.base.BaseGroupPresenter;
import com.baijiayun.livebase.base.BaseView;
import com.baijiayun.livecore.context.LiveRoom;

/**
 * Contract between the study-report link dialog and its presenter.
 */
public interface StudyReportDialogContract {

    interface View extends BaseView<Presenter> {
    }

    interface Presenter extends BaseGroupPresenter {
        LiveRoom getLiveRoom();

        void closeStudyReportDialog();

        void openStudyReportBrowser(String url);

        void copyStudyReportUrl(String url);
    }
}
