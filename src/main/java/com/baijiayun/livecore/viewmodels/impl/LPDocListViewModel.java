/*
 * Keeps a live room's document list, homework list and student slide permissions in step with the
 * room server, and offers the upload, delete and paging requests that change them. The constructor
 * builds an LPDocHandler over the shared KVO subjects, subscribes to the server's event streams in
 * initSubjects and observePageChange, and only then asks for the full document list. Each incoming
 * event first updates the raw docList, then goes to the handler, then is republished to UI
 * subscribers. Outgoing requests check role or partner settings first and return an LPError, or
 * null once the request is sent. Homework paging keeps two cursors, one for the plain list and one
 * for keyword search, each taken from the last item of the latest page.
 */
package com.baijiayun.livecore.viewmodels.impl;

import com.google.gson.JsonObject;
import com.uber.autodispose.AutoDispose;
import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.ReplaySubject;
import android.text.TextUtils;

import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livebase.models.LPJsonModel;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livebase.utils.LPKVOSubject;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.models.LPBroadcastModel;
import com.baijiayun.livecore.models.LPDocModel;
import com.baijiayun.livecore.models.LPDocTranslateProgressModel;
import com.baijiayun.livecore.models.LPDocViewUpdateModel;
import com.baijiayun.livecore.models.LPDocumentImageModel;
import com.baijiayun.livecore.models.LPDocumentModel;
import com.baijiayun.livecore.models.LPResponseWithProgressMergedModel;
import com.baijiayun.livecore.models.LPUploadDocModel;
import com.baijiayun.livecore.models.LPUploadHomeworkUserModel;
import com.baijiayun.livecore.models.courseware.LPMediaCoursewareModel;
import com.baijiayun.livecore.models.file.homework.LPHomeworkAllCursorModel;
import com.baijiayun.livecore.models.file.homework.LPHomeworkModel;
import com.baijiayun.livecore.models.file.homework.LPReqHomeworkAllModel;
import com.baijiayun.livecore.models.file.homework.LPResDownloadBackModel;
import com.baijiayun.livecore.models.file.homework.LPResHomeworkAddModel;
import com.baijiayun.livecore.models.file.homework.LPResHomeworkAllModel;
import com.baijiayun.livecore.models.file.homework.LPResHomeworkDelModel;
import com.baijiayun.livecore.models.file.homework.LPUploadHomeworkModel;
import com.baijiayun.livecore.models.roomresponse.LPAllowUploadHomeworkModel;
import com.baijiayun.livecore.models.roomresponse.LPRemarkInfoModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomAuthModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomDocAddModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomDocAllModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomDocDelModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomDocUpdateModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomPageChangeModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomStudentPPTAuthModel;
import com.baijiayun.livecore.models.roomresponse.LPRoomDocPageModel;
import com.baijiayun.livecore.utils.LPJsonUtils;
import com.baijiayun.livecore.viewmodels.DocListVM;
import com.baijiayun.network.model.ProgressModel;


import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;






/**
 * Implements DocListVM on top of LPBaseViewModel; the base class's lifecycle is what the
 * AutoDispose subscriptions below are bound to.
 */
public class LPDocListViewModel extends LPBaseViewModel implements DocListVM {

    /**
     * Number of homework items asked for per request, and the threshold below which onHomeworkDel
     * fetches the next page to refill the list.
     */
    public static final int PAGE_SIZE = 20;


    /**
     * Receives docListSubject, both homework subjects and docPageIndexSubject, plus a flag that is
     * true only for NewSmallGroup rooms; page and homework events are passed to it to update those
     * subjects.
     */
    public final LPDocHandler docHandler;

    /**
     * Page-level document list kept through docHandler; readers here copy it into a new ArrayList
     * before iterating so they work on a snapshot.
     */
    public final LPKVOSubject<List<LPDocModel>> docListSubject = new LPKVOSubject<>(new ArrayList<>());

    public PublishSubject<LPResRoomDocAddModel> docAddSubject;
    public PublishSubject<LPResRoomDocDelModel> docDelSubject;
    /**
     * Created lazily by getPublishSubjectOfStudentPPTAuth and null until then, which is why
     * onStudentPPTAuth and destroy test it. Each item it replays is the pptAuthList object itself,
     * so old items show that list's current contents.
     */
    public ReplaySubject<List<String>> studentPPTAuthSubject;


    /**
     * A BehaviorSubject, so a subscriber added after the full list arrived still gets the latest
     * LPResRoomDocAllModel at once.
     */
    public BehaviorSubject<LPResRoomDocAllModel> docAllSubject;

    public PublishSubject<LPResRoomDocUpdateModel> docUpdateSubject;
    /**
     * Raw document models as the server reports them; initSubjects replaces this list with a
     * synchronized one, and onDocAll, onDocAdd, onDocDel and onDocUpdate keep it current.
     */
    public List<LPDocumentModel> docList = new ArrayList<>();

    /**
     * At most one document-image lookup runs at a time; each addDocument call disposes the
     * previous lookup before starting a new one.
     */
    public Disposable documentUploadDisposable;

