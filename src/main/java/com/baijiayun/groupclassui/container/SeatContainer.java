/*
 * Creates a seat layer and a video drag layer, and moves its own constraint placement in and out
 * of study-room mode. initVideo builds both layers and hands the drag layer to the seat layer.
 * release destroys both layers, and runs on destroy or when a room status change fails.
 * switchLayoutMode uses the seat layer and the router without null checks, so it needs initVideo
 * to have run first.
 */
package com.baijiayun.groupclassui.container;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.layer.BaseLayerOfProfessionalClass;
import com.baijiayun.groupclassui.layer.SeatLayer;
import com.baijiayun.groupclassui.layer.VideoDragLayer;
import com.baijiayun.livebase.context.LPConstants;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

public class SeatContainer extends BaseLayerOfProfessionalClass implements VideoContainerListener {
    private final String TAG = SeatContainer.class.getCanonicalName();

    private SeatLayer seatLayer;
    /**
     * Returned by getVideoDragLayer; the seat layer is given the same instance in initVideo.
     */
    private VideoDragLayer videoDragLayer;

    @Override
    public VideoDragLayer getVideoDragLayer() {
        return videoDragLayer;
    }

    public SeatContainer(@NonNull Context context) {
        super(context);
    }

    public SeatContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeatContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SeatContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * post defers the size read until after layout, because measured sizes are zero before the
     * view is measured. The one-on-one template passes the container width to the drag layer, and
     * every other template passes the height. Only the seat layer becomes a child here; the drag
     * layer is not added to this container.
     */
    @Override
    public void initVideo() {
        seatLayer = new SeatLayer(getContext());
        videoDragLayer = new VideoDragLayer(getContext());
        seatLayer.setVideoDragLayer(videoDragLayer);
        if (router.getLiveRoom().getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.ONEONONE) {
            post(() -> {
                if (videoDragLayer != null) {
                    videoDragLayer.setSeatContainerWidth(getMeasuredWidth());
                }
            });
        } else {
            post(() -> {
                if (videoDragLayer != null) {
                    videoDragLayer.setSeatContainerHeight(getMeasuredHeight());
                }
            });
        }
        addView(seatLayer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        release();
    }

    @Override
    public boolean onRoomStatusChange(boolean success) {
        if (super.onRoomStatusChange(success)) {
            if (!success) {
                release();
            }
        }
        return true;
    }

    /**
     * Destroys the drag layer first, then removes and destroys the seat layer through the base
     * class helper.
     */
    @Override
    public void release() {
        if (videoDragLayer != null) {
            videoDragLayer.onDestroy();
        }
        if (seatLayer != null) {
            removeAndDestroy(seatLayer);
        }

    }

    /**
     * Rewires constraints to move the container. With the DEFAULT template, entering study room
     * anchors its bottom to the top of the sync container, and leaving anchors the bottom to the
     * parent's bottom again. With other templates, entering hangs the top below the status bar,
     * stretches to the parent's bottom and end, and turns the background transparent; leaving
     * restores only the top-to-parent constraint.
     */
    @Override
    public void switchLayoutMode(boolean inStudyRoom) {
        seatLayer.switchLayoutMode(inStudyRoom);
        // The cast requires the parent to be a ConstraintLayout. setLayoutParams at the end
        // applies the edited constraints.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) getLayoutParams();
        if (inStudyRoom) {
            if (router.getLiveRoom().getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.DEFAULT) {
                lp.bottomToTop = R.id.activity_group_class_sync_container;
                lp.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
            } else {
                lp.topToBottom = R.id.activity_group_class_status_bar_container;
                lp.topToTop = ConstraintLayout.LayoutParams.UNSET;
                lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                setBackgroundColor(Color.TRANSPARENT);
            }
        } else {
            if (router.getLiveRoom().getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.DEFAULT) {
                lp.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
                lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            } else {
                lp.topToBottom = ConstraintLayout.LayoutParams.UNSET;
                lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            }
        }
        setLayoutParams(lp);
    }

    /**
     * Has no effect for this container.
     */
    @Override
    public void switchStudyRoomMode(LPConstants.StudyRoomMode mode) {
    }

}
