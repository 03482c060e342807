/*
 * Gives a titled window, which can be dragged and scaled, four display modes: normal, maximised in
 * the sync layer, maximised full, and minimised in sync. Three flags, isMaxInSync, isMaxInFull and
 * isMinInSync, track the mode. The title bar buttons pick a mode; each mode method returns early
 * when the window is already in that state, saves the layout params it will later restore, updates
 * the icons and visibility, and only then calls its hook. layoutParamsSmall keeps the normal size,
 * while lastLayoutParams and isLastMaxInSync remember what full screen left, so resetInFull can
 * return to sync-maximised or to normal. Moving and scaling are ignored while the window is
 * maximised.
 */
package com.baijiayun.liveuibase.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.widgets.DragScaleRelativeLayout;

/**
 * Titled window of the shared room UI that can be shown normal, maximised in the sync area, full
 * screen or minimised. It knows no room router: each change of mode is handed to the matching
 * on...() hook, which a subclass forwards to whoever hosts it.
 */
public abstract class BaseTitleWindow2 extends BaseWindow {
    protected FrameLayout rlTitleContainer;
    protected FrameLayout rlFooterContainer;
    protected FrameLayout rlContentContainer;
    /**
     * Hidden with the footer while minimised, which leaves only the title bar visible.
     */
    protected FrameLayout contentOuterContainer;
    protected TextView tvTitle;
    protected ImageView ivScale, ivMaxSync, ivMaxFull, ivClose;
    protected DragScaleRelativeLayout dragScaleRelativeLayout;
    /**
     * The normal-size params, taken when the window leaves normal size for either maximised mode.
     * resetInSync restores them, and resetInFull falls back to them.
     */
    protected ViewGroup.LayoutParams layoutParamsSmall;
    /**
     * The params at the moment of maxInFull, or of minInSync when not full; resetInFull prefers
     * them over layoutParamsSmall.
     */
    private ViewGroup.LayoutParams lastLayoutParams;
    /**
     * isLastMaxInSync records whether the window was sync-maximised when full screen began;
     * isReceiveOrder is cleared by clicks and set through setReceiveOrder.
     */
    protected boolean isMaxInSync, isMaxInFull, isMinInSync, isReceiveOrder, isLastMaxInSync;