    /**
     * Set only in onDocAll from the full-list response; page-change events go to docHandler and do
     * not touch it.
     */
    public LPResRoomPageChangeModel lastPageChangeModel;
    /**
     * Last keyword used for homework requests; empty means the plain list is active, otherwise the
     * search list.
     */
    public String homeworkSearchKeyword = "";
    /**
     * A null cursor means the next response for that mode is a first page, so onHomeworkAll clears
     * that subject before merging.
     */
    public LPHomeworkAllCursorModel homeworkCursor;
    public LPHomeworkAllCursorModel homeworkSearchCursor;
    public final LPKVOSubject<LPResHomeworkAllModel> homeworkListSubject = new LPKVOSubject<>(new LPResHomeworkAllModel());
    public final LPKVOSubject<LPResHomeworkAllModel> homeworkSearchSubject = new LPKVOSubject<>(new LPResHomeworkAllModel());
    /**
     * Starts at 0; getDocPageIndex clamps any negative value it later holds to 0.
     */
    public final LPKVOSubject<Integer> docPageIndexSubject = new LPKVOSubject<>(0);
    /**
     * Only stored here and exposed through the getter and setter below; nothing in this class
     * reads it otherwise.
     */
    public boolean disableOverTeacherMaxPage = true;

    /**
     * These three lists are replaced as a whole by onStudentPPTAuth and sent as a whole by
     * buildPPTAuthModel.
     */
    public final List<String> pptAuthList;    //ppt授权学生
    public final List<String> assistCameraList;    //获取辅助摄像头列表
    public final List<String> screenShareList;    //获取屏幕共享列表

    /**
     * The order matters: docHandler must exist before the subscriptions that call it, and
     * requestDocAll is sent last so its response meets an onDocAll subscriber already in place.
     */
    public LPDocListViewModel(LPSDKContext LPSDKContext) {
        super(LPSDKContext);
        docHandler = new LPDocHandler(docListSubject, homeworkListSubject, homeworkSearchSubject, docPageIndexSubject, getLPSDKContext().getRoomInfo().roomType == LPConstants.LPRoomType.NewSmallGroup);
        initSubjects();
        observePageChange();
        pptAuthList = new ArrayList<>();
        assistCameraList = new ArrayList<>();
        screenShareList = new ArrayList<>();
        getLPSDKContext().getRoomServer().requestDocAll();
    }

