/*
 * Provides the courseware management panel of a group class room on top of the shared courseware
 * fragment. It obtains a router from the hosting context and sends user actions (delete, play,
 * preview, close, upload) either to the live room's document and cloud-file view models or onto
 * router event subjects. Room status changes drive subscribe and unsubscribe, and two atomic flags
 * hold back an early "live" notification until the content view is attached. Playing a document
 * appends an element to the router's shared doc view list and sends view-update requests. If a PPT
 * window is maximized or full screen, sendSwitchSignal moves that state to the new document.
 */
package com.baijiayun.groupclassui.window.coursewaremanage;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.groupclassui.global.RouterListener;
import com.baijiayun.groupclassui.window.IRoomStatusListener;
import com.baijiayun.groupclassui.window.ppt.PPTWindow;
import com.baijiayun.livebase.widgets.dialog.CommonDialog;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPDocModel;
import com.baijiayun.livecore.models.LPDocViewElementModel;
import com.baijiayun.livecore.models.LPDocViewUpdateModel;
import com.baijiayun.livecore.models.LPUploadDocModel;
import com.baijiayun.livecore.models.LPUploadHomeworkUserModel;
import com.baijiayun.livecore.models.courseware.LPMediaCoursewareModel;
import com.baijiayun.livecore.models.file.cloudfile.LPCloudFileModel;
import com.baijiayun.livecore.models.roomresponse.LPAllowUploadHomeworkModel;
import com.baijiayun.liveuibase.utils.ToastUtil;
import com.baijiayun.liveuibase.widgets.courseware.BaseCourseWareContract;
import com.baijiayun.liveuibase.widgets.courseware.BaseCourseWareFragment;
import com.baijiayun.liveuibase.widgets.courseware.CourseManagePresenter;
import com.baijiayun.liveuibase.widgets.courseware.ICourseWareViewListener;
import com.baijiayun.liveuibase.widgets.courseware.models.UploadDocModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.lifecycle.LifecycleObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;



import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Registers itself both as a host lifecycle observer and as a room status listener, so it is
 * driven by the hosting context and not only by the fragment lifecycle.
 */
public class CourseManageWindow extends BaseCourseWareFragment implements LifecycleObserver, IRoomStatusListener {
    /**
     * Set in initChildData, cleared by unSubscribe, and fetched again from the context by
     * subscribe when it is null.
     */
    private IRouter iRouter;
    private Lifecycle lifecycle;

    /**
     * Holds the upload-path subscription and pending media-courseware delete requests; clear() is
     * used so the same container can take new subscriptions after the room goes live again.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * isWindowInit turns true once the content view is attached; lateCallRoomStatusChange records
     * a live notification that arrived before that.
     */
    private AtomicBoolean isWindowInit;
    private AtomicBoolean lateCallRoomStatusChange;

    /**
     * Returns null before the router has been obtained and after unSubscribe has cleared it.
     */
    @Override
    public LiveRoom getLiveRoom() {
        if (iRouter == null) {
            return null;
        }
        return iRouter.getLiveRoom();
    }

