/*
 * Bridges room shape signals to an LPShapeReceiverListener. start() subscribes to the room
 * server's shape-list stream and to the global clear-cache subject, and destroy() disposes both
 * subscriptions. Each received batch is folded into separate add, append, update and delete lists
 * plus at most one delete-all, so entries cancelled later in the same batch are never delivered.
 * The listener then gets one call per non-empty group, and a clear-cache event is passed straight
 * to deleteAllShape.
 */
package com.baijiayun.videoplayer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import android.text.TextUtils;

import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.playback.bean.models.LPShapeModel;
import com.baijiayun.playback.bean.models.roomresponse.LPMockClearCacheModel;
import com.baijiayun.playback.bean.models.roomresponse.LPResRoomShapeListModel;
import com.baijiayun.playback.context.LPSDKContext;
import com.baijiayun.playback.viewmodel.ShapeVM;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;


public class ShapeDispatcher2 extends ContextHolder implements ShapeVM {

    public Disposable clearCacheSubscription;
    public Disposable shapeListSubscription;
    public ShapeVM.LPShapeReceiverListener listener;

    public ShapeDispatcher2(LPSDKContext context, LPShapeReceiverListener listener) {

        super(context);
        this.listener=listener;
    }

    @Override
    public void destroy() {
        RxUtils.dispose(clearCacheSubscription);
        RxUtils.dispose(shapeListSubscription);
    }

    @Override
    public void start() {
        // Shape lists are handled on the emitting thread, while clear-cache events are observed on
        // the AndroidSchedulers.mainThread() scheduler.
        shapeListSubscription = getContext().getRoomServer().getObservableOfShapeList().subscribe(list -> dispatchShapeList(list));

        clearCacheSubscription = getContext().getGlobalVM()
                .getMockClearCacheSubject()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> handleClearCache(model));
    }

    private void handleClearCache(LPMockClearCacheModel model) throws Exception {
        listener.deleteAllShape(model);
    }

    /**
     * Messages are applied in batch order, so a later message can cancel ones collected earlier;
     * unknown types are ignored.
     */
    private void dispatchShapeList(List<LPResRoomShapeListModel> shape) throws Exception {
        List<LPResRoomShapeListModel> addList = new ArrayList<>();
        List<LPResRoomShapeListModel> appendList = new ArrayList<>();
        List<LPResRoomShapeListModel> delList = new ArrayList<>();
        List<LPResRoomShapeListModel> updateList = new ArrayList<>();
        LPResRoomShapeListModel allDelModel = null;
        for (LPResRoomShapeListModel shapeListModel : shape) {
            String messageType = shapeListModel.getMessageType();
            switch (messageType) {
                case "shape_add":
                    addList.add(shapeListModel);
                    // 删除此前列表中的所有append
                    appendList.clear();
                    break;
                case "shape_del":
                    if (TextUtils.isEmpty(shapeListModel.shapeId)) {
                        // A shape_del with no shape id means delete everything: the latest such
                        // message is kept and every list gathered so far is emptied, but later
                        // messages in the batch are still collected.
                        allDelModel = shapeListModel;
                        delList.clear();
                        addList.clear();
                        updateList.clear();
                        appendList.clear();
                    } else {
                        // Drops the shape's first equal entry from add and update and every equal
                        // entry from append, per LPResRoomShapeListModel.equals, before recording
                        // the delete.
                        addList.remove(shapeListModel);
                        Iterator<LPResRoomShapeListModel> iterator = appendList.iterator();
                        while (iterator.hasNext()) {
                            if (iterator.next().equals(shapeListModel)) {
                                iterator.remove();
                            }
                        }
                        updateList.remove(shapeListModel);
                        delList.add(shapeListModel);
                    }
                    break;

                case "shape_update":
                    if (shapeListModel.shapeList != null && shapeListModel.shapeList.size() > 0) {
                        updateList.add(shapeListModel);
                    }
                    break;
                case "shape_append":
                    appendList.add(shapeListModel);
                    break;
                case "shape_laser":
                    // Every laser message gets the same fixed id and number, so they all refer to
                    // one shape.
                    LPShapeModel laserShape = shapeListModel.shape;
                    laserShape.id = "laser";
                    laserShape.number = "laser_shape";
                    addList.add(shapeListModel);
                    break;
                case "shape_all_res":
                    // A full-page response can land in both addList and appendList when it carries
                    // both kinds of data.
                    if (shapeListModel.shapeList != null && shapeListModel.shapeList.size() > 0) {
                        addList.add(shapeListModel);
                    }
                    if (shapeListModel.shapeAppendList != null && shapeListModel.shapeAppendList.size() > 0) {
                        appendList.add(shapeListModel);
                    }
                    break;

            }
        }
        // Callbacks run in a fixed order, delete-all, append, add, update, delete, whatever the
        // order of messages in the batch.
        if (allDelModel != null) {
            listener.deleteAllShape(allDelModel);
        }
        if (!appendList.isEmpty()) {
            listener.appendShape(appendList);
        }
        if (!addList.isEmpty())
            listener.addShape(addList);
        if (!updateList.isEmpty())
            listener.updateShape(updateList);
        if (!delList.isEmpty())
            listener.deleteShape(delList);
    }

    @Override
    public void requestPageAllShape(String docId, int page) {
        getContext().getRoomServer().requestShapeAll(docId, page);
    }
}
