/*
 * Presenter behind a courseware panel that uploads local files into a live room as documents,
 * cloud files, homework or images, then tracks the server-side conversion and adds each finished
 * file to the room's lists. Each send call wraps a path in an LPUploadingDocumentModel, offers it
 * to a document or image queue and drains that queue. The upload's progress is streamed to the
 * view. After the server answers, a two-second timer polls conversion progress until it reaches
 * 100 or fails. Two maps keyed by file path hold the live subscriptions, and a path's presence in
 * disposablesOfUploading marks it as still active for cancel, delete and polling.
 * subscribe(LiveRoom) must run before any upload or request, and destroy clears the view and every
 * subscription.
 */
package com.baijiayun.liveuibase.widgets.courseware;

import android.text.TextUtils;

import com.baijiayun.bjyutils.log.LPLogger;
import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livebase.utils.FileUtils;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPDocModel;
import com.baijiayun.livecore.models.LPDocumentModel;
import com.baijiayun.livecore.models.LPResponseWithProgressMergedModel;
import com.baijiayun.livecore.models.LPUploadDocModel;
import com.baijiayun.livecore.models.LPUploadHomeworkUserModel;
import com.baijiayun.livecore.models.LPUploadingDocumentModel;
import com.baijiayun.livecore.models.file.IFileModel;
import com.baijiayun.livecore.models.file.cloudfile.LPCloudFileModel;
import com.baijiayun.livecore.models.file.homework.LPHomeworkModel;
import com.baijiayun.livecore.models.file.homework.LPUploadHomeworkModel;
import com.baijiayun.livecore.models.roomresponse.LPAllowUploadHomeworkModel;
import com.baijiayun.liveuibase.widgets.courseware.models.UploadDocModel;
import com.baijiayun.network.model.ProgressModel;

import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.NotNull;

public abstract class CourseManagePresenter implements BaseCourseWareContract.BaseCourseWarePresenter{

    private final String TAG = CourseManagePresenter.class.getSimpleName();
    /**
     * Set to null by destroy; many async callbacks check it for null before reporting.
     */
    private BaseCourseWareContract.BaseCourseWareView view;
    /**
     * Holds only the latest homework download; cancelDownloadHomework and unSubscribe dispose it.
     */
    private Disposable disposableOfDownloadHomework;
    private LiveRoom liveRoom;
    /**
     * Collects the room list observers and every upload subscription, added through
     * CourseUploadObserver.onSubscribe; unSubscribe clears it.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Keyed by file path. The value starts as the upload subscription and is replaced by the
     * two-second polling timer once the server answers. A missing key makes checkTransferProgress
     * and checkTranslate return early, which is how cancel and delete stop polling.
     */
    private Map<String, Disposable> disposablesOfUploading;
    /**
     * Keyed by file path; holds the most recent conversion-progress request for that file.
     */
    private Map<String, Disposable> disposablesOfRequestProgress;
    private HomeworkSaveUtil mHomeworkSaveHandler;
    /**
     * Queue for documents, cloud files and homework, drained by continueUploadQueue.
     */
    private LinkedBlockingQueue<LPUploadingDocumentModel> uploadingDocumentQueue;
    private LinkedBlockingQueue<LPUploadingDocumentModel> uploadingImageQueue;
    /**
     * Only one image-info lookup in requestFileTransfer is kept; a new request disposes the
     * previous one.
     */
    private Disposable disposableOfReqImg;

    /**
     * liveRoom stays null until subscribe is called, so uploads and requests before that point
     * cannot reach the room.
     */
    public CourseManagePresenter(BaseCourseWareContract.BaseCourseWareView view) {
        this.view = view;
        mHomeworkSaveHandler = new HomeworkSaveUtil();
        uploadingDocumentQueue = new LinkedBlockingQueue<>();
        uploadingImageQueue = new LinkedBlockingQueue<>();
        disposablesOfUploading = new HashMap<>();
        disposablesOfRequestProgress = new HashMap<>();
    }

