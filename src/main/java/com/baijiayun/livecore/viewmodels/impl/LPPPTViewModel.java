/*
 * Connects a document-list view model and the room server to a slide fragment listener, and
 * forwards traffic in both directions. start() must run after construction. It subscribes to
 * doc-list changes, page-change broadcasts that carry a user id, and doc page-index changes, and
 * passes each to the listener on the main thread. It also turns the room server's page add and
 * delete replies into emissions on two publish subjects that callers observe. Outgoing page
 * changes and whiteboard add or delete requests go to the room server, gated by permissions and by
 * a count of whiteboard pages. destroy() completes both subjects and drops the listener and
 * doc-list references.
 */
package com.baijiayun.livecore.viewmodels.impl;

import com.uber.autodispose.AutoDispose;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;
import android.text.TextUtils;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livebase.models.LPJsonModel;
import com.baijiayun.livebase.network.alilog.AliYunLogHelper;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.models.LPDocModel;
import com.baijiayun.livecore.viewmodels.DocListVM;


import java.util.List;




public class LPPPTViewModel extends LPBaseViewModel implements PPTVM {

    /**
     * Set to null by destroy(), so every callback checks it before use.
     */
    private PPTVM.LPPPTFragmentInterface mListener;
    private DocListVM mDocListViewModel;
    /**
     * Returned to callers of getObservableOfWhiteboardAdd(). It is swapped for a fresh subject
     * after a failure, because a subject that has received onError cannot emit again. Earlier
     * subscribers get the error and must fetch the observable again to see later adds.
     */
    private PublishSubject<Integer> publishSubjectOfWhiteboardAdd = PublishSubject.create();
    private PublishSubject<Integer> publishSubjectOfWhiteboardDelete = PublishSubject.create();
    /**
     * The add and delete checks compare these bounds with ==, not with < or >.
     */
    private final int COUNT_MIN_WHITEBOARD = 1;
    private final int COUNT_MAX_WHITEBOARD = 10;

    public LPPPTViewModel(PPTVM.LPPPTFragmentInterface listener, LPSDKContext lpSdkContext, DocListVM docListViewModel) {
        super(lpSdkContext);
        this.mDocListViewModel = docListViewModel;
        this.mListener = listener;
    }

    @Override
    public void destroy() {
        super.destroy();
        publishSubjectOfWhiteboardAdd.onComplete();
        publishSubjectOfWhiteboardDelete.onComplete();
        mListener = null;
        mDocListViewModel = null;
    }

    @Override
    public void start() {
        mDocListViewModel.getObservableOfDocListChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(docModels -> {
                    // Copying the field to a local means a destroy() between the null check and
                    // the call cannot produce a null dereference.
                    LPPPTFragmentInterface listener = mListener;
                    if (listener != null) {
                        listener.initDocList(docModels);
                    }
                });

        // Only page-change models whose userId is non-null reach the listener.
        getLPSDKContext().getRoomServer()
                .getObservableOfPageChange()
                .filter(lpResRoomPageChangeModel -> lpResRoomPageChangeModel.userId != null)
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(model -> {
                    LPPPTFragmentInterface listener = mListener;
                    if (listener != null) {
                        listener.updatePCPage(model, false);
                    }
                });

        // distinctUntilChanged stops a repeated index from refreshing the listener twice.
        mDocListViewModel.getObservableOfDocPageIndex()
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(index -> {
                    if (mListener != null) {
                        // Users who are not admins get a page cap. If going past the teacher's
                        // page is disabled, the cap is the current doc page index. Otherwise it is
                        // the doc-list size. For example, with 12 pages at index 4, the cap is 4
                        // or 12.
                        if (!(getLPSDKContext().getCurrentUser() != null && getLPSDKContext().getGlobalVM().isAdmin())) {
                            mListener.setMaxPage(mDocListViewModel.isDisableOverTeacherMaxPage() ? mDocListViewModel.getDocPageIndex() : mDocListViewModel.getDocList().size());
                        }
                        mListener.updatePage(index, false, true);
                    }
                });

        // Asks the room server to re-send its cached broadcast for this key.
        getLPSDKContext().getRoomServer().requestBroadcastCache("h5_doc_play_mode");

        // There is no observeOn here, so the subject emits on whatever thread the room server
        // delivers on.
        getLPSDKContext().getRoomServer().getObservableOfPageAdd()
                .as(AutoDispose.autoDisposable(this))
                .subscribe(model -> {
                    int whiteboardId = model.pageId;
                    // A negative pageId marks a failed add. The subject is replaced before onError
                    // so that later successes reach the new subject.
                    if (whiteboardId < 0) {
                        PublishSubject<Integer> failedAdd = publishSubjectOfWhiteboardAdd;
                        publishSubjectOfWhiteboardAdd = PublishSubject.create();
                        failedAdd.onError(new LPError(LPError.CODE_ERROR_ADD_WHITE_BOARD, "添加白板失败"));
                    } else {
                        publishSubjectOfWhiteboardAdd.onNext(whiteboardId);
                    }
                });

        getLPSDKContext().getRoomServer().getObservableOfPageDel()
                .as(AutoDispose.autoDisposable(this))
                .subscribe(model -> {
                    int whiteboardId = model.pageId;
                    // Same failure handling as for adds, applied to the delete subject.
                    if (whiteboardId < 0) {
                        PublishSubject<Integer> failedDelete = publishSubjectOfWhiteboardDelete;
                        publishSubjectOfWhiteboardDelete = PublishSubject.create();
                        failedDelete.onError(new LPError(LPError.CODE_ERROR_DELETE_WHITE_BOARD, "删除白板失败"));
                    } else {
                        publishSubjectOfWhiteboardDelete.onNext(whiteboardId);
                    }
                });
    }