    public BaseTitleWindow2(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(Context context) {
        // This runs inside the BaseWindow constructor while view is still null, so only the flag
        // is stored; doOnCreateView applies the elevation once this method returns.
        setNeedShowShadow(true);
        dragScaleRelativeLayout = (DragScaleRelativeLayout) LayoutInflater.from(context)
                .inflate(R.layout.bjy_base_window_titled, null);
        ivScale = dragScaleRelativeLayout.findViewById(R.id.window_titled_scale_icon);
        rlTitleContainer = dragScaleRelativeLayout.findViewById(R.id.window_titled_top_container);
        rlFooterContainer = dragScaleRelativeLayout.findViewById(R.id.window_titled_footer_container);
        rlContentContainer = dragScaleRelativeLayout.findViewById(R.id.window_titled_content);
        contentOuterContainer = dragScaleRelativeLayout.findViewById(R.id.window_titled_content_container);
        dragScaleRelativeLayout.setDragThreshold(UtilsKt.getDp(128), UtilsKt.getDp(40));
        // The title bar layout must be inflated into the top container before the title and button
        // views below can be found.
        LayoutInflater.from(context).inflate(R.layout.layout_window_top, rlTitleContainer);
        tvTitle = dragScaleRelativeLayout.findViewById(R.id.window_titled_title);
        ivClose = dragScaleRelativeLayout.findViewById(R.id.window_titled_close);
        ivMaxFull = dragScaleRelativeLayout.findViewById(R.id.window_titled_max_in_full_layer);
        ivMaxSync = dragScaleRelativeLayout.findViewById(R.id.window_titled_max_in_sync_layer);
        ivMaxFull.setImageResource(R.drawable.ic_full_to_full_layer);
        ivMaxSync.setImageResource(R.drawable.ic_max_in_sync_layer);
        // A click is the user's own order, not one received from the room.
        ivMaxFull.setOnClickListener(v -> {
            isReceiveOrder = false;
            if (isMaxInFull) {
                resetInFull();
            } else {
                maxInFull();
            }
        });
        ivMaxSync.setOnClickListener(v -> {
            isReceiveOrder = false;
            // Minimised takes precedence over the other states. Example: minimised while
            // sync-maximised, a click only undoes the minimising and keeps isMaxInSync true.
            if (isMinInSync) {
                resetMinInSync();
            } else if (isMaxInSync) {
                resetInSync();
            } else {
                maxInSync();
            }
        });
        // Runs from the BaseWindow constructor, before the subclass's field initialisers and
        // constructor body have run.
        onCreateContentView(context);
        return dragScaleRelativeLayout;
    }

    public abstract void onCreateContentView(Context context);

    public void maxInFull() {
        if (view == null || isMaxInFull) {
            return;
        }
        isMaxInFull = true;
        // Coming from sync-maximised, the small params saved by maxInSync are kept rather than
        // overwritten with the maximised ones.
        if (!isMaxInSync) {
            layoutParamsSmall = dragScaleRelativeLayout.getLayoutParams();
        }
        lastLayoutParams = dragScaleRelativeLayout.getLayoutParams();
        // The sync state is remembered and then cleared, and its button hidden while full, so
        // resetInFull can bring it back.
        isLastMaxInSync = isMaxInSync;
        isMaxInSync = false;
        ivMaxSync.setVisibility(View.GONE);
        ivMaxFull.setImageResource(R.drawable.ic_full_reset_to_sync_layer);
        onMaxInFull();
    }

    public void maxInSync() {
        // A parent is required, since maximising fills the layer the window sits in.
        if (view == null || getParentViewGroup() == null || isMaxInSync) {
            return;
        }
        isMaxInSync = true;
        dragScaleRelativeLayout.bringToFront();
        // Going straight from full to sync keeps the small params saved before full screen.
        if (!isMaxInFull) {
            layoutParamsSmall = dragScaleRelativeLayout.getLayoutParams();
        }
        isMaxInFull = false;
        ivMaxSync.setVisibility(View.VISIBLE);
        ivMaxFull.setImageResource(R.drawable.ic_full_to_full_layer);
        // BaseWindow.maximize does nothing; a subclass that fills the layer does it there.
        maximize();
        ivMaxSync.setImageResource(R.drawable.ic_max_reset_to_sync_layer);
        onMaxInSync();
    }

    public void minInSync() {
        if (view == null || isMinInSync) {
            return;
        }
        contentOuterContainer.setVisibility(View.GONE);
        rlFooterContainer.setVisibility(View.GONE);
        ivScale.setVisibility(View.GONE);
        ivClose.setVisibility(View.GONE);
        ivMaxSync.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bjy_base_window_ic_reset));
        dragScaleRelativeLayout.setCanScaleOrDrag(false);
        // While full, lastLayoutParams keeps the pre-full params that resetInFull needs.
        // Minimising changes neither maximised flag.
        if (!isMaxInFull) {
            lastLayoutParams = dragScaleRelativeLayout.getLayoutParams();
        }
        isMinInSync = true;
        onMinInSync();
    }

    public void resetInFull() {
        if (view == null || !isMaxInFull) {
            return;
        }
        isMaxInFull = false;
        // Example: normal, then maxInSync, then maxInFull, then resetInFull: isLastMaxInSync is
        // true, so isMaxInSync is true again and the sync-maximised params saved at maxInFull are
        // put back.
        isMaxInSync = isLastMaxInSync;
        ivMaxSync.setImageResource(isMaxInSync ? R.drawable.ic_max_reset_to_sync_layer : R.drawable.ic_max_in_sync_layer);
        ivMaxSync.setVisibility(View.VISIBLE);
        ivMaxFull.setImageResource(R.drawable.ic_full_to_full_layer);
        // When both are null, the current layout params stay as they are.
        ViewGroup.LayoutParams params = lastLayoutParams == null ? layoutParamsSmall : lastLayoutParams;
        if (params != null) {
            dragScaleRelativeLayout.setLayoutParams(params);
        }
        onResetInFull();
    }

    public void resetInSync() {
        if (view == null || getParentViewGroup() == null || !isMaxInSync) {
            return;
        }
        isMaxInSync = false;
        ivMaxSync.setImageResource(R.drawable.ic_max_in_sync_layer);
        if (layoutParamsSmall != null) {
            dragScaleRelativeLayout.setLayoutParams(layoutParamsSmall);
        }
        onResetMaxInSync();
    }

    public void resetMinInSync() {
        // There is no view check here: isMinInSync is set only by minInSync, which itself needs a
        // view.
        if (!isMinInSync) {
            return;
        }
        isMinInSync = false;
        contentOuterContainer.setVisibility(View.VISIBLE);
        rlFooterContainer.setVisibility(View.VISIBLE);
        ivScale.setVisibility(View.VISIBLE);
        ivClose.setVisibility(View.VISIBLE);
        dragScaleRelativeLayout.setCanScaleOrDrag(true);
        // The icon depends on whether the window is still sync-maximised under the minimised
        // state.
        ivMaxSync.setImageResource(isMaxInSync ? R.drawable.ic_max_reset_to_sync_layer : R.drawable.ic_max_in_sync_layer);
        onResetMinInSync();
    }

    /** Hooks for each change of mode, called after the window has changed. */
    protected void onMaxInFull() {
    }

    protected void onMaxInSync() {
    }

    protected void onMinInSync() {
    }

    protected void onResetInFull() {
    }

    protected void onResetMaxInSync() {
    }

    protected void onResetMinInSync() {
    }

    @Override
    public void moveTo(int x, int y) {
        // Position and size are fixed while maximised in either mode.
        if (isMaxInFull || isMaxInSync) {
            return;
        }
        super.moveTo(x, y);
    }

    @Override
    public void scaleTo(int width, int height) {
        // The same rule as moveTo applies; a minimised window can still be scaled.
        if (isMaxInFull || isMaxInSync) {
            return;
        }
        super.scaleTo(width, height);
    }

    public ViewGroup.LayoutParams getLayoutParamsSmall() {
        return layoutParamsSmall;
    }

    public boolean isMaxInFull() {
        return isMaxInFull;
    }

    public boolean isMaxInSync() {
        return isMaxInSync;
    }

    public boolean isMinInSync() {
        return isMinInSync;
    }

    public boolean isReceiveOrder() {
        return isReceiveOrder;
    }

    /**
     * Sets the flag that clicks clear, so a hook can read isReceiveOrder to tell a click from a
     * call made with the flag set.
     */
    public void setReceiveOrder(boolean receiveOrder) {
        isReceiveOrder = receiveOrder;
    }
}
