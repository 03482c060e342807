/*
 * Draws one laser-pointer or remote mouse-cursor shape on a transparent overlay and keeps it in
 * sync with the room. Remote positions arrive through the shape view model's updateShapeInfo
 * callback, are converted to view coordinates and replace the current shape. When drawing is
 * enabled, local touches move the shape inside the view and send its position back through the
 * same view model on every fifth move and on release. setLiveRoom must run before local drawing is
 * used, since it creates that view model. Two Rx timers schedule a redraw 3 s after a remote
 * update and hiding 5 s after a release.
 */
package com.baijiayun.livecore.ppt.whiteboard;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleObserver;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livecore.R;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPMotionEvent;
import com.baijiayun.livecore.models.roomresponse.LPMockClearCacheModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeDelModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeMultipleModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeSingleModel;
import com.baijiayun.livecore.ppt.util.LPShapeConverter;
import com.baijiayun.livecore.ppt.whiteboard.shape.LaserShape;
import com.baijiayun.livecore.viewmodels.impl.LPShapeViewModel;
import com.baijiayun.livecore.viewmodels.impl.ShapeVM;




import java.util.concurrent.TimeUnit;




/**
 *
 * 激光笔专用 ViewGroup
 *
 */
public class LaserShapeLayer extends FrameLayout implements LifecycleObserver {
    /**
     * The single shape drawn by onDraw; each converted remote update replaces it, and local
     * touches move it in place.
     */
    private LaserShape shape = new LaserShape(null);
    /**
     * Document id and page are stamped on every outgoing model; they stay "0" and 0 until
     * setDocInfo is called.
     */
    private String docId = "0";
    private int page;
    /**
     * This object is shared with the OnChangeLaserShapeListener, which receives it directly and
     * may change its fields before touch handling reads them.
     */
    private final PositionInfo mPositionInfo = new PositionInfo();
    private boolean isEnableDrawLaser;
    /**
     * Counts move events in the current gesture; it is reset on release so that throttling
     * restarts with each gesture.
     */
    private int moveNum;
    /**
     * Holds the pending redraw or hide task. It is disposed before each reschedule and on destroy,
     * so at most one is pending.
     */
    private Disposable timer;
    private boolean isSupportScale;//是否支持画布缩放
    /**
     * Reused wrappers: each touch rewraps the same event object, and each send overwrites the same
     * model.
     */
    private final LPMotionEvent lpMotionEvent = new LPMotionEvent();
    private final LPResRoomShapeSingleModel singleModel = new LPResRoomShapeSingleModel();
    private ShapeVM shapeVM;

    private ShapeVM.LPShapeReceiverListener lpShapeReceiverListener;
    private OnChangeLaserShapeListener onChangeLaserShapeListener;
    private VectorDrawableCompat shapeCursorVectorDrawable;
    private Bitmap laserShapeBitmap;


    public void setDocInfo(String docId, int page) {
        this.docId = docId;
        this.page = page;
    }

    public LaserShapeLayer(Context context) {
        this(context, null);
    }