    /**
     * Splits the merged upload stream into progress events and the single final response, so
     * subclasses implement only onNextResponse. Subclasses that override onSubscribe call super so
     * the subscription is still collected for unSubscribe.
     */
    public abstract class CourseUploadObserver<T> implements Observer<LPResponseWithProgressMergedModel<ProgressModel, T>> {
        LPUploadingDocumentModel model;

        public CourseUploadObserver(LPUploadingDocumentModel model) {
            this.model = model;
        }
        @Override
        public void onSubscribe(Disposable d) {
            compositeDisposable.add(d);
        }
        @Override
        public void onError(Throwable e) {
            // The status is set before the view check, so the model records the failure even after
            // destroy.
            model.setStatus(1);
            if(view == null){
                return;
            }
            view.uploadFailure(model, "未知错误：" + e.getMessage());
        }
        public void onNextProgress(ProgressModel progressModel){
            if(view != null){
                // The ratio is scaled and truncated to a percent, e.g. 0.456 becomes 45.
                view.uploadProgress(model.getFilePath(), (int) (progressModel.getUploadRatio() * 100));
            }
        }
        public abstract void onNextResponse(T t);

        @Override
        public void onNext(LPResponseWithProgressMergedModel<ProgressModel, T> response) {
            // The merged model carries either a progress event or the final server result; the
            // isProgress flag picks the branch.
            if (response.isProgress()) {
                onNextProgress(response.progress);
            } else {
                onNextResponse(response.response);
            }
        }

        /**
         * Nothing to do on completion, because follow-up work starts in onNextResponse.
         */
        @Override
        public void onComplete() {

        }
    }

    /**
     * Callback run once when server-side conversion reports 100 or more, used to add the converted
     * file to the matching room list.
     */
    public interface OnTransferComplete{
        void onComplete();
    }

