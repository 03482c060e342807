/*
 * Bridges whiteboard shapes between the room server and local listeners. The constructor calls
 * start(), which subscribes to the server's shape streams; each event is moved to the Android main
 * thread and passed to every registered LPShapeReceiverListener. In the other direction, the
 * request methods forward local shape changes to the room server. Laser pointer traffic is
 * throttled both ways. Incoming laser positions are either given to a dedicated laser listener or
 * drawn as a shape that disappears three seconds after the last update. destroy() disposes every
 * subscription and completes the repaint-result subject, so the instance is not meant to be
 * reused.
 */
package com.baijiayun.livecore.viewmodels.impl;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import android.text.TextUtils;

import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.utils.LPKVOSubject;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.models.LPShapeModel;
import com.baijiayun.livecore.models.roomresponse.LPReqBdsRepaintModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeDelModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeMultipleModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeSingleModel;


import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;




/**
 * 形状的viewModel.私有云消息类型以 s_ 开头
 */
public class LPShapeViewModel extends LPBaseViewModel implements ShapeVM {
    /**
     * Each server subscription is kept in its own field so that destroy() can dispose it.
     */
    private Disposable wbShapeAllSubscription;
    private Disposable wbShapeUpdateSubscription;
    private Disposable wbShapeAppendSubscription;
    private Disposable wbShapeLaserSubscription;
    private Disposable wbShapeAddAndDelSubscription;
    /**
     * Pending removal of the drawn laser shape. Each incoming laser event replaces it, so only the
     * newest countdown can fire.
     */
    private Disposable laserTimer;
    private Disposable disposableOfLaserShape;
    private Disposable wbBdsRepaintSubscription;

    /**
     * Receivers are iterated inside main-thread subscribers and changed by add/remove. The list is
     * cleared in destroy().
     */
    private List<LPShapeReceiverListener> shapeReceivers;

    /**
     * Holds the latest local laser model. Setting it emits a change, which disposableOfLaserShape
     * throttles before sending.
     */
    private final LPKVOSubject<LPResRoomShapeSingleModel> laserShapeKVOSubject = new LPKVOSubject<>();
    /**
     * Milliseconds used for throttleLast on incoming and outgoing laser streams. Only the last
     * item in each 50 ms window passes, so there are at most about 20 per second.
     */
    private static final int INTERVAL_PAINTER_LASER_BROADCAST = 50;
    /**
     * When this is set, incoming laser events go only here and skip the timed draw/delete path.
     */
    private LPShapeReceiverListener laserShapeListener;

    // 重绘结果回执
    private PublishSubject<Boolean> publishSubjectOfBdsRepaint;

    /**
     * A null listener is skipped. The subject is created before start() because the repaint
     * subscriber calls onNext on it.
     */
    public LPShapeViewModel(LPSDKContext LPSDKContext, LPShapeReceiverListener shapeReceiverListener) {
        super(LPSDKContext);
        shapeReceivers = new ArrayList<>();
        if (shapeReceiverListener != null) {
            shapeReceivers.add(shapeReceiverListener);
        }
        publishSubjectOfBdsRepaint = PublishSubject.create();
        start();
    }

