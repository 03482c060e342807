/*
 * Lets a video be pulled out of its seat, dragged over this layer and dropped either back to its
 * seat or onto the whiteboard. startEnlarge wraps the detached video in a new enlarged
 * VideoContainerWindow, scrollVideo moves the topmost child by each touch delta, and
 * scrollEndEnlarge finishes the drop. The calls must come in that order, since the later two act
 * on the last added child and on the touch origin that startEnlarge seeds. A drop either goes to
 * the reset listener or becomes a player-position update stored in the router's shared
 * AllPlayerViewList set.
 */
package com.baijiayun.groupclassui.layer;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.util.FECompatUtil;
import com.baijiayun.groupclassui.window.video.VideoContainerWindow;
import com.baijiayun.groupclassui.window.video.VideoWindow;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livecore.models.LPPlayerViewUpdateModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class VideoDragLayer extends BaseLayerOfProfessionalClass {
    private static final String TAG = VideoDragLayer.class.getName();
    /**
     * Receives the video when a drop lands in the reset zone; while it is null, such a drop leaves
     * the window in this layer.
     */
    private OnVideoResetListener onVideoResetListener;
    /**
     * Windows added by startEnlarge, in order; scrollEndEnlarge indexes it with getChildCount() -
     * 1, so it relies on this list matching the layer's children one to one.
     */
    private List<VideoContainerWindow> videoContainerWindows;
    /**
     * Last touch point, seeded by startEnlarge and moved on by each scrollVideo call so every move
     * applies only the delta since the previous event.
     */
    private float videoOriginX, videoOriginY;
    /**
     * Seat strip size set from outside; zero means scrollEndEnlarge subtracts nothing from the
     * frame it normalizes against.
     */
    private int seatContainerHeight, seatContainerWidth;

    public VideoDragLayer(@NonNull Context context) {
        super(context);
    }

    public VideoDragLayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoDragLayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public VideoDragLayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void init() {
        super.init();

        videoContainerWindows = new ArrayList<>();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoContainerWindows != null) {
            for (VideoContainerWindow windows : videoContainerWindows) {
                windows.onDestroy();
            }
            videoContainerWindows.clear();
        }
    }

    public void setOnVideoResetListener(OnVideoResetListener onVideoResetListener) {
        this.onVideoResetListener = onVideoResetListener;
    }

    /**
     * Ends a drag by deciding from the dropped window's position whether it goes back to its seat;
     * otherwise it removes the window here and asks the media layer to show it on the whiteboard
     * at the same place, scaled by scale.
     */
    public void scrollEndEnlarge(float scale) {
        if (getChildCount() == 0) return;
        VideoContainerWindow containerWindow = videoContainerWindows.get(getChildCount() - 1);
        boolean isReset = false;
        // One-on-one rooms reset when the right edge lies within one scaled width of this layer's
        // right; other rooms reset when the top is less than the window's own height.
        if (router.getLiveRoom().getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.ONEONONE) {
            isReset = containerWindow.getView().getRight() > getRight() - containerWindow.getView()
                    .getMeasuredWidth() * scale;
        } else {
            isReset = containerWindow.getView().getTop() < containerWindow.getView().getMeasuredHeight();
        }
        // A window with zero measured width is always sent back rather than placed with a zero
        // size.
        if (containerWindow.getView().getMeasuredWidth() == 0) {
            isReset = true;
        }

        if (isReset) {
            // The window is removed only when a listener takes it; either way the method returns
            // without touching the whiteboard.
            if (onVideoResetListener != null) {
                onVideoResetListener.onReset(containerWindow.getVideoWindow().getUserId(), containerWindow.getVideoWindow());
                removeWindow(containerWindow);
                videoContainerWindows.remove(containerWindow);
                Log.d(TAG, "scrollEndEnlarge: reset video...video count =" + getChildCount());
            }
            return;
        }


        removeWindow(containerWindow);
        videoContainerWindows.remove(containerWindow);

        // 合并到白板上
        String mediaId = containerWindow.getVideoWindow().getMediaId();
        int left = containerWindow.getView().getLeft();
        int top = containerWindow.getView().getTop();
        int videoWidth = containerWindow.getVideoWindow()
                .getView()
                .getMeasuredWidth();
        Set<LPPlayerViewUpdateModel.PlayerPosition> all = router
                .getSetByKey(EventKey.AllPlayerViewList, LPPlayerViewUpdateModel.PlayerPosition.class);
        LPPlayerViewUpdateModel model = new LPPlayerViewUpdateModel();
        model.action = LPConstants.LPPlayerAction.ADD;
        // The whiteboard entry's id and mediaId are both the media id converted by FECompatUtil.
        model.id = model.mediaId = FECompatUtil.getIOSMediaIdFromMediaId(mediaId);
        LPPlayerViewUpdateModel.PlayerPosition position = new LPPlayerViewUpdateModel.PlayerPosition();
        int w = getMeasuredWidth(), h = getMeasuredHeight();
        int px = left;
        int py = top;
        int minW = videoWidth;
        int minH = containerWindow.getVideoWindow().getView().getMeasuredHeight();
        float pw = minW * scale;
        float ph = minH * scale;
        // Shift left or up so the scaled box stays inside this layer's right and bottom; a box
        // larger than the layer gets a negative offset.
        if (px + pw > getRight()) {
            px = (int) (getRight() - pw);
        }
        if (py + ph > getBottom()) {
            py = (int) (getBottom() - ph);
        }
        // The seat strip is taken out of the frame: its width for one-on-one rooms, otherwise its
        // height, which also moves py up; h = 600, seatContainerHeight = 100, py = 250, ph = 150
        // give h = 500, py = 150, so y = 0.3 and height = 0.3.
        if (router.getLiveRoom().getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.ONEONONE) {
            if (seatContainerWidth != 0) {
                w = w - seatContainerWidth;
            }
        } else {
            if (seatContainerHeight != 0) {
                h = h - seatContainerHeight;
                py = py - seatContainerHeight;
            }
        }
        position.id = model.id;
        // Position and size are stored as strings of fractions of the frame; px = 200, pw = 300, w
        // = 1000 give x = 0.2 and width = 0.3.
        position.width = String.valueOf(pw * 1.0F / w);
        position.height = String.valueOf(ph * 1.0F / h);
        position.x = String.valueOf(px * 1.0F / w);
        position.y = String.valueOf(py * 1.0F / h);

        // The set is written back to the router so later drops add to it.
        if (all == null) {
            all = new HashSet<>();
        }
        all.add(position);
        router.setObjectByKey(EventKey.AllPlayerViewList, all);
        model.all = all;
        LPPlayerViewUpdateModel finalModel = model;
        router.getLiveRoom()
                .getMediaVM()
                .requestPlayerViewUpdate(finalModel);
        Log.d(TAG, "scrollEndEnlarge: join to blackboard...video count=" + getChildCount());

    }

    /**
     * Moves the most recently added child by the touch delta and keeps it inside this layer.
     */
    public void scrollVideo(float x, float y) {

        Log.d(TAG, "draggingVideo: " + x + "..." + y + "...count=" + getChildCount());
        if (getChildCount() == 0) return;
        View child = getChildAt(getChildCount() - 1);
        FrameLayout.LayoutParams params = (LayoutParams) child.getLayoutParams();
        params.leftMargin += (int) (x - videoOriginX);
        params.topMargin += (int) (y - videoOriginY);
        // The upper bounds run last, so a child wider or taller than the layer ends with a
        // negative margin.
        if (params.leftMargin < 0) {
            params.leftMargin = 0;
        }
        if (params.topMargin < 0) {
            params.topMargin = 0;
        }
        if (params.leftMargin > getMeasuredWidth() - child.getMeasuredWidth()) {
            params.leftMargin = getMeasuredWidth() - child.getMeasuredWidth();
        }
        if (params.topMargin > getMeasuredHeight() - child.getMeasuredHeight()) {
            params.topMargin = getMeasuredHeight() - child.getMeasuredHeight();
        }
        child.setLayoutParams(params);
        videoOriginX = x;
        videoOriginY = y;

    }

    /**
     * Starts a drag by enlarging the seat video by minScale into a new window on this layer,
     * placed by room template, and records x, y as the drag origin.
     */
    public void startEnlarge(float minScale, VideoContainerWindow videoContainerWindow, float x, float y) {
        Log.d(TAG, "startEnlarge: " + x + "..." + y);
        videoOriginX = x;
        videoOriginY = y;
        View container = videoContainerWindow.getView();

        // The screen position is read before the video view is detached below.
        int[] location = new int[2];
        container.getLocationOnScreen(location);
        // The video view is taken out of its current parent so the new container can host it,
        // since a view can have only one parent.
        if (videoContainerWindow.getVideoWindow().getView().getParent() != null) {
            ((FrameLayout) videoContainerWindow.getVideoWindow().getView().getParent()).removeView(videoContainerWindow.getVideoWindow().getView());
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams
                .WRAP_CONTENT);
        params.width = (int) (container.getMeasuredWidth() * minScale);
        params.height = (int) (container.getMeasuredHeight() * minScale);
        // The default template centers the enlarged box on the original: left 100, width 200 and
        // minScale 1.5 give width 300 and leftMargin 100 - 50 = 50.
        if (router.getLiveRoom().getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.DEFAULT) {
            params.leftMargin = container.getLeft() - (params.width - container.getMeasuredWidth()) / 2;
            params.topMargin = container.getTop() - (params.height - container.getMeasuredHeight()) / 2;
        } else if (router.getLiveRoom().getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.ONEONONE) {
            // One-on-one anchors the box to this layer's right edge less half the growth, with the
            // top centered as in the default case.
            params.leftMargin = getMeasuredWidth() - container.getMeasuredWidth() - (params.width - container.getMeasuredWidth()) / 2;
            params.topMargin = container.getTop() - (params.height - container.getMeasuredHeight()) / 2;
        } else {
            // Other templates center horizontally but take the top from screen coordinates minus
            // the full height growth, so the enlarged bottom lines up with the original bottom.
            params.leftMargin = container.getLeft() - (params.width - container.getMeasuredWidth()) / 2;
            int[] locationView = new int[2];
            getLocationOnScreen(locationView);
            params.topMargin = location[1] - locationView[1] - ((params.height - container.getMeasuredHeight()));
        }
        container.setLayoutParams(params);
        // The new window wraps the same VideoWindow, with its scale icon hidden.
        VideoContainerWindow lastWindow = new VideoContainerWindow(getContext(), videoContainerWindow.getVideoWindow());
        lastWindow.showScaleIcon(false);
        addWindow(lastWindow, params);
        videoContainerWindows.add(lastWindow);

    }

    /**
     * Called with the user id and video when a drop resets the video; the receiver takes over
     * placing it.
     */
    public interface OnVideoResetListener {
        void onReset(String userId, VideoWindow videoWindow);
    }

    public void setSeatContainerHeight(int seatContainerHeight) {
        this.seatContainerHeight = seatContainerHeight;
    }

    public void setSeatContainerWidth(int seatContainerWidth) {
        this.seatContainerWidth = seatContainerWidth;
    }
}