    /**
     * The flags are created before this object is registered as a room status listener, because
     * onRoomStatusChange reads them as soon as it is called.
     */
    @Override
    public void initChildData() {
        isWindowInit = new AtomicBoolean(false);
        lateCallRoomStatusChange = new AtomicBoolean(false);
        // When the context does not implement RouterListener, iRouter stays null and no lifecycle
        // or room status callbacks are registered.
        if (context instanceof RouterListener) {
            iRouter = ((RouterListener) context).getRouter();
            lifecycle = ((RouterListener) context).getLifecycle();
            lifecycle.addObserver(this);
            ((RouterListener) context).addRoomStatusListener(this);
        }
        contentView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Marks the window ready, then replays a deferred live notification exactly once;
                // resetting the flag keeps a later re-attach from subscribing a second time.
                isWindowInit.set(true);
                if (lateCallRoomStatusChange.get()) {
                    onRoomStatusChange(true);
                    lateCallRoomStatusChange.set(false);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });

    }

    /**
     * The presenter is subscribed to the live room here, so iRouter must already be set by
     * initChildData when this runs.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        presenter.subscribe(iRouter.getLiveRoom());
        return rootView;
    }

    /**
     * Runs as both the fragment callback and the host's ON_DESTROY event; it destroys the
     * presenter first, then drops subscriptions and the router.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
        unSubscribe();
    }

    /**
     * A prior unSubscribe leaves iRouter null, so the router is fetched again and the presenter
     * resubscribed; then only UploadPPTPath maps with exactly one entry are passed to onUpload.
     */
    private void subscribe() {
        if (context instanceof RouterListener && iRouter == null) {
            iRouter = ((RouterListener) context).getRouter();
            presenter.subscribe(iRouter.getLiveRoom());
        }

        compositeDisposable.add(iRouter.getSubjectByKey(EventKey.UploadPPTPath).ofType(Map.class)
                .filter(map -> map.size() == 1)
                .subscribe(this::onUpload));

    }

    /**
     * Tells the adapter the connection was lost, disposes held subscriptions, unsubscribes the
     * presenter and drops the router, so callbacks that use iRouter need a new subscribe first.
     */
    private void unSubscribe() {
        courseWareAdapter.onRoomLoseConnect();
        compositeDisposable.clear();
        if (presenter != null) {
            presenter.unSubscribe();
        }
        iRouter = null;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, @NonNull MotionEvent motionEvent) {
        return true;
    }

    @Override
    public boolean onRoomStatusChange(boolean isLive) {
        /*
          进房间和设置listener存在一个时序问题，由于初始化房间的时候，就add进了listener
          但是接口没有被调用，因此在onRoomStatusChange需要确认控件已经被初始化后，才调用
          @see {@link #initChildData()}
         */
        if (isLive) {
            if (isWindowInit.get()) {
                subscribe();
            } else {
                lateCallRoomStatusChange.set(true);
            }
        } else {
            // Going offline also clears a pending deferred call, so a view attached later does not
            // subscribe for a room that is no longer live.
            unSubscribe();
            lateCallRoomStatusChange.set(false);
        }
        return true;
    }

    /**
     * Returns the fragment's own content view rather than the view tracked by the base Fragment.
     */
    @Override
    public View getView() {
        return contentView;
    }

    /**
     * Staggers new documents horizontally; it is reset to 0 when the shared doc view list is empty
     * and increases on every playDoc that passes the window limit.
     */
    int nowDocPosIndex = 0;

    @Override
    public ICourseWareViewListener initCourseWareViewListener() {
        // Bridges the view's actions to the room: most deletions go through a red confirmation
        // dialog before calling the view model or presenter.
        return new ICourseWareViewListener() {
            @Override
            public void onDeleteDoc(String id, boolean didTransfared) {
                // A document not yet transferred asks for confirmation; a transferred one is
                // deleted at once with no dialog.
                if (!didTransfared) {
                    new CommonDialog(context, CommonDialog.ChoiceMode.Double_Red)
                            .setMainDisplayText(context.getString(R.string.base_course_manage_delete_doc_reminder))
                            .setPositive(context.getString(R.string.base_course_manage_delete_confirm),
                                    (dialogInterface, i) ->
                                            iRouter.getLiveRoom().getDocListVM().deleteDocument(id))
                            .setNegative(context.getString(R.string.base_cancel), null)
                            .show();
                } else {
                    CourseManageWindow.this.iRouter.getLiveRoom().getDocListVM().deleteDocument(id);
                }

            }

            @Override
            public void onDeleteCloudFile(LPCloudFileModel model) {
                new CommonDialog(context, CommonDialog.ChoiceMode.Double_Red)
                        .setMainDisplayText(context.getString(R.string.base_course_manage_delete_doc_reminder))
                        .setPositive(context.getString(R.string.base_course_manage_delete_confirm),
                                (dialogInterface, i) ->
                                        iRouter.getLiveRoom().getCloudFileVM().deleteCloudFile(model.getFileId()))
                        .setNegative(context.getString(R.string.base_cancel), null)
                        .show();
            }

            @Override
            public void onDeleteHomework(String id) {
                // On confirmation, the presenter gets the homework id plus a model copied from the
                // current user.
                new CommonDialog(context, CommonDialog.ChoiceMode.Double_Red)
                        .setMainDisplayText(context.getString(R.string.base_course_manage_delete_homework_reminder))
                        .setPositive(context.getString(R.string.base_course_manage_delete_confirm),
                                (dialogInterface, i) ->
                                        presenter.deleteHomework(id, LPUploadHomeworkUserModel.copyData(iRouter.getLiveRoom().getCurrentUser())))
                        .setNegative(context.getString(R.string.base_cancel), null)
                        .show();
            }

            @Override
            public void onPlayImg(LPUploadDocModel fileInfo) {
                // Hands the upload model to whatever listens on GraphBitmapEnable.
                iRouter.getSubjectByKey(EventKey.GraphBitmapEnable).onNext(fileInfo);
            }

            @Override
            public void onDeleteMediaCourseware(String id) {
                new CommonDialog(context, CommonDialog.ChoiceMode.Double_Red)
                        .setMainDisplayText(context.getString(R.string.base_course_manage_delete_doc_reminder))
                        .setPositive(context.getString(R.string.base_course_manage_delete_confirm),
                                (dialogInterface, i) ->
                                        compositeDisposable.add(iRouter.getLiveRoom().getDocListVM().requestDeleteMediaCourseware(id)
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(aBoolean -> {
                                                }, throwable -> {
                                                })))
                        .setNegative(context.getString(R.string.base_cancel), null)
                        .show();
            }

            @Override
            public void onRemindHomeworkSupport() {
                new CommonDialog(context, CommonDialog.ChoiceMode.Double_Blue)
                        .setMainDisplayText(context.getString(R.string.base_course_manage_homework_support_remind_text))
                        .setPositive(context.getString(R.string.base_has_know), null)
                        .setNegative(context.getString(R.string.base_do_not_remind), (dialogInterface, i) -> homeworkRemindStatus = HomeworkRemindStatus.DO_NOT_REMIND)
                        .show();
            }

            @Override
            public void onClose() {
                // Closing is signalled by publishing false on CoursewareManageEnable rather than
                // removing the fragment here.
                iRouter.getSubjectByKey(EventKey.CoursewareManageEnable).onNext(false);
            }

            @Override
            public void requestLoadNextPage(String id) {
                // Asks the view model for the next page of homework identified by id.
                iRouter.getLiveRoom().getDocListVM().requestNextPageHomework(id);
            }

            @Override
            public void onCancelTransfer(UploadDocModel uploadingFile) {
                new CommonDialog(context, CommonDialog.ChoiceMode.Double_Red)
                        .setMainDisplayText(context.getString(R.string.base_course_manage_cancel_transfer_reminder))
                        .setPositive(context.getString(R.string.base_course_manage_delete_confirm),
                                (dialogInterface, i) -> presenter.deleteTranslating(uploadingFile))
                        .setNegative(context.getString(R.string.base_cancel), null)
                        .show();
            }

            @Override
            public void onReminderMsg(String msg) {
                iRouter.getSubjectByKey(EventKey.ReminderMessage).onNext(msg);
            }

            @Override
            public void onUpdateAllowUploadHomework(boolean isAllow) {
                // Sends the allow-upload setting wrapped in an LPAllowUploadHomeworkModel.
                iRouter.getLiveRoom().getDocListVM().requestUpdateAllowUploadHomework(new LPAllowUploadHomeworkModel(isAllow));
            }
        };
    }

    /**
     * When a PPT window is full screen or maximized, the selected doc takes over that state: first
     * the shown window's element is reset to normal with nextAction "full" or "max", then the
     * selected element is given the state and sent with that action. It returns early when there
     * are no PPT windows, none is maximized or full screen, or the selected doc is already the one
     * shown.
     */
    private void sendSwitchSignal(LPDocViewElementModel selectDoc) {
        ConcurrentLinkedQueue<PPTWindow> pptWindows = iRouter.getQueueByKey(EventKey.PPTWindows, PPTWindow.class);
        if (pptWindows == null || pptWindows.isEmpty()) {
            return;
        }
        PPTWindow maxDoc = iRouter.getValueByKey(EventKey.MaxScreenPPTWindow, PPTWindow.class);
        PPTWindow fullScreenDoc = iRouter.getValueByKey(EventKey.FullScreenPPTWindow, PPTWindow.class);


        if (maxDoc == null && fullScreenDoc == null) {
            return;
        }

        // If both a full-screen and a maximized window exist, the full-screen one is the one
        // replaced.
        boolean isFull = fullScreenDoc != null;
        PPTWindow updateDoc = isFull ? fullScreenDoc : maxDoc;

        if (TextUtils.equals(updateDoc.getId(), selectDoc.docId)) {
            return;
        }

        List<LPDocViewElementModel> lpDocViewElementModels = iRouter.getListByKey(EventKey.AllDocViewList, LPDocViewElementModel.class);

        LPDocViewUpdateModel lpDocViewUpdateModel = new LPDocViewUpdateModel();

        // The reset request uses the window's real doc id, and the element list is searched with
        // that id.
        lpDocViewUpdateModel.docId = updateDoc.getRealDocId();
        lpDocViewUpdateModel.action = "normal";
        lpDocViewUpdateModel.nextAction = isFull ? "full" : "max";

        if (lpDocViewElementModels != null && !lpDocViewElementModels.isEmpty()) {
            // A preview window sends no reset request here, and the full-screen reset after the
            // switch is skipped for it too.
            if (!updateDoc.isPreviewPPT()) {
                for (LPDocViewElementModel lpDocViewElementModel : lpDocViewElementModels) {
                    if (lpDocViewElementModel.docId.equals(lpDocViewUpdateModel.docId)) {
                        lpDocViewElementModel.max = 0;
                        lpDocViewElementModel.full = 0;
                        lpDocViewUpdateModel.all = lpDocViewElementModels;
                        iRouter.getLiveRoom().getDocListVM().requestDocViewUpdate(lpDocViewUpdateModel);
                        break;
                    }
                }
            }
        }


        // Full screen gives full=1, max=0; maximized gives max=1, full=0.
        selectDoc.max = isFull ? 0 : 1;
        selectDoc.full = isFull ? 1 : 0;

        LPDocViewUpdateModel curlpDocViewUpdateModel = new LPDocViewUpdateModel();
        curlpDocViewUpdateModel.docId = selectDoc.docId;
        curlpDocViewUpdateModel.action = lpDocViewUpdateModel.nextAction;

        // A null list becomes an empty one so the selected doc can still be added and sent.
        if (lpDocViewElementModels == null) {
            lpDocViewElementModels = new ArrayList<>();
        }

        boolean isContain = false;
        // An element already in the list gets the new state copied in, which avoids a second entry
        // for the same doc.
        for (LPDocViewElementModel lpDocViewElementModel : lpDocViewElementModels) {
            if (selectDoc.docId.equals(lpDocViewElementModel.docId)) {
                isContain = true;
                lpDocViewElementModel.max = selectDoc.max;
                lpDocViewElementModel.full = selectDoc.full;
                break;
            }
        }

        if (!isContain) {
            lpDocViewElementModels.add(selectDoc);
        }

        curlpDocViewUpdateModel.all = lpDocViewElementModels;
        iRouter.getLiveRoom().getDocListVM().requestDocViewUpdate(curlpDocViewUpdateModel);

        // In the full-screen case the old window's element is reset once more and sent with an
        // empty nextAction after the selected doc's update.
        if (isFull && !updateDoc.isPreviewPPT()) {
            lpDocViewUpdateModel.nextAction = "";
            if (!lpDocViewElementModels.isEmpty()) {
                for (LPDocViewElementModel lpDocViewElementModel : lpDocViewElementModels) {
                    if (lpDocViewElementModel.docId.equals(lpDocViewUpdateModel.docId)) {
                        lpDocViewElementModel.max = 0;
                        lpDocViewElementModel.full = 0;
                        lpDocViewUpdateModel.all = lpDocViewElementModels;
                        iRouter.getLiveRoom().getDocListVM().requestDocViewUpdate(lpDocViewUpdateModel);
                        break;
                    }
                }
            }
        }
    }


    /**
     * Overrides the playing actions of the shared presenter, so they open windows through router
     * events and doc view updates.
     */
    @Override
    public BaseCourseWareContract.BaseCourseWarePresenter initPresenter() {
        return new CourseManagePresenter(this) {
            @Override
            public boolean playDoc(LPDocModel docModel) {
                // At most 15 PPT windows may be open; at the limit a toast is shown and false is
                // returned without any request.
                if (iRouter.getQueueByKey(EventKey.PPTWindows, PPTWindow.class).size() >= 15) {
                    showToast(getString(R.string.bjysc_doc_count_out_of_limit));
                    return false;
                }
                // The "add" request carries the full element list below as its all field.
                LPDocViewUpdateModel lpDocViewUpdateModel = new LPDocViewUpdateModel();
                lpDocViewUpdateModel.docId = docModel.docId;
                lpDocViewUpdateModel.action = "add";

                LPDocViewElementModel lpDocViewElementModel = new LPDocViewElementModel();
                lpDocViewElementModel.docId = docModel.docId;
                lpDocViewElementModel.max = 0;
                lpDocViewElementModel.full = 0;
                // A new doc takes 0.33 of the board's width, and its height is the doc's
                // height-to-width ratio times 0.66; when that ratio evaluates to 0.75 the stored
                // height is about 0.495.
                lpDocViewElementModel.width = "0.33";
                lpDocViewElementModel.height = String.valueOf(docModel.height / docModel.width * 0.66f);

                // Works on a copy so the router's list only changes when the new list is stored
                // with setObjectByKey.
                List<LPDocViewElementModel> newOnes = new ArrayList<>(iRouter.getListByKey(EventKey.AllDocViewList, LPDocViewElementModel.class));
                if (newOnes.size() == 0) {
                    nowDocPosIndex = 0;
                }
                // Post-increment: the first doc after a reset gets x = 0, the second 0.0125, the
                // third 0.025.
                lpDocViewElementModel.x = String.valueOf(nowDocPosIndex++ * 0.0125);
                lpDocViewElementModel.y = "0";

                boolean isContain = false;
                // A doc already in the list is neither added nor announced, but the switch signal
                // below is still sent.
                for (LPDocViewElementModel newOne : newOnes) {
                    if (docModel.docId.equals(newOne.docId)) {
                        isContain = true;
                        break;
                    }
                }
                if (!isContain) {
                    newOnes.add(lpDocViewElementModel);
                    lpDocViewUpdateModel.all = newOnes;
                    iRouter.setObjectByKey(EventKey.AllDocViewList, newOnes);
                    iRouter.getLiveRoom().getDocListVM().requestDocViewUpdate(lpDocViewUpdateModel);
                }

                // Passing the new element lets sendSwitchSignal move a maximized or full-screen
                // state onto this doc.
                sendSwitchSignal(lpDocViewElementModel);
                return true;
            }

            @Override
            public void previewDoc(LPDocModel entity) {
                // Preview obeys the same 15-window limit and publishes the doc model on DocPreview
                // for another component to open.
                if (iRouter.getQueueByKey(EventKey.PPTWindows, PPTWindow.class).size() >= 15) {
                    showToast(getString(R.string.bjysc_doc_count_out_of_limit));
                    return;
                }
                iRouter.getSubjectByKey(EventKey.DocPreview).onNext(entity);
            }

            @Override
            public void playBds(LPDocModel model) {
                // Board playback only starts after the user confirms, by publishing the doc id on
                // BdsRepaint.
                new CommonDialog(context, CommonDialog.ChoiceMode.Double_Blue)
                        .setMainDisplayText(context.getString(R.string.bjy_group_open_bds_tip))
                        .setPositive(context.getString(R.string.bjysc_confirm),
                                (dialogInterface, i) ->
                                        iRouter.getSubjectByKey(EventKey.BdsRepaint).onNext(model.docId))
                        .setNegative(context.getString(R.string.bjysc_cancel), null)
                        .show();
            }

            @Override
            public void playMediaCourseware(LPMediaCoursewareModel model) {
                // Media courseware opens only when the current user is in the active user list;
                // otherwise a toast explains the requirement.
                if (iRouter.getLiveRoom().getOnlineUserVM().getActiveUserList().contains(iRouter.getLiveRoom().getCurrentUser())) {
                    iRouter.getSubjectByKey(EventKey.openMediaPlayerWindow).onNext(model);
                } else {
                    new ToastUtil(context)
                            .setText(context.getString(R.string.bjy_group_play_media_require_on_stage))
                            .show();
                }
            }
        };
    }

}
