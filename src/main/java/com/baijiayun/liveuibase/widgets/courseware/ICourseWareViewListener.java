package com.baijiayun.liveuibase.widgets.courseware;

import com.baijiayun.livecore.models.LPUploadDocModel;
import com.baijiayun.livecore.models.file.cloudfile.LPCloudFileModel;
import com.baijiayun.liveuibase.widgets.courseware.models.UploadDocModel;

/**
 * What the courseware list asks of the window that hosts it: confirmations, messages and closing.
 */
public interface ICourseWareViewListener {

    /**
     * @param didTransfared true for a transferred upload that is sent again (deleted without asking)
     */
    void onDeleteDoc(String id, boolean didTransfared);

    void onDeleteCloudFile(LPCloudFileModel model);

    void onDeleteHomework(String id);

    void onDeleteMediaCourseware(String id);

    void onPlayImg(LPUploadDocModel fileInfo);

    void onRemindHomeworkSupport();

    void onClose();

    void requestLoadNextPage(String id);

    void onCancelTransfer(UploadDocModel uploadingFile);

    void onReminderMsg(String msg);

    void onUpdateAllowUploadHomework(boolean isAllow);
}