    /**
     * Sends one conversion-progress request for the file. A negative progress is a failure and 100
     * or more is success; any value in between does nothing, so the caller's timer polls again.
     * The disposable is stored under the path, replacing any earlier entry for that path.
     */
    private void checkTransferProgress(LPUploadingDocumentModel model,
                                       OnTransferComplete onTransferComplete){
        Disposable disposable = liveRoom.getDocListVM().requestTransferProgress(model.getFileId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(progressModel -> {
                    LPLogger.e("doc222", "upload percent ".concat(String.valueOf(progressModel.progress)));
                    // A removed path means the upload was cancelled, deleted or already finished,
                    // so a late response must not touch the view or lists.
                    if (!disposablesOfUploading.containsKey(model.getFilePath())) {
                        return;
                    }
                    int progress = progressModel.progress;
                    // With progress -1 the view shows a failure, with 100 the row is removed and
                    // the callback runs, and with 57 nothing happens until the next tick.
                    if (progress < 0) {
                        view.translateFailure(model, progressModel);
                        // Removing the uploading entry disposes the two-second timer, which ends
                        // the polling for this file.
                        RxUtils.dispose(disposablesOfUploading.remove(model.getFilePath()));
                        RxUtils.dispose(disposablesOfRequestProgress.remove(model.getFilePath()));
                    } else if (progress >= 100) {
                        view.removeUploadDocument(model.getFilePath());
                        RxUtils.dispose(disposablesOfUploading.remove(model.getFilePath()));
                        RxUtils.dispose(disposablesOfRequestProgress.remove(model.getFilePath()));
                        // Runs after the row and subscriptions are removed, so the list update
                        // arrives after the view has dropped the uploading row.
                        onTransferComplete.onComplete();
                    }
                }, e -> LPLogger.e(TAG, "requestTransferProgress: " + e.getMessage()));
        disposablesOfRequestProgress.put(model.getFilePath(), disposable);
    }

    /**
     * Called on each timer tick for a cloud file. An image needs no conversion, so it is added to
     * the cloud list at once and its timer is disposed. Any other file gets one progress check per
     * tick.
     */
    private void checkTranslate(@NotNull LPCloudFileModel model, LPUploadingDocumentModel uploadModel) {
        if (!disposablesOfUploading.containsKey(uploadModel.getFilePath())) {
            return;
        }
        if (uploadModel.isImg()) {
            view.removeUploadDocument(uploadModel.getFilePath());
            liveRoom.getCloudFileVM().addCloudFile(model);
            RxUtils.dispose(disposablesOfUploading.remove(uploadModel.getFilePath()));
            return;
        }
        checkTransferProgress(uploadModel, () -> liveRoom.getCloudFileVM().addCloudFile(model));
    }

    /**
     * Called on each timer tick for previewable homework; when conversion completes, a homework
     * model copied from the upload result is added to the homework list.
     */
    private void checkTranslate(@NotNull LPUploadHomeworkModel model, LPUploadingDocumentModel uploadModel) {
        if (!disposablesOfUploading.containsKey(uploadModel.getFilePath())) {
            return;
        }
        checkTransferProgress(uploadModel,
                () -> liveRoom.getDocListVM().addHomework(LPHomeworkModel.copyValueFromUploadModel(model)));
    }

    /**
     * Takes one waiting item and starts the upload branch that matches its flags, with homework
     * checked before cloud file and plain PPT last. A send call offers an item and calls this at
     * once, so a new item starts right away; the calls after a server response pick up any item
     * still waiting.
     */
    private void continueUploadQueue() {
        LPUploadingDocumentModel nextModel = uploadingDocumentQueue.poll();
        if (nextModel == null) {
            return;
        }
        // If the view is gone or refuses the model, the item has already been polled and is
        // dropped without uploading.
        if (null != view && view.addUploadModel(nextModel)) {
            if (nextModel.isHomework()) {
                uploadHomework(nextModel);
            } else if (nextModel.isCloudFile()) {
                uploadCloudFile(nextModel);
            } else {
                uploadDoc(nextModel);
            }
        }
    }

    /**
     * Drains the image queue through the plain image upload, whatever the item's cloud flag. The
     * next image starts only from a successful response, and the subscription is tracked only
     * through compositeDisposable, not the per-path map.
     */
    private void continueUploadImageQueue() {
        LPUploadingDocumentModel nextModel = uploadingImageQueue.poll();
        if (nextModel == null) {
            return;
        }
        if (null != view) {
            view.addUploadModel(nextModel);
            liveRoom.getDocListVM()
                    .uploadImageWithProgress(nextModel.getFilePath())
                    .subscribe(new CourseUploadObserver<LPUploadDocModel>(nextModel) {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // A chat image's local file is deleted from disk when its upload
                            // fails.
                            if (model.isFromChat()) {
                                FileUtils.safeDeleteFile(new File(model.getFilePath()));
                            }
                        }

                        @Override
                        public void onNextResponse(LPUploadDocModel uploadDocResultModel) {
                            IUserModel currentUser = liveRoom.getCurrentUser();
                            // Builds an image document from the upload result, stamped with the
                            // current user's name, number and type.
                            LPDocumentModel lpDocumentModel = LPDocumentModel.getImgModelWithUserInfo(String.valueOf(uploadDocResultModel.fileId), uploadDocResultModel.fext,
                                    uploadDocResultModel.name, uploadDocResultModel.width, uploadDocResultModel.height, uploadDocResultModel.url,
                                    currentUser.getName(), currentUser.getNumber(), currentUser.getType());
                            lpDocumentModel.size = uploadDocResultModel.size;
                            view.removeUploadDocument(model.getFilePath());
                            // When addPictureDocument returns null and the image came from chat,
                            // the local file is deleted.
                            if(liveRoom.getDocListVM().addPictureDocument(lpDocumentModel)==null&&model.isFromChat()){
                                FileUtils.safeDeleteFile(new File(model.getFilePath()));
                            }
                            continueUploadImageQueue();
                        }
                    });
        }
    }

