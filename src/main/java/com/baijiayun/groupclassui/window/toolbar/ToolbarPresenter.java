/*
 * Turns toolbar actions into router events: selecting, line drawing and opening group management
 * each push a value to the subject that the router returns for an EventKey. setRouter must run
 * before any of these. It supplies the router and creates the queue that image paths go into, so
 * calling them earlier, or after destroy clears the router, throws a NullPointerException.
 */
package com.baijiayun.groupclassui.window.toolbar;

import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.liveuibase.widgets.courseware.models.UploadingImageModel;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public class ToolbarPresenter implements ToolbarContract.ToolbarPresenter {
    private ToolbarContract.ToolbarView view;
    private IRouter iRouter;
    /**
     * Created in setRouter without a capacity argument, so its bound is Integer.MAX_VALUE and
     * offer in sendImageShape accepts entries in practice.
     */
    private LinkedBlockingQueue<UploadingImageModel> uploadingImageQueue;

    public ToolbarPresenter(ToolbarContract.ToolbarView view) {
        this.view = view;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void destroy() {
        iRouter = null;
    }

    @Override
    public void setRouter(IRouter router) {
        this.iRouter = router;
        // Each setRouter call swaps in a new empty queue, which drops any models still waiting in
        // the previous one.
        uploadingImageQueue = new LinkedBlockingQueue<>();
        subscribe();
    }

    @Override
    public void selectMode(boolean isSelect) {
        // Both enabling and disabling go out on the same subject; subscribers read the boolean.
        iRouter.getSubjectByKey(EventKey.SelectModeEnable).onNext(isSelect);
    }

    @Override
    public void wordEditMode() {

    }

    @Override
    public void graphDrawMode() {

    }

    @Override
    public void lineDrawMode(List<Object> lineParams) {
        // The parameter list is forwarded unchanged; only subscribers of DrawLineModeEnable
        // interpret its contents.
        iRouter.getSubjectByKey(EventKey.DrawLineModeEnable).onNext(lineParams);
    }

    @Override
    public void laserDrawMode() {

    }

    @Override
    public void eraseShape() {

    }

    @Override
    public void documentManage() {

    }

    @Override
    public void groupManage() {
        // Only true is ever emitted on this key here.
        iRouter.getSubjectByKey(EventKey.GroupManageLayout).onNext(true);
    }

    @Override
    public void teachingAid() {

    }

    @Override
    public void sendImageShape(String path) {
        // Only the local path is known at this point; the other two model arguments stay null.
        UploadingImageModel uploadingImageModel = new UploadingImageModel(path, null, null);
        uploadingImageQueue.offer(uploadingImageModel);
        // The model is enqueued before processing is triggered, so it is already in the queue when
        // continueUploadQueue runs.
        continueUploadQueue();
    }

    private void continueUploadQueue() {

    }
}