    /**
     * Page changes without a userId are dropped; the rest reach docHandler on the main thread
     * until this view model is disposed.
     */
    public final void observePageChange() {
        getLPSDKContext().getRoomServer().getObservableOfPageChange()
                .filter(lpResRoomModel -> lpResRoomModel.userId != null)
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onPageChange);
    }

    private void onPageChange(LPResRoomPageChangeModel model) throws Exception {
        docHandler.handlePageChange(model);
    }

    public LPResRoomPageChangeModel getLastPageChangeModel() {
        return lastPageChangeModel;
    }

    /**
     * The local list is updated first, then the handler, and only then are subscribers told, so
     * they see a consistent state.
     */
    private void onDocAdd(LPResRoomDocAddModel docAddModel) throws Exception {
        docList.add(docAddModel.doc);
        docHandler.handleDocAdd(docAddModel);
        docAddSubject.onNext(docAddModel);
    }

    /**
     * Removes only the first document whose id matches. The break right after the removal is
     * needed, because continuing the for-each loop after a removal would throw
     * ConcurrentModificationException. An unknown id changes nothing here but is still passed on
     * to the handler and subscribers.
     */
    private void onDocDel(LPResRoomDocDelModel docDelModel) throws Exception {
        for (LPDocumentModel doc : docList) {
            if (doc.id.equals(docDelModel.docId)) {
                docList.remove(doc);
                break;
            }
        }
        docHandler.handleDocDel(docDelModel);
        docDelSubject.onNext(docDelModel);
    }

    /**
     * Any broadcast begin, end or status event that passes the filters in initSubjects triggers a
     * fresh full-list request.
     */
    private void onBroadcastChanged(LPBroadcastModel broadcastModel) throws Exception {
        requestDocAllReq();
    }

    /**
     * Linear search over docList that returns null when nothing matches; id must not be null,
     * since equals is called on it.
     */
    public LPDocumentModel findDocumentById(String id) {
        for (LPDocumentModel doc : docList) {
            if (id.equals(doc.id)) {
                return doc;
            }
        }
        return null;
    }


    @Override
    public void requestDocAllReq() {
        getLPSDKContext().getRoomServer().requestDocAll();
    }

    @Override
    public void updateH5DocPageCount(String docId, int pageCount) {
        docHandler.updateH5DocPageCount(docId, pageCount);
    }

    @Override
    public LPError addDocument(LPUploadDocModel uploadDocModel) {
        if (isAssistant() && getLPSDKContext().getGlobalVM().getAdminAuth() != null && !getLPSDKContext().getGlobalVM().getAdminAuth().documentUpload) {
            return LPError.getNewError(LPError.CODE_ERROR_PERMISSION_DENY);
        }
        RxUtils.dispose(documentUploadDisposable);
        documentUploadDisposable = getLPSDKContext().getWebServer()
                .getDocumentImages(String.valueOf(getLPSDKContext().getRoomInfo().roomId), getLPSDKContext().getRoomToken(), String.valueOf(uploadDocModel.fileId))
                .subscribe(lpDocumentImageModel -> onDocImageReady(uploadDocModel, lpDocumentImageModel),
                        throwable -> RxUtils.dispose(documentUploadDisposable));
        return null;

    }

    @Override
    public LPError addDocument(LPUploadHomeworkModel uploadHomeworkModel) {
        if (isAssistant() && getLPSDKContext().getGlobalVM().getAdminAuth() != null && !getLPSDKContext().getGlobalVM().getAdminAuth().documentUpload) {
            return LPError.getNewError(LPError.CODE_ERROR_PERMISSION_DENY);
        }
        if (getLPSDKContext().getPartnerConfig().enableUseHomeWork != 1) {
            return LPError.getNewError(LPError.CODE_ERROR_PERMISSION_DENY);
        }
        RxUtils.dispose(documentUploadDisposable);
        documentUploadDisposable = getLPSDKContext().getWebServer()
                .getDocumentImages(String.valueOf(getLPSDKContext().getRoomInfo().roomId), getLPSDKContext().getRoomToken(), uploadHomeworkModel.getFileId())
                .subscribe(lpDocumentImageModel -> onHomeworkImageReady(uploadHomeworkModel, lpDocumentImageModel),
                        throwable -> RxUtils.dispose(documentUploadDisposable));
        return null;
    }

    /**
     * The model uses the file id and homework id from the upload and carries only the uploader's
     * name as user info. A null image model skips the add, but the lookup is disposed in every
     * case.
     */
    private void onHomeworkImageReady(LPUploadHomeworkModel uploadHomeworkModel, LPDocumentImageModel lpDocumentImageModel) throws Exception {
        if (lpDocumentImageModel != null) {

            LPDocumentModel lpDocumentModel = new LPDocumentModel(
                    uploadHomeworkModel.getFileId(),
                    uploadHomeworkModel.getHomeworkId(),
                    uploadHomeworkModel.getFExt(),
                    uploadHomeworkModel.getName(),
                    lpDocumentImageModel.width,
                    lpDocumentImageModel.height,
                    lpDocumentImageModel.urlPrefix,
                    lpDocumentImageModel.pptHtmlUrl,
                    lpDocumentImageModel.totalPages,
                    lpDocumentImageModel.isDoc,
                    false,
                    lpDocumentImageModel.remarkInfo,
                    false,
                    uploadHomeworkModel.getSize()
            );
            lpDocumentModel.addUserInfo(uploadHomeworkModel.getUserModel().userName, null, null);
            requestAddDocument(lpDocumentModel);
        }
        RxUtils.dispose(documentUploadDisposable);
    }

    /**
     * Checks only the partner homework switch; no role check is made before the server request.
     */
    @Override
    public LPError addHomework(LPHomeworkModel lpHomeworkModel) {
        if (getLPSDKContext().getPartnerConfig().enableUseHomeWork != 1) {
            return LPError.getNewError(LPError.CODE_ERROR_PERMISSION_DENY);
        }
        getLPSDKContext().getRoomServer().requestHomeworkAdd(lpHomeworkModel);
        return null;
    }

    /**
     * While the room is broadcasting, a full list without an originalClassId is ignored. Otherwise
     * the list is reordered, copied into docList, used to seed lastPageChangeModel, and passed on.
     */
    private void onDocAll(LPResRoomDocAllModel docAllModel) throws Exception {
        if (getLPSDKContext().isBroadcasting() && TextUtils.isEmpty(docAllModel.originalClassId)) { //广播中信息不做更新
            return;
        }
        // docs with bindSource 1 are moved to the front, right after the docs with id "0"
        int index = 0;
        // Trace for [0, A(bind 0), B(bind 1), C(bind 1)]: at i=0 the id is "0", so index becomes
        // 1; A stays; B moves to 1, giving [0,B,A,C] with index 2; C moves to 2, giving [0,B,C,A].
        // Since index never exceeds i, remove(i) followed by add(index) leaves the item after i at
        // i+1, so no item is skipped.
        for (int i = 0; i < docAllModel.docList.size(); i++) {
            if (TextUtils.equals(docAllModel.docList.get(i).getDocId(), "0")) {
                index++;
                continue;
            }
            if (docAllModel.docList.get(i).bindSource == 1) {
                docAllModel.docList.add(index, docAllModel.docList.remove(i));
                index++;
            }
        }
        docList.clear();
        docList.addAll(docAllModel.docList);
        // Builds a page-change model from the full list's current doc, page, pageId and step, so
        // getLastPageChangeModel has a position before any page-change event arrives.
        lastPageChangeModel = new LPResRoomPageChangeModel();
        lastPageChangeModel.docId = docAllModel.docId;
        lastPageChangeModel.page = docAllModel.page;
        lastPageChangeModel.pageId = docAllModel.pageId;
        lastPageChangeModel.step = docAllModel.step;
        docHandler.handleDocAll(docAllModel);
        docAllSubject.onNext(docAllModel);
    }


    /**
     * Copies the six view fields into the matching document's existing extraModel; if either side
     * lacks its extra model, nothing is copied. The update is published even when no document id
     * matches.
     */
    private void onDocUpdate(LPResRoomDocUpdateModel docUpdateModel) throws Exception {
        for (int i = 0; i < docList.size(); i++) {
            if (docList.get(i).id.equals(docUpdateModel.docId)) {
                LPDocumentModel lpDocumentModel = docList.get(i);
                if (lpDocumentModel.extraModel != null && docUpdateModel.docUpdateExtraModel != null) {
                    lpDocumentModel.extraModel.scrollTop = docUpdateModel.docUpdateExtraModel.scrollTop;
                    lpDocumentModel.extraModel.scrollLeft = docUpdateModel.docUpdateExtraModel.scrollLeft;
                    lpDocumentModel.extraModel.fitWay = docUpdateModel.docUpdateExtraModel.fitWay;
                    lpDocumentModel.extraModel.scale = docUpdateModel.docUpdateExtraModel.scale;
                    lpDocumentModel.extraModel.page = docUpdateModel.docUpdateExtraModel.page;
                    lpDocumentModel.extraModel.step = docUpdateModel.docUpdateExtraModel.step;
                }
                // Puts the same object back in its slot; the fields above have already changed it
                // in place.
                docList.set(i, lpDocumentModel);
                break;
            }
        }
        docUpdateSubject.onNext(docUpdateModel);
    }

    /**
     * Wraps the live lists without copying them, so later changes to the lists also show in a
     * model built earlier.
     */
    public final LPResRoomStudentPPTAuthModel buildPPTAuthModel() {
        LPResRoomStudentPPTAuthModel pptAuthModel = new LPResRoomStudentPPTAuthModel();
        LPResRoomAuthModel authModel = new LPResRoomAuthModel();
        authModel.pptAuth = pptAuthList;
        authModel.assistCamera = assistCameraList;
        authModel.screenShare = screenShareList;
        pptAuthModel.lpResRoomAuthModel = authModel;
        return pptAuthModel;
    }


    /**
     * Page-add events with pageId -1 are ignored; the rest go to the handler.
     */
    private void onDocPageChanged(LPRoomDocPageModel roomDocPageModel) throws Exception {
        if (roomDocPageModel.pageId == -1) {
            return;
        }
        docHandler.handlePageAdd(roomDocPageModel);
    }

    private void onDocPageUpdate(LPRoomDocPageModel roomDocPageModel) throws Exception {
        docHandler.handlePageDel(roomDocPageModel);
    }

    /**
     * The subjects must be created here, before the subscriptions that publish to them.
     * Subscriptions without observeOn run on whatever thread the room server emits on; only the
     * PPT-auth and broadcast streams move to the main thread.
     */
    public final void initSubjects() {
        docAddSubject = PublishSubject.create();
        docDelSubject = PublishSubject.create();
        docAllSubject = BehaviorSubject.create();
        docUpdateSubject = PublishSubject.create();
        // Replaces the plain list made in the field initializer with a synchronized wrapper, since
        // event handlers and callers may reach it from different threads.
        docList = Collections.synchronizedList(new ArrayList<>());

        getLPSDKContext().getRoomServer().getObservableOfDocAdd()
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onDocAdd);

        getLPSDKContext().getRoomServer().getObservableOfHomeworkAddRes()
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onHomeworkAdd);

        getLPSDKContext().getRoomServer().getObservableOfDocDel()
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onDocDel);

        getLPSDKContext().getRoomServer().getObservableOfHomeworkDel()
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onHomeworkDel);

        getLPSDKContext().getRoomServer().getObservableOfDocAll()
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onDocAll);

        getLPSDKContext().getRoomServer().getObservableOfHomeworkAll()
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onHomeworkAll);

        getLPSDKContext().getRoomServer().getObservableOfHomeworkSync()
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onHomeworkSync);

        getLPSDKContext().getRoomServer().getObservableOfDocUpdate()
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onDocUpdate);

        getLPSDKContext().getRoomServer().getObservableOfStudentPPTAuth()
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onStudentPPTAuth);

        getLPSDKContext().getRoomServer().getObservableOfPageAdd()
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onDocPageChanged);

        getLPSDKContext().getRoomServer().getObservableOfPageDel()
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onDocPageUpdate);
        // Broadcast begin with status true, broadcast end with status false, and a status event
        // with status true are merged into one stream; each of them refreshes the document list.
        getLPSDKContext().getRoomServer().getObservableOfBroadcastBegin()
                .filter(lpBroadcastModel -> lpBroadcastModel.status)
                .mergeWith(
                        getLPSDKContext().getRoomServer().getObservableOfBroadcastEnd().filter(lpBroadcastModel -> !lpBroadcastModel.status)
                ).mergeWith(
                        getLPSDKContext().getRoomServer().getObservableOfBroadcastStatus().filter(lpBroadcastModel -> lpBroadcastModel.status)
                ).observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onBroadcastChanged);
    }

    /**
     * Replaces all three permission lists from the server model; a null field leaves its list
     * empty rather than keeping old entries.
     */
    private void onStudentPPTAuth(LPResRoomStudentPPTAuthModel studentPPTAuthModel) throws Exception {
        pptAuthList.clear();
        assistCameraList.clear();
        screenShareList.clear();
        if (null != studentPPTAuthModel.lpResRoomAuthModel.pptAuth) {
            pptAuthList.addAll(studentPPTAuthModel.lpResRoomAuthModel.pptAuth);
        }

        if (null != studentPPTAuthModel.lpResRoomAuthModel.assistCamera) {
            assistCameraList.addAll(studentPPTAuthModel.lpResRoomAuthModel.assistCamera);
        }

        if (null != studentPPTAuthModel.lpResRoomAuthModel.screenShare) {
            screenShareList.addAll(studentPPTAuthModel.lpResRoomAuthModel.screenShare);
        }

        // Subscribers get the live pptAuthList, not a copy.
        if (studentPPTAuthSubject != null) {
            studentPPTAuthSubject.onNext(pptAuthList);
        }
    }

    /**
     * Builds the model from the upload's file id, an empty second argument, and the image info,
     * and tags it with the current user's name, number and type before sending the add request.
     */
    private void onDocImageReady(LPUploadDocModel uploadDocModel, final LPDocumentImageModel lpDocumentImageModel) throws Exception {
        if (lpDocumentImageModel != null) {
            LPDocumentModel lpDocumentModel = new LPDocumentModel(
                    String.valueOf(uploadDocModel.fileId),
                    "",
                    uploadDocModel.fext,
                    uploadDocModel.name,
                    lpDocumentImageModel.width,
                    lpDocumentImageModel.height,
                    lpDocumentImageModel.urlPrefix,
                    lpDocumentImageModel.pptHtmlUrl,
                    lpDocumentImageModel.totalPages,
                    lpDocumentImageModel.isDoc,
                    false,
                    lpDocumentImageModel.remarkInfo,
                    false,
                    uploadDocModel.size
            );
            LPUserModel u = getLPSDKContext().getCurrentUser();
            lpDocumentModel.addUserInfo(u.name, u.number, u.type);
            requestAddDocument(lpDocumentModel);
        }
        RxUtils.dispose(documentUploadDisposable);
    }

    /**
     * A null cursor asks for the first page; the request always carries PAGE_SIZE and the current
     * user's number, name and type.
     */
    public final void requestHomeworkAll(LPHomeworkAllCursorModel cursorModel, String searchKeyword) {
        getLPSDKContext().getRoomServer().requestHomeworkAll(new LPReqHomeworkAllModel(new LPUploadHomeworkUserModel(getLPSDKContext().getCurrentUser().getNumber(),
                getLPSDKContext().getCurrentUser().getName(), getLPSDKContext().getCurrentUser().getType()),
                cursorModel, PAGE_SIZE, searchKeyword));
    }

    /**
     * Applies the same assistant documentUpload gate as addDocument, so picture documents added
     * directly are checked too.
     */
    public final LPError requestAddDocument(LPDocumentModel lpDocumentModel) {
        if (isAssistant() && getLPSDKContext().getGlobalVM().getAdminAuth() != null && !getLPSDKContext().getGlobalVM().getAdminAuth().documentUpload) {
            return LPError.getNewError(LPError.CODE_ERROR_PERMISSION_DENY);
        }
        getLPSDKContext().getRoomServer().requestDocAdd(lpDocumentModel);
        return null;
    }

    @Override
    public LPError addPictureDocument(LPDocumentModel lpDocumentModel) {
        return requestAddDocument(lpDocumentModel);
    }

    /**
     * Non-admins get null back and nothing is sent. For an admin the delete is followed by a page
     * change to doc "0", page 0, so the view moves off the deleted document.
     */
    @Override
    public LPError deleteDocument(String docId) {
        if (isAssistant() && getLPSDKContext().getGlobalVM().getAdminAuth() != null && !getLPSDKContext().getGlobalVM().getAdminAuth().documentUpload) {
            return LPError.getNewError(LPError.CODE_ERROR_PERMISSION_DENY);
        }
        if (getLPSDKContext().getGlobalVM().isAdmin()) {
            getLPSDKContext().getRoomServer().requestDocDel(docId);
            getLPSDKContext().getRoomServer().requestPageChange("0", 0);
        }
        return null;
    }

    /**
     * Two steps: the web server's submitHomework call is made first, and only when it emits is the
     * room server asked to delete the homework under the current user's type.
     */
    @Override
    public void deleteHomework(String homeworkId, LPUploadHomeworkUserModel homeworkUser) {
        getLPSDKContext().getWebServer()
                .submitHomework(String.valueOf(getLPSDKContext().getRoomInfo().roomId), getLPSDKContext().getRoomToken(), homeworkId, homeworkUser)
                .as(AutoDispose.autoDisposable(this))
                .subscribe(o -> onHomeworkDeleteRequested(homeworkId, o));
    }

    private void onHomeworkDeleteRequested(String homeworkId, Object o) throws Exception {
        getLPSDKContext().getRoomServer().requestHomeworkDel(homeworkId, getLPSDKContext().getCurrentUser().getType());
    }

    /**
     * In NewSmallGroup rooms a group teacher or group assistant may also change permissions;
     * elsewhere only a teacher or assistant may. Granting a user who is already listed, or
     * revoking one who is not, returns INVALID_ARGUMENT. The local list changes before the server
     * replies, and the whole list is then sent.
     */
    @Override
    public LPError requestStudentPPTAuthChange(boolean authorize, String userNumber) {
        if (getLPSDKContext().getRoomInfo().roomType == LPConstants.LPRoomType.NewSmallGroup) {
            if (!getLPSDKContext().isTeacherOrAssistant() && !getLPSDKContext().isGroupTeacherOrAssistant()) {
                return LPError.getNewError(LPError.CODE_ERROR_INVALID_USER_ROLE);
            }
        } else if (!getLPSDKContext().isTeacherOrAssistant()) {
            return LPError.getNewError(LPError.CODE_ERROR_INVALID_USER_ROLE);
        }
        if (authorize) {
            if (!pptAuthList.contains(userNumber)) {
                pptAuthList.add(userNumber);
            } else {
                return LPError.getNewError(LPError.CODE_ERROR_INVALID_ARGUMENT);
            }
        } else {
            if (pptAuthList.contains(userNumber)) {
                // userNumber is a String, so this calls remove(Object) and deletes by value, not
                // by position.
                pptAuthList.remove(userNumber);
            } else {
                return LPError.getNewError(LPError.CODE_ERROR_INVALID_ARGUMENT);
            }
        }
        getLPSDKContext().getRoomServer().requestStudentPPTAuth(true, buildPPTAuthModel());
        return null;
    }

    /**
     * Sent only when the room is NewSmallGroup or the partner enables PPT status sync, and the
     * current user is an admin; otherwise the update is dropped without any error.
     */
    @Override
    public void requestDocUpdate(LPResRoomDocUpdateModel docUpdateModel) {
        boolean authorize = false;
        if ((getLPSDKContext().getRoomInfo().roomType == LPConstants.LPRoomType.NewSmallGroup ||
                (getLPSDKContext().getPartnerConfig().enableSynchronizePPTStatus))) {
            authorize = true;
        }
        if (authorize && getLPSDKContext().getGlobalVM().isAdmin()) {
            getLPSDKContext().getRoomServer().requestDocUpdate(docUpdateModel);
        }
    }

    /**
     * Only admins send it; the model is serialized to JSON and broadcast under the
     * "doc_view_update" key.
     */
    @Override
    public void requestDocViewUpdate(LPDocViewUpdateModel docViewUpdateModel) {
        if (getLPSDKContext().getGlobalVM().isAdmin()) {
            getLPSDKContext().getRoomServer().requestBroadcastSend("doc_view_update",
                    LPJsonUtils.toJsonObject(docViewUpdateModel), true, true);
        }
    }

    /**
     * With an empty excludeDocId or "0", returns true if any H5 document exists. With any other
     * id, only a document whose docId equals that id can match, so the result is true only if that
     * document is H5.
     */
    @Override
    public boolean isContainH5PPTDoc(String excludeDocId) {
        List<LPDocModel> docList = docListSubject.getParameter();
        ArrayList<LPDocModel> newArray = new ArrayList<>(docList);
        for (LPDocModel docModel : newArray) {
            if ((!TextUtils.isEmpty(excludeDocId)
                    && !"0".equals(excludeDocId)
                    && !docModel.docId.equals(excludeDocId))
                    || !docModel.isH5Doc) {
                continue;
            }
            return true;
        }
        return false;
    }


    public List<LPDocumentModel> getDocumentModels() {
        return docList;
    }

    /**
     * Returns the position in the page-level list of the entry whose docId and index both match.
     * Example: for [(d1,0),(d1,1),(d2,0)], docId d2 with page 0 gives 2. When nothing matches,
     * currentPage itself is returned.
     */
    public int indexOfDocument(String docId, int currentPage) {
        List<LPDocModel> docList = docListSubject.getParameter();
        ArrayList<LPDocModel> newArray = new ArrayList<>(docList);
        for (int i = 0; i < newArray.size(); i++) {
            if (newArray.get(i).docId.equals(docId) && currentPage == newArray.get(i).index) {
                return i;
            }
        }
        return currentPage;
    }

    @Override
    public Observable<LPResRoomDocAllModel> getObservableOfDocAll() {
        // Items are delivered on the main thread, and the latest full list is replayed to each new
        // subscriber.
        return docAllSubject.observeOn(AndroidSchedulers.mainThread());
    }


    @Override
    public Observable<LPResponseWithProgressMergedModel<ProgressModel, LPUploadDocModel>> uploadPPTWithProgress(String filePath, boolean h5Allow) {
        return getLPSDKContext().getWebServer().uploadPptFile(getLPSDKContext().getRoomToken(), filePath, h5Allow);
    }

    @Override
    public Observable<LPResponseWithProgressMergedModel<ProgressModel, LPUploadDocModel>> uploadImageWithProgress(String filePath) {
        return getLPSDKContext().getWebServer().uploadDocumentWithProgress(getLPSDKContext().getRoomToken(), filePath);
    }

    @Override
    public Observable<LPResponseWithProgressMergedModel<ProgressModel, LPUploadHomeworkModel>> getObservableOfUploadHomeworkWithProgress(String filePath, LPUploadHomeworkUserModel currentUser) {
        return getLPSDKContext().getWebServer().uploadHomeworkWithProgress(getLPSDKContext().getRoomToken(), String.valueOf(getLPSDKContext().getRoomInfo().roomId),
                filePath, currentUser);

    }

    @Override
    public Observable<LPDocumentImageModel> getObservableOfDocumentImages(String fileId) {
        return getLPSDKContext().getWebServer()
                .getDocumentImages(String.valueOf(getLPSDKContext().getRoomInfo().roomId), getLPSDKContext().getRoomToken(), fileId);
    }

    @Override
    public Observable<LPDocTranslateProgressModel> requestTransferProgress(String fileId) {
        return getLPSDKContext().getWebServer()
                .getDocumentList(String.valueOf(getLPSDKContext().getRoomInfo().roomId), getLPSDKContext().getRoomToken(), fileId)
                .map(result -> {
                    JsonObject dataObject = result.data;
                    return LPJsonUtils.parseJsonObject(dataObject.get(fileId).getAsJsonObject(), LPDocTranslateProgressModel.class);
                });
    }

    @Override
    public Observable<LPRemarkInfoModel> requestRemark(String downloadUrl, String docId) {
        return getLPSDKContext().getWebServer()
                .getRemarkInfo(downloadUrl, docId, getLPSDKContext().getRoomToken());
    }

    @Override
    public Observable<ProgressModel> downloadHomework(String downloadUrl, File outputFile) {
        Map<String, String> map = new HashMap<>();
        map.put("token", getLPSDKContext().getRoomToken());
        map.put("room_id", String.valueOf(getLPSDKContext().getRoomInfo().roomId));
        // The downloadUrl argument is sent as homework_id. The actual file URL comes from the
        // response and is fetched by a second request in downloadFile.
        map.put("homework_id", downloadUrl);
        return getLPSDKContext().getWebServer()
                .getFileDownloadInfo(map)
                .flatMap(resDownloadBackModel -> downloadFile(outputFile, resDownloadBackModel))
                .observeOn(AndroidSchedulers.mainThread());
    }

    private ObservableSource<ProgressModel> downloadFile(File outputFile, LPResDownloadBackModel resDownloadBackModel) throws Exception {
        return getLPSDKContext().getWebServer().downloadFile(resDownloadBackModel.getDownloadUrl(), outputFile);
    }

    @Override
    public Observable<Boolean> getObservableOfRefreshDocList() {
        return getLPSDKContext().getGlobalVM().isAdmin()
                ? getLPSDKContext().getWebServer().confirmRoomAction(String.valueOf(getLPSDKContext().getRoomInfo().roomId))
                : Observable.empty();
    }

    @Override
    public Observable<Boolean> requestDeleteMediaCourseware(String fileId) {
        return getLPSDKContext().getWebServer()
                .checkVideoMatch(String.valueOf(getLPSDKContext().getRoomInfo().roomId),
                        getLPSDKContext().getRoomToken(),
                        getLPSDKContext().getCurrentUser().number,
                        fileId);
    }

    /**
     * Stores the keyword, then picks the plain or search list by whether it is empty. If that list
     * reports no more items, no request is made; otherwise the request continues from that mode's
     * saved cursor.
     */
    @Override
    public void requestNextPageHomework(String homeworkSearchKeyword) {
        this.homeworkSearchKeyword = homeworkSearchKeyword;
        LPHomeworkAllCursorModel cursor = null;
        if (TextUtils.isEmpty(homeworkSearchKeyword)) {
            boolean hasMore = homeworkListSubject.getParameter().isHasMore();
            if (!hasMore) return;
            cursor = this.homeworkCursor;
        } else {
            boolean hasMore = homeworkSearchSubject.getParameter().isHasMore();
            if (!hasMore) return;
            cursor = this.homeworkSearchCursor;
        }
        requestHomeworkAll(cursor, homeworkSearchKeyword);
    }

    private void onHomeworkAdd(LPResHomeworkAddModel lpResHomeworkAddModel) throws Exception {
        LPHomeworkModel model = lpResHomeworkAddModel.getHomeworkModel();
        docHandler.handleHomeworkAdd(model);
    }

    /**
     * Clears the cursor of the chosen mode so that onHomeworkAll resets that list on the next
     * response; the other mode's cursor is kept.
     */
    @Override
    public void requestHomeworkAllList(String text) {
        this.homeworkSearchKeyword = text;
        if (TextUtils.isEmpty(text)) {
            homeworkCursor = null;
        } else {
            homeworkSearchCursor = null;
        }
        requestHomeworkAll(null, text);
    }

    @Override
    public Flowable<LPResHomeworkAllModel> getObservableOfHomeworkSearchRstListChanged() {
        return homeworkSearchSubject.newObservableOfParameterChanged().map(LPResHomeworkAllModel::copy);
    }

    @Override
    public Flowable<LPResHomeworkAllModel> getObservableOfHomeworkListChanged() {
        return homeworkListSubject.newObservableOfParameterChanged().map(LPResHomeworkAllModel::copy);
    }

    @Override
    public LPResHomeworkAllModel getHomeworkModelList() {
        return homeworkListSubject.getParameter();
    }

    /**
     * A null cursor for the response's mode marks a first page, so that subject is cleared before
     * the handler merges the new page. The cursor for the next page is then taken from the last
     * item's homework id and user type; an empty page leaves the cursor null.
     */
    private void onHomeworkAll(LPResHomeworkAllModel lpResHomeworkAllModel) throws Exception {
        if (TextUtils.isEmpty(lpResHomeworkAllModel.getSearchKeyword()) && homeworkCursor == null) {
            homeworkListSubject.setParameter(new LPResHomeworkAllModel());
        } else if (!TextUtils.isEmpty(lpResHomeworkAllModel.getSearchKeyword()) && homeworkSearchCursor == null) {
            homeworkSearchSubject.setParameter(new LPResHomeworkAllModel());
        }
        docHandler.handleHomeworkAll(lpResHomeworkAllModel);
        List<LPHomeworkModel> homeworkModelList = lpResHomeworkAllModel.getHomeworkModelList();
        LPHomeworkAllCursorModel cursorModel = null;
        if (homeworkModelList != null && homeworkModelList.size() > 0) {
            LPHomeworkModel lpHomeworkModel = homeworkModelList.get(homeworkModelList.size() - 1);
            cursorModel = new LPHomeworkAllCursorModel(lpHomeworkModel.getHomeworkId(), lpHomeworkModel.getUserModel().userType);
        }
        if (TextUtils.isEmpty(lpResHomeworkAllModel.getSearchKeyword())) {
            homeworkCursor = cursorModel;
        } else {
            homeworkSearchCursor = cursorModel;
        }
    }

    private void onHomeworkSync(LPJsonModel lpJsonModel) throws Exception {
        requestHomeworkAllList("");
    }

    /**
     * After the handler removes the item, the active list is refilled if it is now short: with 20
     * items, one deletion leaves 19, which is under PAGE_SIZE, so the next page is requested. That
     * request returns early when the list reports no more items.
     */
    private void onHomeworkDel(LPResHomeworkDelModel lpResHomeworkDelModel) throws Exception {
        docHandler.handleHomeworkDel(lpResHomeworkDelModel);
        int size = TextUtils.isEmpty(homeworkSearchKeyword) ?
                homeworkListSubject.getParameter().getHomeworkModelList().size() :
                homeworkSearchSubject.getParameter().getHomeworkModelList().size();
        if (size < PAGE_SIZE) {
            requestNextPageHomework(homeworkSearchKeyword);
        }
    }

    @Override
    public Observable<Integer> getObservableOfDocPageIndex() {
        return docPageIndexSubject.newObservableOfParameterChanged().toObservable();
    }

    @Override
    public LPAllowUploadHomeworkModel getAllowUploadHomework() {
        return getLPSDKContext().getGlobalVM().getAllowUpload();
    }

    @Override
    public Observable<LPAllowUploadHomeworkModel> getObservableOfAllowUploadHomework() {
        return getLPSDKContext().getGlobalVM().getObservableOfAllowUpload();
    }

    @Override
    public void requestUpdateAllowUploadHomework(LPAllowUploadHomeworkModel model) {
        getLPSDKContext().getGlobalVM().requestUpdateAllowUploadHomeWork(model);
    }

    /**
     * The base class is torn down first, then the handler and any pending image lookup; completing
     * the subjects sends onComplete to their subscribers.
     */
    @Override
    public void destroy() {
        super.destroy();
        docHandler.destroy();
        RxUtils.dispose(documentUploadDisposable);
        docAddSubject.onComplete();
        docDelSubject.onComplete();
        docAllSubject.onComplete();
        docUpdateSubject.onComplete();
        if (studentPPTAuthSubject != null) {
            studentPPTAuthSubject.onComplete();
        }
    }

    public final boolean isAssistant() {
        return getLPSDKContext().getCurrentUser().getType() == LPConstants.LPUserType.Assistant;
    }

    @Override
    public List<LPDocModel> getDocList() {
        return docListSubject.getParameter();
    }

    @Override
    public Flowable<Boolean> getObservableOfHomeworkSupport() {
        // Maps each support-check reply to its "homework" entry.
        return getLPSDKContext().getRoomServer().getObservableOfSupportCheck().map(model -> model.getSupportStatus().get("homework"));
    }

    @Override
    public void requestHomeworkSupport() {
        getLPSDKContext().getRoomServer().requestCheckSupport();
    }

    @Override
    public int getDocPageIndex() {
        // A negative stored index, for example -1, is reported as 0.
        return Math.max(0, docPageIndexSubject.getParameter());
    }

    @Override
    public Flowable<List<LPDocModel>> getObservableOfDocListChanged() {
        // Each change is emitted as a new ArrayList, so subscribers can iterate it while the
        // subject changes.
        return docListSubject.newObservableOfParameterChanged().map(ArrayList::new);
    }

    @Override
    public Observable<LPDocumentModel> getObservableOfDocAdd() {
        return docAddSubject.map(docAddModel -> docAddModel.doc);
    }

    @Override
    public Observable<String> getObservableOfDocDelete() {
        return docDelSubject.map(lpResRoomDocDelModel -> lpResRoomDocDelModel.docId);
    }


    @Override
    public Flowable<LPResRoomDocUpdateModel> getObservableOfDocUpdate() {
        // BUFFER keeps every update for a slow subscriber instead of dropping any.
        return docUpdateSubject.toFlowable(BackpressureStrategy.BUFFER);
    }

    @Override
    public Observable<LPDocViewUpdateModel> getObservableOfDocViewUpdate() {
        return getLPSDKContext().getGlobalVM().getPublishSubjectOfDocViewUpdate();
    }

    @Override
    public ReplaySubject<List<String>> getPublishSubjectOfStudentPPTAuth() {
        // Created on first request; events received before that are not replayed.
        if (studentPPTAuthSubject == null) {
            studentPPTAuthSubject = ReplaySubject.create();
        }
        return studentPPTAuthSubject;
    }

    @Override
    public List<String> getStudentPPTAuthList() {
        return pptAuthList;
    }

    @Override
    public boolean hasPPTAuth() {
        // Any non-student user counts as authorized; a student counts only when listed by number.
        if (getLPSDKContext().getCurrentUser().getType() != LPConstants.LPUserType.Student) {
            return true;
        }
        return pptAuthList.contains(getLPSDKContext().getCurrentUser().getNumber());
    }

    @Override
    public boolean isEnableChangePPTPage() {
        // Unlike hasPPTAuth, this relies on isTeacherOrAssistant rather than on the user type, so
        // a non-student outside those roles needs to be listed too.
        return getLPSDKContext().isTeacherOrAssistant() || pptAuthList.contains(getLPSDKContext().getCurrentUser().getNumber());
    }

    @Override
    public List<LPMediaCoursewareModel> getMediaCoursewareList() {
        return getLPSDKContext().getGlobalVM().getMediaCoursewareList();
    }

    @Override
    public Observable<List<LPMediaCoursewareModel>> getObservableOfMediaCoursewareList() {
        return getLPSDKContext().getGlobalVM().getObservableOfMediaCoursewareList();
    }

    @Override
    public boolean isDisableOverTeacherMaxPage() {
        return this.disableOverTeacherMaxPage;
    }

    @Override
    public void setDisableOverTeacherMaxPage(boolean disableOverTeacherMaxPage) {
        this.disableOverTeacherMaxPage = disableOverTeacherMaxPage;
    }
}