    /**
     * Uploads a PPT, with the animation flag, and keeps the upload subscription under the path so
     * cancelUpload can stop it mid-transfer. On the server's answer it stores the file id, shows
     * the converting state and swaps the map entry for a two-second timer. Each tick calls
     * checkTransferProgress, whose callback adds the uploaded document when conversion completes.
     */
    private void uploadDoc(LPUploadingDocumentModel model) {
        liveRoom.getDocListVM().uploadPPTWithProgress(model.getFilePath(), model.isAnimPPT())
                .subscribe(new CourseUploadObserver<LPUploadDocModel>(model) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposablesOfUploading.put(model.getFilePath(), d);
                    }
                    @Override
                    public void onNextResponse(LPUploadDocModel result) {
                        String fileId = String.valueOf(result.fileId);
                        model.setFileId(fileId);
                        LPLogger.d("doc222","startTranslate");
                        view.startTranslate(model);
                        // Observable.interval first fires after two seconds and keeps firing until
                        // the entry is disposed.
                        Disposable disposable = Observable.interval(2L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong ->
                                checkTransferProgress(model, () -> liveRoom.getDocListVM().addDocument(result)));
                        disposablesOfUploading.put(model.getFilePath(), disposable);
                        continueUploadQueue();
                    }
                });
    }

    /**
     * Same flow as uploadDoc for cloud files, but each tick goes through checkTranslate, which
     * skips conversion polling for images.
     */
    private void uploadCloudFile(LPUploadingDocumentModel model) {
        liveRoom.getCloudFileVM().getObservableOfUploadCloudFileWithProgress(model)
                .subscribe(new CourseUploadObserver<LPCloudFileModel>(model) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposablesOfUploading.put(model.getFilePath(), d);
                    }
                    @Override
                    public void onNextResponse(LPCloudFileModel cloudFileModel) {
                        model.setFileId(cloudFileModel.getFileId());
                        view.startTranslate(model);
                        Disposable translateDisposable = Observable.interval(2L, TimeUnit.SECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(aLong -> checkTranslate(cloudFileModel, model));
                        disposablesOfUploading.put(model.getFilePath(), translateDisposable);
                        continueUploadQueue();
                    }
                });
    }

    /**
     * Uploads homework tagged with the current user's number, name and type, so the current user
     * must be available once subscribed.
     */
    private void uploadHomework(LPUploadingDocumentModel model) {
        IUserModel currentUser = liveRoom.getCurrentUser();
        liveRoom.getDocListVM().getObservableOfUploadHomeworkWithProgress(model.getFilePath(),
                new LPUploadHomeworkUserModel(currentUser.getNumber(), currentUser.getName(), currentUser.getType()))
                .subscribe(new CourseUploadObserver<LPUploadHomeworkModel>(model) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposablesOfUploading.put(model.getFilePath(), d);
                    }
                    @Override
                    public void onNextResponse(LPUploadHomeworkModel uploadHomeworkModel) {
                        uploadHomeworkModel.setUploadSource(0);
                        // Only previewable non-image homework goes through conversion polling.
                        // Everything else is added to the homework list straight away after its
                        // tracking entries and view row are removed.
                        if (uploadHomeworkModel.isCanPreview() && !model.isImg()) {
                            model.setHomeworkId(uploadHomeworkModel.getHomeworkId());
                            model.setFileId(uploadHomeworkModel.getFileId());
                            view.startTranslate(model);
                            Disposable translateDisposable =
                                    Observable.interval(2L, TimeUnit.SECONDS)
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(aLong -> checkTranslate(uploadHomeworkModel, model));
                            disposablesOfUploading.put(model.getFilePath(), translateDisposable);
                            continueUploadQueue();
                        } else {
                            RxUtils.dispose(disposablesOfUploading.remove(model.getFilePath()));
                            RxUtils.dispose(disposablesOfRequestProgress.remove(model.getFilePath()));
                            view.removeUploadDocument(model.getFilePath());
                            liveRoom.getDocListVM().addHomework(LPHomeworkModel.copyValueFromUploadModel(uploadHomeworkModel));
                        }
                    }
                });
    }

    @Override
    public void cancelDownloadHomework(File file) {
        RxUtils.dispose(disposableOfDownloadHomework);
        if (file.exists()) {
            boolean result = file.delete();
            LPLogger.d(TAG, "cancelDownloadHomework:" + result);
        }
    }

    @Override
    public void cancelUpload(String filePath) {
        RxUtils.dispose(disposablesOfUploading.remove(filePath));
        RxUtils.dispose(disposablesOfRequestProgress.remove(filePath));
        view.removeUploadDocument(filePath);
    }

    @Override
    public void deleteTranslating(UploadDocModel doc) {
        // An empty file id means the server never returned one, so only the upload is stopped and
        // the view entry is removed.
        if (TextUtils.isEmpty(doc.getFileId())) {
            RxUtils.dispose(disposablesOfUploading.remove(doc.getPath()));
            view.removeUploadDocument(doc.getPath());
            return;
        }
        // With a file id the server has a copy, so polling stops and the copy is deleted from the
        // cloud, homework (by homework id) or document list.
        RxUtils.dispose(disposablesOfUploading.remove(doc.getPath()));
        RxUtils.dispose(disposablesOfRequestProgress.remove(doc.getPath()));
        if (doc.isCloudFile()) {
            liveRoom.getCloudFileVM().deleteCloudFile(doc.getFileId());
        } else if (doc.isHomeWork()) {
            liveRoom.getDocListVM().deleteHomework(doc.getHomeworkId(),
                    LPUploadHomeworkUserModel.copyData(liveRoom.getCurrentUser()));
        } else {
            liveRoom.getDocListVM().deleteDocument(doc.getFileId());
        }
        view.removeUploadDocument(doc.getPath());
    }

    @Override
    public void destroy() {
        view = null;
        unSubscribe();
    }

    @Override
    public void downloadHomework(LPHomeworkModel model, File targetFile) {
        disposableOfDownloadHomework = liveRoom.getDocListVM().downloadHomework(model.getHomeworkId(), targetFile).subscribe(progressModel -> {
            if(view == null){
                return;
            }
            if (progressModel.isComplete()) {
                if (targetFile.renameTo(new File(targetFile.getPath() + model.getFext()))) {
                    view.onDownloadSuccess(model.getHomeworkId());
                    mHomeworkSaveHandler.saveHomework(new HomeworkSaveUtil.SaveMessageModel(liveRoom.getRoomInfo().title
                                                        , liveRoom.getRoomInfo().roomId,model));
                } else {
                    view.onDownloadFailed(model.getHomeworkId(), "文件异常，下载失败");
                }
            } else {
                // Unlike upload progress, the download ratio is passed to the view unscaled.
                view.onDownloadProgress(model.getHomeworkId(), progressModel.getUploadRatio());
            }
        }, e -> {
            if (view != null) {
                view.onDownloadFailed(model.getHomeworkId(), e.getMessage());
            }
        });
    }

    @Override
    public boolean enableImageShowAsDoc() {
        if (liveRoom == null) {
            return false;
        }
        return liveRoom.getPartnerConfig().enableImageShowAsDoc;
    }

    @Override
    public void requestCloudFileInDir(LPCloudFileModel model) {
        if (model == null || !model.isDirectory()) {
            LPLogger.d(TAG, "requestCloudFileInDir, dir is null or is not directory");
            return;
        }
        liveRoom.getCloudFileVM().requestCloudFileInDir(model);
    }

    @Override
    public void requestFileTransfer(IFileModel fileModel, BaseCourseWareContract.IOnRequestTransferListener requestListener) {
        if (requestListener == null || liveRoom == null) {
            return;
        }
        String fileId = fileModel.getFileId();
        String fExt = fileModel.getFExt();
        long size = fileModel.getSize();
        String userName = fileModel.getUserName();
        if(TextUtils.isEmpty(fileId)){
            return;
        }
        List<LPDocModel> docList = liveRoom.getDocListVM().getDocList();
        for (LPDocModel docModel : docList) {
            if (docModel.docId.equals(fileModel.getFileId())) {
                requestListener.onSuccess(docModel);
                return;
            }
        }
        requestListener.onWaitForDocAdd();
        // Images are fetched for their name, size and URL and added as a picture document marked
        // as cloud file or homework; other files are handed to the cloud or document list to add.
        if (FileUtils.isImageFile(fExt)) {
            RxUtils.dispose(disposableOfReqImg);
            disposableOfReqImg = liveRoom.getDocListVM().getObservableOfDocumentImages(fileId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(lpUploadImgResultModel -> {
                        LPDocumentModel doc;
                        if (fileModel instanceof LPCloudFileModel) {
                            doc = LPDocumentModel.getImgModelWithUserInfo(
                                    fileId, fExt, lpUploadImgResultModel.name,
                                    lpUploadImgResultModel.width, lpUploadImgResultModel.height,
                                    lpUploadImgResultModel.url, userName,
                                    null, null).buildCloudFile(true);
                        } else if (fileModel instanceof LPUploadHomeworkModel) {
                            doc = LPDocumentModel.getImgModelWithUserInfo(
                                    fileId, fExt, lpUploadImgResultModel.name,
                                    lpUploadImgResultModel.width, lpUploadImgResultModel.height,
                                    lpUploadImgResultModel.url, userName,
                                    null, null).buildHomework(true, ((LPUploadHomeworkModel) fileModel).getHomeworkId());
                        } else {
                            // File models that are neither cloud files nor uploaded homework add
                            // nothing.
                            return;
                        }
                        doc.size = size;
                        doc.bindSource = 0;
                        liveRoom.getDocListVM().addPictureDocument(doc);
                        // Only the first result is used; the lookup is disposed after adding the
                        // picture.
                        RxUtils.dispose(disposableOfReqImg);
                    }, e -> LPLogger.e(TAG, "getObservableOfDocumentImages: " + e.getMessage()));
        } else {
            if (fileModel instanceof LPCloudFileModel) {
                liveRoom.getCloudFileVM().requestAddCloudFile((LPCloudFileModel) fileModel);
            } else if (fileModel instanceof LPUploadHomeworkModel) {
                liveRoom.getDocListVM().addDocument((LPUploadHomeworkModel) fileModel);
            }
        }
    }

    @Override
    public void sendChatImageShape(String imgUrl) {
        LPUploadingDocumentModel itemModel = new LPUploadingDocumentModel(imgUrl);
        itemModel.setFromChat(true);
        uploadingImageQueue.offer(itemModel);
        continueUploadImageQueue();
    }

    @Override
    public void sendHomeWork(String filePath,boolean isImg) {
        LPUploadingDocumentModel itemModel = new LPUploadingDocumentModel(filePath);
        itemModel.setImg(isImg);
        itemModel.setHomework(true);
        uploadingDocumentQueue.offer(itemModel);
        continueUploadQueue();
    }

    @Override
    public void sendImageShape(String imgUrl, boolean isCloudFile) {
        LPUploadingDocumentModel itemModel = new LPUploadingDocumentModel(imgUrl);
        itemModel.setCloudFile(isCloudFile);
        uploadingImageQueue.offer(itemModel);
        continueUploadImageQueue();
    }

    @Override
    public void sendPPTCloudFile(String filePath, boolean isAnimation, boolean isImg) {
        LPUploadingDocumentModel uploadingModel = new LPUploadingDocumentModel(filePath, liveRoom.getCurrentUser());
        uploadingModel.setCloudFile(true);
        uploadingModel.setAnimPPT(isAnimation);
        uploadingModel.setImg(isImg);
        uploadingDocumentQueue.offer(uploadingModel);
        continueUploadQueue();
    }

    @Override
    public void sendPPTDocument(@NonNull String filePath, boolean isAnimPPT) {
        LPUploadingDocumentModel uploadingModel = new LPUploadingDocumentModel(filePath);
        uploadingModel.setAnimPPT(isAnimPPT);
        uploadingDocumentQueue.offer(uploadingModel);
        continueUploadQueue();
    }

    @Override
    public void subscribe(LiveRoom liveRoom) {
        this.liveRoom = liveRoom;
        uploadingDocumentQueue.clear();
        uploadingImageQueue.clear();
        disposablesOfUploading.clear();
        disposablesOfRequestProgress.clear();

        if (liveRoom == null) {
            return;
        }

        compositeDisposable.add(liveRoom.getDocListVM().getObservableOfDocListChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(docModels -> {
                    if (view != null) {
                        view.updateAllDocList(docModels);
                    }
                }));

        if (view != null) {
            view.updateMediaCoursewareList(liveRoom.getDocListVM().getMediaCoursewareList());
        }
        
        compositeDisposable.add(liveRoom.getDocListVM().getObservableOfMediaCoursewareList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(models -> {
                    if (view != null) {
                        view.updateMediaCoursewareList(models);
                    }
                }));

        compositeDisposable.add(liveRoom.getDocListVM().getObservableOfHomeworkListChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(homeworkModels -> {
                    if (view != null) {
                        view.updateAllHomework(homeworkModels);
                    }
                }));

        compositeDisposable.add(liveRoom.getDocListVM().getObservableOfHomeworkSearchRstListChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(homeworkModels -> {
                    if (view != null) {
                        view.updateHomeworkSearchRst(homeworkModels);
                    }
                }));

        compositeDisposable.add(liveRoom.getCloudFileVM().getObservableOfCloudListChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cloudModelList -> {
                    if (view != null) {
                        view.updateAllCloudFile(cloudModelList);
                    }
                }));

        compositeDisposable.add(liveRoom.getCloudFileVM().getObservableOfDirRecordChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cloudModelList -> {
                    if (view != null) {
                        view.updateCloudDirRecord(cloudModelList);
                    }
                }));
        compositeDisposable.add(liveRoom.getDocListVM().getObservableOfHomeworkSupport()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(swList-> {
                    if(swList != null && view != null){
                        view.updateHomeworkSupport(swList);
                    }
                }));
        // Uses the same call as requestSearchHomework, here with an empty filter string.
        liveRoom.getDocListVM().requestHomeworkAllList("");
        liveRoom.getCloudFileVM().requestCloudFileAll();
        liveRoom.getDocListVM().requestHomeworkSupport();
        if (view != null) {
            view.updateAllDocList(liveRoom.getDocListVM().getDocList());
            view.updateAllHomework(liveRoom.getDocListVM().getHomeworkModelList());
            view.updateAllCloudFile(liveRoom.getCloudFileVM().getCloudFileList());
            view.updateAllowUpdateHomework(liveRoom.getDocListVM().getAllowUploadHomework().isAllow());
        }
        // Only the boolean allow flag reaches the view.
        compositeDisposable.add(liveRoom.getDocListVM().getObservableOfAllowUploadHomework()
                .observeOn(AndroidSchedulers.mainThread())
                        .map(LPAllowUploadHomeworkModel::isAllow)
                .subscribe(allow -> {
                    if (view != null) {
                        view.updateAllowUpdateHomework(allow);
                    }
                }));
    }

    @Override
    public void unSubscribe() {
        Iterator<Map.Entry<String, Disposable>> it = disposablesOfRequestProgress.entrySet().iterator();
        while(it.hasNext()){
            Map.Entry<String, Disposable> entry = it.next();
            RxUtils.dispose(entry.getValue());
            if(view != null){
                view.removeUploadDocument(entry.getKey());
            }
        }
        disposablesOfRequestProgress.clear();

        for(Disposable disposable : disposablesOfUploading.values()){
            RxUtils.dispose(disposable);
        }
        disposablesOfUploading.clear();
        compositeDisposable.clear();
        RxUtils.dispose(disposableOfReqImg);
        RxUtils.dispose(disposableOfDownloadHomework);
    }

    @Override
    public void deleteHomework(String homeworkId, LPUploadHomeworkUserModel model) {
        liveRoom.getDocListVM().deleteHomework(homeworkId, model);
    }

    @Override
    public LPConstants.LPRoomType getRoomType() {
        return liveRoom.getRoomInfo().roomType;
    }

    @Override
    public void requestHomeworkSupport(){
        liveRoom.getDocListVM().requestHomeworkSupport();
    }

    @Override
    public void requestSearchHomework(String filter) {
        liveRoom.getDocListVM().requestHomeworkAllList(filter);
    }
}