    public LaserShapeLayer(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LaserShapeLayer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // FrameLayout skips onDraw by default, so without this call the laser would never be
        // drawn.
        setWillNotDraw(false);
        // The cursor drawable and laser bitmap are loaded once per view and reused for every shape
        // this layer shows, so a tint applied to the cursor persists across updates.
        shapeCursorVectorDrawable = VectorDrawableCompat.create(getResources(), R.drawable.live_core_svg_shape_brush, null);
        laserShapeBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.live_core_svg_shape_laser);
    }

    public LaserShapeLayer(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setWillNotDraw(false);
        shapeCursorVectorDrawable = VectorDrawableCompat.create(getResources(), R.drawable.live_core_svg_shape_brush, null);
        laserShapeBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.live_core_svg_shape_laser);
    }

    public boolean isEnableDrawLaser() {
        return isEnableDrawLaser;
    }

    private void onCreateListener(LiveRoom liveRoom) {
        // Canvas scaling applies only in NewSmallGroup rooms; it changes how the size sent with
        // each touch update is computed.
        isSupportScale = (liveRoom.getRoomInfo().roomType == LPConstants.LPRoomType.NewSmallGroup);
        lpShapeReceiverListener = new ShapeVM.LPShapeReceiverListener() {
            @Override
            public void drawAllShape(LPResRoomShapeMultipleModel multipleModel) {
                //not used
            }

            @Override
            public void appendShape(LPResRoomShapeSingleModel shapeSingleModel) {
                //not used
            }

            @Override
            public void updateShape(LPResRoomShapeMultipleModel multipleModel) {
                //not used
            }

            @Override
            public void deleteShape(LPResRoomShapeDelModel delModel) {
                //not used
            }

            @Override
            public void deleteAllShape(LPMockClearCacheModel model) {
                //not used
            }

            @Override
            public void deleteAllShape(LPResRoomShapeDelModel delModel) {
                //not used
            }

            @Override
            public void updateShapeInfo(LPResRoomShapeSingleModel shapeSingleModel) {
                // Only the shape with id "laser" is handled; every other update is ignored.
                if ("laser".equals(shapeSingleModel.shape.id)) {
                    // Refreshes the size first, so the conversion uses the view's current
                    // dimensions and any offsets the listener sets.
                    updatePositionInfo();
                    LaserShape converted = (LaserShape) LPShapeConverter.getShapeFromModel(shapeSingleModel.shape, mPositionInfo.width, mPositionInfo.height,
                            mPositionInfo.offsetWidth, mPositionInfo.offsetHeight);
                    // A failed conversion leaves the previous shape in place.
                    if (converted == null) {
                        return;
                    }
                    shape = converted;
                    //鼠标和激光笔有区别
                    if (shapeSingleModel.shape.getShapeType() == LPConstants.ShapeType.Mouse) {
                        // strokeStyle tints the cursor. An empty value, or one that
                        // Color.parseColor rejects, leaves the previous tint in place.
                        if (!TextUtils.isEmpty(shapeSingleModel.shape.strokeStyle)) {
                            try {
                                shapeCursorVectorDrawable.setTint(Color.parseColor(shapeSingleModel.shape.strokeStyle));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        shape.setCursorVectorDrawable(shapeCursorVectorDrawable);
                    } else {
                        shape.setShowMouse(laserShapeBitmap);
                    }
                    // Marks the shape visible even when local drawing is disabled, then redraws.
                    shape.setValid(true);
                    invalidate();
                    //清除激光的timer
                    RxUtils.dispose(timer);
                    // After 3 seconds the view is only redrawn; the shape's validity is not
                    // changed by this timer.
                    timer = Observable.timer(3, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(aLong -> redrawLaser(aLong));
                }
            }

            private void redrawLaser(Long aLong) throws Exception {
                invalidate();
            }
        };
        // The same listener is passed when the view model is created and again as its laser
        // listener; each setLiveRoom call builds a new pair.
        shapeVM = liveRoom.newShapeVM(lpShapeReceiverListener);
        ((LPShapeViewModel) shapeVM).setLaserShapeListener(lpShapeReceiverListener);
    }

    /**
     * Resets the info to the full view size with zero offsets, then lets the listener adjust it.
     * Offsets set by the listener are read by later touch handling and conversion.
     */
    private void updatePositionInfo() {
        mPositionInfo.isFull = false;
        mPositionInfo.width = getWidth();
        mPositionInfo.height = getHeight();
        mPositionInfo.offsetWidth = 0;
        mPositionInfo.offsetHeight = 0;
        if (onChangeLaserShapeListener != null) {
            onChangeLaserShapeListener.onLaserShapeInfo(mPositionInfo);
        }
    }

    /**
     * Sets the visibility of the current shape without redrawing, so the change appears on the
     * next draw. Disabling also makes touches fall through to FrameLayout.
     */
    public void enableDrawLaser(boolean isEnable) {
        isEnableDrawLaser = isEnable;
        if (shape != null) {
            shape.setValid(isEnable);
        }
    }

    /**
     * Detaches the laser listener and stops any pending timer; it runs automatically only if
     * addObserver registered this view.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (shapeVM != null) {
            ((LPShapeViewModel) shapeVM).setLaserShapeListener(null);
            shapeVM = null;
        }
        lpShapeReceiverListener = null;
        onChangeLaserShapeListener = null;
        RxUtils.dispose(timer);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (shape != null && shape.isValid()) {
            // Passes this view's own transform matrix to the shape.
            shape.onDraw(canvas, getMatrix());
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Wraps the platform event in the reused LPMotionEvent so that both entry points share one
        // code path.
        lpMotionEvent.setMotionEvent(event);
        return onTouchEvent(lpMotionEvent);
    }

    /**
     * Lifts the laser point above the finger by UtilsKt.getDp(30) so the touch does not cover it.
     */
    private float adjustLaserPosition(float y) {
        return y - UtilsKt.getDp(30);//笔的上方偏移量
    }

    public boolean onTouchEvent(LPMotionEvent lpMotionEvent) {
        // While disabled, the layer defers to normal FrameLayout handling. It returns false only
        // when a platform event exists and is not consumed, and true when there is no platform
        // event.
        if (!isEnableDrawLaser()) {
            if (lpMotionEvent.getMotionEvent() != null && !super.onTouchEvent(lpMotionEvent.getMotionEvent())) {
                return false;
            }
            return true;
        }

        // Size sent with each update. With scaling it is the view size minus both offsets, so
        // width 1000 and offsetWidth 100 give 800. Otherwise it is the size stored by the last
        // updatePositionInfo, which is 0 before any press or remote update.
        int shapeUserWidth = isSupportScale ? getWidth() - 2 * mPositionInfo.offsetWidth : mPositionInfo.width;
        int shapeUserHeight = isSupportScale ? getHeight() - 2 * mPositionInfo.offsetHeight : mPositionInfo.height;
        // Local touches always show the laser bitmap, even if the last remote update was a mouse
        // cursor.
        shape.setShowMouse(laserShapeBitmap);

        //限制激光笔画框
        int offsetX = Math.max(mPositionInfo.offsetWidth, 0);
        int offsetY = Math.max(mPositionInfo.offsetHeight, 0);
        int leagalX = (int) Math.min(getWidth() - offsetX, Math.max(offsetX, lpMotionEvent.getX()));
        int leagalY = (int) Math.min(getHeight() - offsetY, Math.max(offsetY, adjustLaserPosition(lpMotionEvent.getY())));

        // A press cancels any pending hide so the laser stays visible during the new gesture. The
        // press moves the shape but neither sends it nor redraws.
        if (lpMotionEvent.isActionDown()) {
            //在激光笔使用的时候,清除激光的timer
            RxUtils.dispose(timer);
            updatePositionInfo();
            leagalX = (int) Math.min(getWidth() - offsetX, Math.max(offsetX, lpMotionEvent.getX()));
            leagalY = (int) Math.min(getHeight() - offsetY, Math.max(offsetY, adjustLaserPosition(lpMotionEvent.getY())));
            shape.moveShapeTo(leagalX, leagalY);
        } else if (lpMotionEvent.isActionMove()) {
            //++处理移动次数：当移动次数等于5的倍数时，调用
            ++moveNum;
            shape.moveShapeTo(leagalX, leagalY);
            // Sends on the 5th, 10th, 15th and later multiples of five moves in a gesture, so only
            // one move event in five reaches the room while every move still redraws.
            if ((moveNum % 5) == 0) {
                singleModel.docId = docId;
                singleModel.page = page;
                singleModel.shape = LPShapeConverter.getModelFromShape(shape, shapeUserWidth, shapeUserHeight, mPositionInfo.offsetWidth,
                        mPositionInfo.offsetHeight, 1);
                // shapeVM is created only by setLiveRoom, so this send depends on that call having
                // happened.
                shapeVM.requestShapeLaserUpdate(singleModel);
            }
            invalidate();
        } else if (lpMotionEvent.isActionUp() || lpMotionEvent.isActionLeave()) {
            // Release or leave always sends the final position, so the last point reaches the room
            // even if fewer than five moves happened.
            shape.moveShapeTo(leagalX, leagalY);
            // singleModel is reused, so docId and page are written before each update is sent.
            singleModel.docId = docId;
            singleModel.page = page;
            singleModel.shape = LPShapeConverter.getModelFromShape(shape, shapeUserWidth, shapeUserHeight, mPositionInfo.offsetWidth,
                    mPositionInfo.offsetHeight, 1);
            shapeVM.requestShapeLaserUpdate(singleModel);
            // Resets the throttle counter for the next gesture.
            moveNum = 0;
            //启动计时隐藏激光
            RxUtils.dispose(timer);
            // After 5 seconds without a new press, the shape is hidden and redrawn; a press
            // disposes this timer first.
            timer = Observable.timer(5, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        shape.setValid(false);
                        invalidate();
                    });
        }
        return true;
    }

    public void addObserver(Lifecycle lifecycle) {
        // A null lifecycle is ignored, and onDestroy will then not be called automatically.
        if (lifecycle != null) {
            lifecycle.addObserver(this);
        }
    }

    public void setLiveRoom(LiveRoom liveRoom) {
        if (liveRoom == null) {
            return;
        }
        onCreateListener(liveRoom);
    }

    public void setOnChangeLaserShapeListener(OnChangeLaserShapeListener onChangeLaserShapeListener) {
        this.onChangeLaserShapeListener = onChangeLaserShapeListener;
    }

    /**
     * Called synchronously from updatePositionInfo with the layer's own PositionInfo, which the
     * implementation may edit in place.
     */
    public interface OnChangeLaserShapeListener {
        void onLaserShapeInfo(PositionInfo info);
    }

    /**
     * Mutable holder for size and offsets. offsetWidth and offsetHeight apply to each side, since
     * touch handling subtracts each of them twice.
     */
    public static class PositionInfo {
        public boolean isFull;
        public int width;
        public int height;
        public int offsetWidth;
        public int offsetHeight;
    }
}