    private void start() {
        // Deletions are cast to the shared base type so they can be merged with additions into one
        // stream. Messages are then told apart by type string, where the s_ variants are the
        // private-cloud forms.
        Flowable<LPResRoomModel> observableOfShapeDel = getLPSDKContext().getRoomServer().getObservableOfShapeDel().map(model -> (LPResRoomModel) model);
        //添加图形与移除图形事件
        wbShapeAddAndDelSubscription = getLPSDKContext().getRoomServer()
                .getObservableOfShapeAdd()
                .map(model -> (LPResRoomModel) model)
                .mergeWith(observableOfShapeDel)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    // The message type decides the cast, so an add message must really be an
                    // LPResRoomShapeSingleModel.
                    if ("shape_add".equals(model.getMessageType())
                            || "s_shape_add".equals(model.getMessageType())) {
                        LPResRoomShapeSingleModel shapeModel = (LPResRoomShapeSingleModel) model;
                        for (LPShapeReceiverListener shapeReceiver : shapeReceivers) {
                            shapeReceiver.updateShapeInfo(shapeModel);
                        }
                    } else if ("shape_del".equals(model.getMessageType())
                            || "s_shape_del".equals(model.getMessageType())) {
                        LPResRoomShapeDelModel delModel = (LPResRoomShapeDelModel) model;
                        // A null or empty shapeId means clear everything. This matches
                        // eraseAllShape, which sends "" as the shapeId.
                        if (TextUtils.isEmpty(delModel.shapeId)) {
                            for (LPShapeReceiverListener shapeReceiver : shapeReceivers) {
                                shapeReceiver.deleteAllShape(delModel);
                            }
                        } else {
                            for (LPShapeReceiverListener shapeReceiver : shapeReceivers) {
                                shapeReceiver.deleteShape(delModel);
                            }
                        }
                    }
                });


        //白板全量图形
        wbShapeAllSubscription = getLPSDKContext().getRoomServer().getObservableOfShapeAll()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    for (LPShapeReceiverListener shapeReceiver : shapeReceivers) {
                        shapeReceiver.drawAllShape(model);
                    }
                });



        //图形更新，自己的更新只保留单个文字图形
        wbShapeUpdateSubscription = getLPSDKContext().getRoomServer()
                .getObservableOfShapeUpdate()
                .filter(shapeUpdateModel -> !shapeUpdateModel.userId
                        .equals(getLPSDKContext().getCurrentUser().getUserId())
                        || (shapeUpdateModel.shapeList != null
                        && shapeUpdateModel.shapeList.size() == 1
                        && shapeUpdateModel.shapeList.get(0).getShapeType() == LPConstants.ShapeType.Text))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    // Upstream, events from other users always pass, but the user's own updates
                    // pass only when they hold exactly one Text shape. For example, an own update
                    // with two rectangles is dropped, while an own single text edit passes. This
                    // check then drops null or empty lists.
                    if (model.shapeList != null && model.shapeList.size() > 0) {
                        for (LPShapeReceiverListener shapeReceiver : shapeReceivers) {
                            shapeReceiver.updateShape(model);
                        }
                    }

                });


        // The user's own laser echoes are ignored by comparing userId with the current user.
        wbShapeLaserSubscription = getLPSDKContext().getRoomServer().getObservableOfShapeLaser()
                .throttleLast(INTERVAL_PAINTER_LASER_BROADCAST, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(laserModel -> {
                    // 过滤自身
                    if (getLPSDKContext().getCurrentUser().getUserId().equals(laserModel.userId)) {
                        return;
                    }
                    // A fixed id lets each new position replace the previous laser shape, and lets
                    // the timer delete it by the id "laser".
                    laserModel.shape.id = "laser";
                    laserModel.shape.number = "laser_shape";

                    // Freehand laser strokes are drawn as a Mouse shape.
                    if (laserModel.shape.getShapeType() == LPConstants.ShapeType.Doodle
                            || laserModel.shape.getShapeType() == LPConstants.ShapeType.MarkerDoodle) {
                        laserModel.shape.setShapeType(LPConstants.ShapeType.Mouse);
                    }
                    // The early return means that with a dedicated listener set, no timer is armed
                    // and the general receivers never see laser shapes.
                    if (laserShapeListener != null) {
                        laserShapeListener.updateShapeInfo(laserModel);
                        return;
                    }
                    // Cancelling the old timer makes removal happen 3 s after the last event. With
                    // events at t=0 s and t=2 s, the laser is deleted at t=5 s.
                    RxUtils.dispose(laserTimer);
                    // These are captured so the timer deletes on the document and page of the
                    // latest laser event.
                    String docId = laserModel.docId;
                    int page = laserModel.page;

                    laserTimer = Observable.timer(3, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(aLong -> {
                                LPResRoomShapeDelModel shapeDelModel = new LPResRoomShapeDelModel();
                                shapeDelModel.docId = docId;
                                shapeDelModel.page = page;
                                shapeDelModel.shapeId = "laser";
                                for (LPShapeReceiverListener shapeReceiver : shapeReceivers) {
                                    shapeReceiver.deleteShape(shapeDelModel);
                                }
                            });

                    // The single laser shape is wrapped in a multiple-shape model so receivers can
                    // handle it through updateShape.
                    LPResRoomShapeMultipleModel updateModel = new LPResRoomShapeMultipleModel();
                    updateModel.docId = laserModel.docId;
                    updateModel.page = laserModel.page;
                    updateModel.shapeList = new ArrayList<>();
                    updateModel.shapeList.add(laserModel.shape);
                    for (LPShapeReceiverListener shapeReceiver : shapeReceivers) {
                        shapeReceiver.updateShape(updateModel);
                    }
                });

        //白板图形临时图形信息
        wbShapeAppendSubscription = getLPSDKContext().getRoomServer()
                .getObservableOfShapeAppend()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    for (LPShapeReceiverListener shapeReceiver : shapeReceivers) {
                        shapeReceiver.appendShape(model);
                    }
                });

        // Local laser updates sent through requestShapeLaserUpdate(model) reach the server from
        // here, limited to the latest model per 50 ms window.
        disposableOfLaserShape = laserShapeKVOSubject.newObservableOfParameterChanged()
                .throttleLast(INTERVAL_PAINTER_LASER_BROADCAST, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    getLPSDKContext().getRoomServer().requestShapeLaserUpdate(model);
                });

        // The repaint outcome sent back by the server is re-published as a Boolean to subscribers
        // of getPublishSubjectOfBdsRepaint().
        wbBdsRepaintSubscription = getLPSDKContext().getRoomServer()
                .getObservableOfBdsRepaint()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bdsRepaintReceviceModel -> {
                    publishSubjectOfBdsRepaint.onNext(bdsRepaintReceviceModel.isSuccess);
                });
    }

    /**
     * Null is ignored, but there is no duplicate check. A listener added twice receives every
     * event twice.
     */
    public void addShapeReceiver(LPShapeReceiverListener shapeReceiverListener) {
        if (shapeReceivers != null && shapeReceiverListener != null) {
            shapeReceivers.add(shapeReceiverListener);
        }
    }

    /**
     * List.remove(Object) removes only the first matching entry.
     */
    public void removeShapeReceiver(LPShapeReceiverListener shapeReceiverListener) {
        if (shapeReceivers != null) {
            shapeReceivers.remove(shapeReceiverListener);
        }
    }

    /**
     * Completing the subject sends onComplete to repaint subscribers. After this call no further
     * events are delivered.
     */
    @Override
    public void destroy() {
        super.destroy();
        RxUtils.dispose(wbShapeAllSubscription);
        RxUtils.dispose(wbShapeUpdateSubscription);
        RxUtils.dispose(wbShapeAppendSubscription);
        RxUtils.dispose(wbShapeLaserSubscription);
        RxUtils.dispose(wbShapeAddAndDelSubscription);
        RxUtils.dispose(laserTimer);
        RxUtils.dispose(disposableOfLaserShape);
        RxUtils.dispose(wbBdsRepaintSubscription);
        publishSubjectOfBdsRepaint.onComplete();

        shapeReceivers.clear();
        laserShapeListener = null;
    }

    @Override
    public void eraseAllShape(LPResRoomShapeDelModel model) {
        eraseAllShape(model, false);
    }

    @Override
    public void eraseAllShape(LPResRoomShapeDelModel model, boolean isPrivate) {
        // The caller's model is changed in place: an empty shapeId is what the receive side reads
        // as delete-all.
        model.shapeId = "";
        getLPSDKContext().getRoomServer().requestShapeDel(model, isPrivate);
    }

    @Override
    public void eraseShape(LPResRoomShapeDelModel model) {
        eraseShape(model, false);
    }

    @Override
    public void eraseShape(LPResRoomShapeDelModel model, boolean isPrivate) {
        // The model is sent as given, so shapeId should name the shape to remove.
        getLPSDKContext().getRoomServer().requestShapeDel(model, isPrivate);
    }

    @Override
    public void requestPageAllShape(String docId, int page) {
        getLPSDKContext().getRoomServer().requestShapeAll(docId, page);
    }

    @Override
    public void requestPageAllShape(String docId, int page, String unique_tag, boolean isPrivate) {
        getLPSDKContext().getRoomServer().requestShapeAll(docId, page, unique_tag, isPrivate);
    }

    @Override
    public void requestShapeAppend(LPResRoomShapeSingleModel shapeModel) {
        // The current user's name is stamped on the shape before it is sent.
        addShapeUser(shapeModel.shape);
        getLPSDKContext().getRoomServer().requestShapeAppendAdd(shapeModel);
    }

    @Override
    public void requestShapeAppend(LPResRoomShapeSingleModel shapeModel, boolean isPrivate) {
        addShapeUser(shapeModel.shape);
        getLPSDKContext().getRoomServer().requestShapeAppendAdd(shapeModel, isPrivate);
    }

    @Override
    public void requestShapeLaserUpdate(LPResRoomShapeSingleModel shapeModel) {
        // This overload goes through the throttled subject, unlike the isPrivate overload below.
        laserShapeKVOSubject.setParameter(shapeModel);
    }

    @Override
    public void requestShapeLaserUpdate(LPResRoomShapeSingleModel shapeModel, boolean isPrivate) {
        // This overload sends at once, without the 50 ms throttle.
        getLPSDKContext().getRoomServer().requestShapeLaserUpdate(shapeModel, isPrivate);
    }

    private void addShapeUser(LPShapeModel shapeModel) {
        // A model without a shape is sent without a user name.
        if (shapeModel == null) return;
        shapeModel.userName = getLPSDKContext().getCurrentUser().name;
    }

    @Override
    public void requestShapeAdd(LPResRoomShapeSingleModel shapeModel, int forResult) {
        addShapeUser(shapeModel.shape);
        // forResult is passed through unchanged to the room server.
        getLPSDKContext().getRoomServer().requestShapeAdd(shapeModel, forResult);
    }

    @Override
    public void requestShapeAdd(LPResRoomShapeSingleModel shapeModel, int forResult, boolean isPrivate) {
        addShapeUser(shapeModel.shape);
        getLPSDKContext().getRoomServer().requestShapeAdd(shapeModel, forResult, isPrivate);
    }

    @Override
    public void requestShapeUpdate(LPResRoomShapeSingleModel shapeModel) {
        // Updates are not stamped with the user name, unlike add and append.
        getLPSDKContext().getRoomServer().requestShapeUpdate(shapeModel);
    }

    @Override
    public void requestShapeUpdate(LPResRoomShapeSingleModel shapeModel, boolean isPrivate) {
        getLPSDKContext().getRoomServer().requestShapeUpdate(shapeModel, isPrivate);
    }

    @Override
    public void requestShapeUpdate(LPResRoomShapeMultipleModel model) {
        getLPSDKContext().getRoomServer().requestShapeUpdate(model);
    }

    @Override
    public void requestShapeUpdate(LPResRoomShapeMultipleModel model, boolean isPrivate) {
        getLPSDKContext().getRoomServer().requestShapeUpdate(model, isPrivate);
    }

    /**
     * The laser listener is taken out of the general receivers, so it then gets only laser events.
     * Passing null restores the timed draw/delete laser path.
     */
    public void setLaserShapeListener(LPShapeReceiverListener shapeReceiverListener) {
        this.laserShapeListener = shapeReceiverListener;
        removeShapeReceiver(shapeReceiverListener);
    }

    @Override
    public void bdsRepaintShape(String deviceName, int pageTag, float size) {
        // 删除所有图形
        LPResRoomShapeDelModel lpResRoomShapeDelModel = new LPResRoomShapeDelModel();
        // An empty shapeId makes this a delete-all request for docId "0", page 0, sent as
        // non-private.
        lpResRoomShapeDelModel.docId = "0";
        lpResRoomShapeDelModel.shapeId = "";
        lpResRoomShapeDelModel.page = 0;
        getLPSDKContext().getRoomServer().requestShapeDel(lpResRoomShapeDelModel, false);

        // 发送重绘信息
        LPReqBdsRepaintModel lpReqBdsRepaintModel = new LPReqBdsRepaintModel(deviceName, pageTag, size, getLPSDKContext().getCurrentUser());
        // The repaint request goes out after the delete request. Its result arrives later through
        // the subscription set up in start().
        getLPSDKContext().getRoomServer().requestBdsRepaint(lpReqBdsRepaintModel);
    }

    /**
     * The subject itself is returned. It completes when destroy() runs.
     */
    public PublishSubject<Boolean> getPublishSubjectOfBdsRepaint() {
        return publishSubjectOfBdsRepaint;
    }

}