    @Override
    public void stop() {
        // Because stop() destroys the instance, a stopped instance cannot be restarted: the
        // subjects are completed and the doc-list reference is null.
        this.destroy();
    }

    @Override
    public Observable<LPJsonModel> getObservableOfH5RecordAdd() {
        return getLPSDKContext().getRoomServer().getObservableOfH5RecordAdd();
    }


    @Override
    public Observable<LPJsonModel> getObservableOfSnapShotUpdate() {
        return getLPSDKContext().getRoomServer().getObservableOfSnapUpdate();
    }

    @Override
    public Observable<LPJsonModel> getObservableOfH5RecordAll() {
        return getLPSDKContext().getRoomServer().getObservableOfH5RecordAll();
    }

    /**
     * 请求课件缓存
     */
    @Override
    public void requestGetH5RecordAll(String recordId) {
        // Null or empty record ids are ignored, so no cache request is sent.
        if (TextUtils.isEmpty(recordId)) {
            return;
        }
        getLPSDKContext().getRoomServer().requestH5RecordCache(recordId);
    }

    @Override
    public void changePage(String docId, int pageIndex) {
        // Both the doc-list permission and the assistant check must pass. Page changes sent by
        // students are also written to the debug log.
        if (mDocListViewModel.isEnableChangePPTPage() && canAssistantOperateDocument()) {
            if (getLPSDKContext().getCurrentUser().getType() == LPConstants.LPUserType.Student) {
                AliYunLogHelper.getInstance().addDebugLog("学生发送page_change_trigger");
            }
            getLPSDKContext().getRoomServer().requestPageChange(docId, pageIndex);
        }
    }

    // 非助教、或助教未配置权限时均可操作；否则取决于 documentControl
    private boolean canAssistantOperateDocument() {
        if (!isAssistant()) return true;
        if (getLPSDKContext().getGlobalVM().getAdminAuth() == null) return true;

        return getLPSDKContext().getGlobalVM().getAdminAuth().documentControl;
    }

    public boolean isAssistant() {
        return getLPSDKContext().getCurrentUser().getType() == LPConstants.LPUserType.Assistant;
    }


    @Override
    public boolean isMultiWhiteboardEnable() {
        return getLPSDKContext().enableMultiWhiteboard();
    }

    @Override
    public Observable<Integer> getObservableOfWhiteboardAdd() {
        return publishSubjectOfWhiteboardAdd;
    }

    @Override
    public boolean addPPTWhiteboardPage() {
        int count = getWhiteboardCount();
        if (count == COUNT_MAX_WHITEBOARD) {
            return false;
        }
        getLPSDKContext().getRoomServer().requestPageAdd();
        return true;
    }

    /**
     * Counts doc-list entries whose docId is "0", the entries treated as whiteboard pages. An
     * empty list gives 0.
     */
    private int getWhiteboardCount() {
        List<LPDocModel> list = mDocListViewModel.getDocList();
        int count = 0;
        for (int i = 0; i < list.size(); i++) {
            if ("0".equals(list.get(i).docId)) {
                count++;
            }
        }
        return count;
    }

    @Override
    public Observable<Integer> getObservableOfWhiteboardDelete() {
        return publishSubjectOfWhiteboardDelete;
    }

    @Override
    public boolean deletePPTWhiteboardPage(int pageId) {
        int count = getWhiteboardCount();
        if (count == COUNT_MIN_WHITEBOARD) {
            return false;
        }
        getLPSDKContext().getRoomServer().requestPageDel(pageId);
        return true;
    }

    @Override
    public Observable<Boolean> getStudentSwitchPPTStateSubscribe() {
        return getLPSDKContext().getGlobalVM().getObservableOfForbidStudentSwitchPPT();
    }

    @Override
    public boolean getForbidStudentSwitchPPTState() {
        return getLPSDKContext().getGlobalVM().getForbidStudentSwitchPPTState();
    }
}
