/*
 * Defines the two sides of the courseware panel's presenter/view contract. The presenter takes a
 * LiveRoom in subscribe and exposes the user's actions: uploading documents, images and homework,
 * playing or previewing documents, browsing cloud folders, and downloading or searching homework.
 * The view receives progress and results back through callbacks. The interface sets no call order
 * itself. Uploads are reported against the local file path, while conversion progress is reported
 * against the server file id, so a view has to map one to the other.
 */
package com.baijiayun.liveuibase.widgets.courseware;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPDocModel;
import com.baijiayun.livecore.models.LPDocTranslateProgressModel;
import com.baijiayun.livecore.models.LPUploadHomeworkUserModel;
import com.baijiayun.livecore.models.LPUploadingDocumentModel;
import com.baijiayun.livecore.models.courseware.LPMediaCoursewareModel;
import com.baijiayun.livecore.models.file.IFileModel;
import com.baijiayun.livecore.models.file.cloudfile.LPCloudFileModel;
import com.baijiayun.livecore.models.file.homework.LPHomeworkModel;
import com.baijiayun.livecore.models.file.homework.LPResHomeworkAllModel;
import com.baijiayun.liveuibase.widgets.courseware.models.UploadDocModel;

import java.io.File;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class BaseCourseWareContract {

    /**
     * Actions issued by the courseware UI; results come back asynchronously through
     * BaseCourseWareView rather than as return values, with a few exceptions such as playDoc and
     * enableImageShowAsDoc.
     */
    public interface BaseCourseWarePresenter {

        void subscribe(LiveRoom liveRoom);

        void unSubscribe();

        void destroy();

        /**
         * The view's download callbacks identify a download by save path, so temp is the handle
         * that matches them and cancelDownloadHomework.
         */
        void downloadHomework(LPHomeworkModel homeworkModel, File temp);

        void cancelDownloadHomework(File temp);

        boolean enableImageShowAsDoc();

        /**
         * The same upload entry point serves class documents and homework, chosen by the flag.
         */
        void sendPPTDocument(String path, boolean isHomeWork);

        void sendHomeWork(String path, boolean forceUpdate);

        /**
         * An upload is identified by its local path, the same key used by uploadProgress and
         * removeUploadDocument.
         */
        void cancelUpload(String path);

        /**
         * Takes a file that is already on the server, by id, so there is no local path and no
         * upload step.
         */
        void sendPPTCloudFile(String fileId, boolean isAnim, boolean isCloudDisk);

        LPConstants.LPRoomType getRoomType();

        void deleteTranslating(UploadDocModel model);

        void sendImageShape(String path, boolean isHomework);

        void sendChatImageShape(String path);

        void deleteHomework(String homeworkId, LPUploadHomeworkUserModel uploadHomeworkUserModel);

        void previewDoc(LPDocModel lpDocModel);

        /**
         * Unlike previewDoc and playBds, this returns a boolean to the caller instead of reporting
         * through the view.
         */
        boolean playDoc(LPDocModel lpDocModel);

        void playBds(LPDocModel lpDocModel);

        void requestCloudFileInDir(LPCloudFileModel fileModel);

        /**
         * The result goes to the given listener, not to the view, so each request can react on its
         * own.
         */
        void requestFileTransfer(IFileModel fileModel, IOnRequestTransferListener onRequestTransferListener);

        void requestSearchHomework(String word);

        void requestHomeworkSupport();

        void playMediaCourseware(LPMediaCoursewareModel lpMediaCoursewareModel);
    }

    /**
     * Two outcomes of a transfer request: either a ready LPDocModel, or a signal that the document
     * still has to be added.
     */
    public interface IOnRequestTransferListener {
        void onSuccess(LPDocModel lpDocModel);

        void onWaitForDocAdd();
    }

    /**
     * Callbacks from the presenter; document and homework list updates replace the whole list
     * rather than delivering deltas.
     */
    public interface BaseCourseWareView {

        /**
         * 文档转换失败
         *
         * @param lpUploadingDocumentModel 文档转换失败 提示用户的一些本地信息和服务器信息
         * @param errorModel               转换失败 提示用户原因的服务器信息
         */
        void translateFailure(LPUploadingDocumentModel lpUploadingDocumentModel, LPDocTranslateProgressModel errorModel);

        /**
         * 处理新添加的文件
         *
         * @param uploadingModel
         */
        boolean addUploadModel(LPUploadingDocumentModel uploadingModel);

        /**
         * 开始转换
         *
         * @param uploadingModel
         */
        void startTranslate(LPUploadingDocumentModel uploadingModel);

        /**
         * 转化进度
         *
         * @param fileId
         * @param progress
         */
        void translateProgress(String fileId, int progress);

        /**
         * 上传失败
         *
         * @param uploadingDocumentModel
         * @param errorMsg
         */
        void uploadFailure(LPUploadingDocumentModel uploadingDocumentModel, String errorMsg);

        /**
         * 上传进度
         *
         * @param filePath
         * @param progress
         */
        void uploadProgress(String filePath, int progress);

        /**
         * 完全转化成功，需要移除 列表中的文件
         *
         * @param filePath
         */
        void removeUploadDocument(String filePath);

        /**
         * 文档页列表的更新
         *
         * @param docList
         */
        void updateAllDocList(@NotNull List<LPDocModel> docList);

        /**
         * Receives the entries of the folder requested through requestCloudFileInDir.
         */
        void updateCloudDirRecord(List<LPCloudFileModel> fileModels);

        void updateAllCloudFile(List<LPCloudFileModel> fileModels);

        /**
         * The three download callbacks are keyed by the save path passed to downloadHomework.
         */
        void onDownloadFailed(String savePath, String errorResult);

        /**
         * Progress is a float here, while the upload and conversion callbacks use int.
         */
        void onDownloadProgress(String savePath, float progress);

        void onDownloadSuccess(String savePath);

        /**
         * Carries the results of requestSearchHomework, kept separate from the full list in
         * updateAllHomework.
         */
        void updateHomeworkSearchRst(LPResHomeworkAllModel lpResHomeworkAllModel);

        void updateAllowUpdateHomework(boolean isAllow);

        void updateAllHomework(@NotNull LPResHomeworkAllModel resHomeworkAllModel);

        void updateMediaCoursewareList(List<LPMediaCoursewareModel> coursewareList);

        void updateHomeworkSupport(boolean isSupporting);
    }
}
