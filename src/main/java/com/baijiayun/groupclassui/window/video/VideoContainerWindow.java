/*
 * Wraps a VideoWindow's view in a titled, draggable window that works either as a window pinned on
 * the blackboard or as a seat cell, a mode fixed by the constructor flag. The constructor moves
 * the video view into the inner frame, then wires taps, moves, resizes and button clicks to router
 * subjects that carry the window's player position or media id. In seat mode a GestureDetector
 * turns a long press into an enlarge-and-drag on the bound SeatLayer's drag layer, which ends when
 * the finger lifts. bindToSeat must be called before seat touches do anything. The window-state
 * overrides toggle the drag layout and the shadow bound view.
 */
package com.baijiayun.groupclassui.window.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.bjyutils.screen.DisplayUtils;
import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.layer.SeatLayer;
import com.baijiayun.groupclassui.util.FECompatUtil;
import com.baijiayun.groupclassui.window.BaseTitledWindow;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livecore.models.LPPlayerViewUpdateModel;
import com.baijiayun.livecore.models.imodels.IMediaModel;
import com.baijiayun.liveuibase.base.BaseWindow;
import com.baijiayun.liveuibase.utils.ShadowUtil;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;



public class VideoContainerWindow extends BaseTitledWindow {
    /**
     * Uses VideoWindow's canonical name, so logs from this class and its GestureListener appear
     * under that tag.
     */
    private final String TAG = VideoWindow.class.getCanonicalName();
    private IMediaModel iMediaModel; //数据
    private FrameLayout flContainer;

    private VideoWindow videoWindow;
    /**
     * Null until bindToSeat; while it is null the seat touch listener consumes every event and
     * does nothing else.
     */
    private WeakReference<SeatLayer> seatLayerWeakReference; //座位弱引用
    /**
     * Long-press start scale outside the one-on-one template; JOIN_BLACKBOARD_RATIO is the
     * matching end scale, so a press grows from 1.2 to 1.7.
     */
    public static final float PRESS_SCALE_RATIO = 1.2f;
    public static final float ONE2ONE_PRESS_SCALE_RATIO = 1.1f;
    /**
     * One-on-one end scale on tablets only; phones keep 1.1 for both start and end.
     */
    public static final float ONE2ONE_JOIN_SCALE_RATIO_PAD = 1.3f;
    public static final float JOIN_BLACKBOARD_RATIO = 1.7f;
    /**
     * True for blackboard windows and false for seat windows; it decides tap handling and whether
     * the long-press detector is installed.
     */
    private boolean isJoinBlackboard;
    private float startScale; //长按开始的缩放大小
    private float endScale; //长按结束的缩放大小

    /**
     * Defaults to blackboard mode.
     */
    public VideoContainerWindow(Context context, @NonNull VideoWindow videoWindow) {
        this(context, videoWindow, true);
    }

    public VideoContainerWindow(Context context, @NonNull VideoWindow videoWindow, boolean isJoinBlackboard) {
        super(context);
        this.videoWindow = videoWindow;
        this.isJoinBlackboard = isJoinBlackboard;
        showTopContainer(false);
        // In blackboard mode only admins get the scale icon, the video is marked as joined, and a
        // shadow is wrapped around the view; showBoundView later toggles that shadow.
        if (isJoinBlackboard) {
            showScaleIcon(isAdmin());
            videoWindow.setJoinBlackboard(true);
            boundView = ShadowUtil.setViewBoundShadow(view, UtilsKt.getDp(8), Color.parseColor("#000F0F0F"),
                    Color.parseColor("#0C0F0F0F"), ShadowUtil.Create());
        } else
            showScaleIcon(false);
        initView();
        initListener();

        // The one-on-one template halves the placeholder's percent width and height and uses
        // smaller press scales and a 12sp resume button.
        if (iRouter.getLiveRoom().getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.ONEONONE) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) $.id(R.id.window_video_container_to_seat_placeholder).view().getLayoutParams();
            layoutParams.matchConstraintPercentWidth = 0.5F;
            layoutParams.matchConstraintPercentHeight = 0.5F;

            startScale = ONE2ONE_PRESS_SCALE_RATIO;
            endScale = ONE2ONE_PRESS_SCALE_RATIO;
            if (DisplayUtils.isPad(context)) {
                endScale = ONE2ONE_JOIN_SCALE_RATIO_PAD;
            }
            ((TextView) $.id(R.id.window_video_resume_button).view()).setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        } else {
            startScale = PRESS_SCALE_RATIO;
            endScale = JOIN_BLACKBOARD_RATIO;
        }
    }

    @Override
    public void onCreateContentView(Context context) {
        setNeedShowShadow(false);
        // Sets the drag layout so it does not force-consume touches, then inflates the container
        // layout into the base content container.
        dragScaleRelativeLayout.setForceNotConsume(true);
        LayoutInflater.from(context).inflate(R.layout.bjy_group_window_video_container, rlContentContainer);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {
        setOnSingleTapListener(event -> {
            // Seat windows ignore this tap; their taps go through
            // GestureListener.onSingleTapConfirmed instead.
            if (!isJoinBlackboard) {
                return;
            }
            if (videoWindow != null && videoWindow.isShowMenu()) {
                if (isJoinedBlackboard() && videoWindow.getView() != null) {
                    // The menu opens 40dp right of and 2dp below the raw touch point.
                    videoWindow.showMenu((int) event.getRawX() + UtilsKt.getDp(40), (int) event.getRawY() + UtilsKt.getDp(2));
                }
            }
            // Non-admins stop after the menu; admins also publish StickVideoWindow with the
            // current position.
            if (!isAdmin()) { //学生点击取消置顶逻辑
                return;
            }
            iRouter.getSubjectByKey(EventKey.StickVideoWindow).onNext(getPlayerPosition()); //置顶

        });
        // Resizing and dragging both publish MoveVideoWindow with the full position, so receivers
        // cannot tell the two apart.
        setOnWindowRepositionListener(new BaseWindow.OnWindowRepositionListener() {
            @Override
            public void OnWindowScale(int width, int height) {
                iRouter.getSubjectByKey(EventKey.MoveVideoWindow).onNext(getPlayerPosition()); //缩放
            }

            @Override
            public void onWindowMove(int x, int y) {
                iRouter.getSubjectByKey(EventKey.MoveVideoWindow).onNext(getPlayerPosition()); //拖动
            }
        });
        ivClose.setOnClickListener(v -> {
            // Only admins can close; the subject receives the media id rather than the position.
            if (!isAdmin()) {
                return;
            }
            iRouter.getSubjectByKey(EventKey.CloseVideoWindow).onNext(videoWindow.getMediaId()); //通知关闭该窗口
        });
        // Publishes RemoveAllBlackboardVideoWindow with false for every user, without an admin
        // check.
        $.id(R.id.window_video_resume_button).view().setOnClickListener(v -> iRouter.getSubjectByKey(EventKey.RemoveAllBlackboardVideoWindow).onNext(false));
        $.id(R.id.window_video_container_back_to_seat).clicked(v -> {//下麦
            if (!isAdmin()) {
                return;
            }
            iRouter.getSubjectByKey(EventKey.CloseVideoWindow).onNext(videoWindow.getMediaId()); //通知关闭该窗口
        });
        // Seat mode only: touch events feed a long-press detector and drive the drag layer.
        if (!isJoinBlackboard) {
            GestureListener listener = new GestureListener(this);
            GestureDetector dragScaleDetector = new GestureDetector(getView().getContext(), listener);
            getView().setOnTouchListener((v, event) -> {
                if (seatLayerWeakReference == null)
                    return true;
                SeatLayer seatLayer = seatLayerWeakReference.get();
                int action = event.getAction();
                // On up or cancel after a long press, the flag is cleared and the drag layer
                // finishes the enlarge with endScale; the event then still reaches the detector
                // below.
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    if (listener.isLongPress) {
                        listener.isLongPress = false;
                        if (seatLayer.getDragLayer() != null) {
                            seatLayer.getDragLayer().scrollEndEnlarge(endScale);
                        }
                    }
                } else if (action == MotionEvent.ACTION_MOVE) {
                    // Moves before a long press return here, so the detector never receives them;
                    // after a long press they move the enlarged video to the raw screen
                    // coordinates.
                    if (!listener.isLongPress) {
                        return true;
                    }
                    if (seatLayer.getDragLayer() != null) {
                        seatLayer.getDragLayer().scrollVideo(event.getRawX(), event.getRawY());
                    }
                }
                // The detector is fed only while the seat layer is in board layout, so a long
                // press cannot start in any other layout.
                if (seatLayer.isBoardLayout()) {
                    dragScaleDetector.onTouchEvent(event);
                }
                // Returning true claims the whole gesture stream for this view.
                return true;
            });
        }

    }


    /**
     * With no video view this returns early and flContainer is left unassigned.
     */
    private void initView() {
        if (videoWindow.getView() == null)
            return;
        flContainer = $.id(R.id.window_video_container_fl).view();
        // Every child of the view's old parent is removed, not only this view, before the view is
        // added full-size here.
        if (videoWindow.getView() != null && videoWindow.getView().getParent() != null) {
            ((ViewGroup) videoWindow.getView().getParent()).removeAllViews();
        }
        flContainer.addView(videoWindow.getView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    //下面是window逻辑相关
    @Override
    public void resetInSync() {
        // The state overrides hide the base maximize icon after the base call and show the shadow
        // only in the normal, unmaximized state.
        super.resetInSync();
        ivMaxSync.setVisibility(View.GONE);
        dragScaleRelativeLayout.setVisibility(View.VISIBLE);
        showBoundView(true);
    }

    @Override
    public void maxInSync() {
        super.maxInSync();
        ivMaxSync.setVisibility(View.GONE);
        dragScaleRelativeLayout.setVisibility(View.VISIBLE);
        showBoundView(false);
    }

    @Override
    public void minInSync() {
        // Minimizing hides the layout and, if the window is maximized in full, publishes
        // SetFullScreenWindowOff with this window.
        dragScaleRelativeLayout.setVisibility(View.GONE);
        isMinInSync = true;
        if (isMaxInFull) {
            iRouter.getSubjectByKey(EventKey.SetFullScreenWindowOff).onNext(this); //退出全屏
        }
    }

    @Override
    public void resetMinInSync() {
        dragScaleRelativeLayout.setVisibility(View.VISIBLE);
        isMinInSync = false;
    }

    @Override
    public void maxInFull() {
        super.maxInFull();
        ivMaxFull.setVisibility(View.GONE);
        dragScaleRelativeLayout.setVisibility(View.VISIBLE);
        showBoundView(false);
    }

    @Override
    public void resetInFull() {
        super.resetInFull();
        ivMaxFull.setVisibility(View.GONE);
        dragScaleRelativeLayout.setVisibility(View.VISIBLE);
        // The shadow returns only when the window is not still maximized in sync.
        if (!isMaxInSync)
            showBoundView(true);
    }

    private void showBoundView(boolean show) {
        if (boundView != null && boundView.getShadowView() != null)
            boundView.getShadowView().setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public LPPlayerViewUpdateModel.PlayerPosition getPlayerPosition() {
        LPPlayerViewUpdateModel.PlayerPosition position = super.getPlayerPosition();
        // Takes the base position and replaces its id with the media id converted by
        // FECompatUtil.getIOSMediaIdFromMediaId.
        position.id = FECompatUtil.getIOSMediaIdFromMediaId(videoWindow.getMediaId());
        return position;
    }

    public void bindToSeat(SeatLayer seatLayer) {
        seatLayerWeakReference = new WeakReference<>(seatLayer);
    }

    /**
     * Swaps in the given VideoWindow, re-parents its view into flContainer and marks it as not
     * joined; admins also lose the back-to-seat button and placeholder, and the seat name is
     * hidden for everyone.
     */
    public void backToSeat(VideoWindow videoWindow) {
        if (videoWindow.getView() == null)
            return;
        this.videoWindow = videoWindow;
        if (videoWindow.getView().getParent() != null) {
            ((ViewGroup) videoWindow.getView().getParent()).removeAllViews();
        }
        flContainer.addView(videoWindow.getView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoWindow.setJoinBlackboard(false);
        if (isAdmin()) {
            $.id(R.id.window_video_container_back_to_seat).visibility(View.GONE);
            $.id(R.id.window_video_container_to_seat_placeholder).visibility(View.GONE);
        }
        $.id(R.id.window_video_container_seat_name).gone();
    }

    public void showPlaceholder() {
        // Needs iMediaModel set by setMediaModel or initMediaModel first; when the current user
        // owns this media and is a teacher they get the back-to-seat button, and everyone else
        // gets the placeholder and seat name.
        if (iMediaModel.getUser().getUserId().equals(iRouter.getLiveRoom().getCurrentUser().getUserId()) &&
                iMediaModel.getUser().getType() == LPConstants.LPUserType.Teacher) {
            $.id(R.id.window_video_container_back_to_seat).visibility(View.VISIBLE);
        } else {
            $.id(R.id.window_video_container_to_seat_placeholder).visibility(View.VISIBLE);
            $.id(R.id.window_video_container_seat_name).visible();
        }

    }

    public boolean isJoinedBlackboard() {
        return videoWindow != null && videoWindow.isJoinBlackboard();
    }

    public void setMediaModel(IMediaModel iMediaModel) {
        this.iMediaModel = iMediaModel;
    }

    public void initMediaModel(IMediaModel mediaModel) {
        // Passes the model to the video window too, and fills the seat-name tip with the user name
        // after UtilsKt.getEncodePhoneNumber.
        videoWindow.setMediaModel(mediaModel);
        iMediaModel = mediaModel;
        $.id(R.id.window_video_container_seat_name).text(context.getString(R.string.bjysc_seat_placeholder_tip, UtilsKt.getEncodePhoneNumber(mediaModel.getUser().getName())));
    }

    public IMediaModel getMediaModel() {
        return iMediaModel;
    }

    public VideoWindow getVideoWindow() {
        return videoWindow;
    }

    public void showResumeButton() {
        // The visibility is set only when it differs from the target.
        if ($.id(R.id.window_video_resume_button).view().getVisibility() != View.VISIBLE) {
            $.id(R.id.window_video_resume_button).view().setVisibility(View.VISIBLE);
        }
    }

    public void hideResumeButton() {
        if ($.id(R.id.window_video_resume_button).view().getVisibility() != View.GONE) {
            $.id(R.id.window_video_resume_button).view().setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // Destroys the wrapped video window and clears the reference; the tap handlers' null
        // checks rely on it being null afterwards.
        if(videoWindow != null){
            videoWindow.onDestroy();
        }
        videoWindow = null;
        super.onDestroy();
    }


    /**
     * 长按放大
     */
    public class GestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * The window is held weakly, but the listener, as an inner class, also reads the outer
         * videoWindow, seat reference and startScale directly.
         */
        WeakReference<VideoContainerWindow> containerWindowWeakReference;
        /**
         * Set here on a long press and cleared by the touch listener on up or cancel; while true,
         * moves drive scrollVideo.
         */
        boolean isLongPress = false;

        public GestureListener(VideoContainerWindow videoContainerWindow) {
            containerWindowWeakReference = new WeakReference<>(videoContainerWindow);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            Log.d(TAG, "onLongPress: start....");
            // No enlarge for a video joined to the blackboard, or when the current user is a
            // student or assistant.
            if (videoWindow != null && videoWindow.isJoinBlackboard())
                return;
            if (iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Student ||
                    iRouter.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Assistant) { //学生和助教不允许长按
                return;
            }
            // The flag is set before startEnlarge, so following moves are forwarded even when the
            // drag layer is null and no enlarge began.
            isLongPress = true;
            SeatLayer layer = seatLayerWeakReference.get();
            if (layer.getDragLayer() != null) {
                VideoContainerWindow window = containerWindowWeakReference.get();
                layer.getDragLayer().startEnlarge(startScale, window, e.getRawX(), e.getRawY());
            }
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (videoWindow != null) {
                // A seat-mode tap opens the menu only when the video is not joined, at the same
                // 40dp and 2dp offset; it always returns true.
                if (videoWindow.isShowMenu() && !isJoinedBlackboard()) {
                    videoWindow.showMenu((int) e.getRawX() + UtilsKt.getDp(40), (int) e.getRawY() + UtilsKt.getDp(2));
                }
            }
            return true;
        }
    }
}
