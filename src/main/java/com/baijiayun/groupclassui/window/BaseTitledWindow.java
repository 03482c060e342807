/*
 * A titled window that the user can drag and resize, with three display modes: maximized in the
 * shared layer ("sync"), full screen, and minimized. onCreateView inflates the frame, finds its
 * containers, and lets subclasses fill the top, content and footer. It then wires the title
 * buttons and loads the mode icons. Each mode change sets the mode flags, saves or restores layout
 * params, swaps icons, and posts this window on a router subject keyed by EventKey. While either
 * maximized flag is set, moveTo and scaleTo do nothing, so only the restore methods change the
 * window's placement.
 */
package com.baijiayun.groupclassui.window;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.livecore.models.LPPlayerViewUpdateModel;
import com.baijiayun.liveuibase.widgets.DragScaleRelativeLayout;

import androidx.core.content.ContextCompat;

public abstract class BaseTitledWindow extends InteractiveBaseWindow {


    //最小缩放尺寸默认值 100dp
    protected static int DEFAULT_MIN_SIZE = 100;
    protected FrameLayout rlTitleContainer;
    protected FrameLayout rlFooterContainer;
    protected FrameLayout rlContentContainer;
    protected FrameLayout contentOuterContainer;
    protected TextView tvTitle;
    protected ImageView minIv, ivScale, ivMaxSync, ivMaxFull, ivClose;
    /**
     * Layout params of the normal, un-maximized window. They are captured only when entering sync
     * or full mode from the normal state, and never for a PPT window. resetInSync restores them,
     * and resetInFull falls back to them.
     */
    protected ViewGroup.LayoutParams layoutParamsSmall;
    /**
     * The sign chooses which edge minSize applies to. Positive: height >= minSize and width >=
     * minSize * ratio. Negative: width >= minSize and height >= minSize * |ratio|. With the
     * default 2 and minSize 100dp, the window can't shrink below 200dp x 100dp.
     */
    protected float otherSizeRatio = 2;
    protected boolean isMaxInSync, isMaxInFull, isMinInSync, isReceiveOrder;
    protected DragScaleRelativeLayout dragScaleRelativeLayout;
    //最小缩放尺寸
    protected int minSize;
    /**
     * isLastMaxInSync records whether the window was sync-maximized when it went full screen, so
     * resetInFull can return there. isPPTWindow stops layoutParamsSmall from being captured and
     * blocks that return.
     */
    protected boolean isLastMaxInSync, isPPTWindow;
    /**
     * Params saved on entering full screen, or on minimizing when not full screen. resetInFull
     * prefers them over layoutParamsSmall.
     */
    private ViewGroup.LayoutParams lastLayoutParams;
    /**
     * initDrawableIds fills the ids and initDrawables resolves them. onCreateView calls them in
     * that order, so overriding initDrawableIds changes the mode icons.
     */
    protected int maxDrawableId, maxResetDrawableId, fullDrawableId, fullResetDrawableId;
    protected Drawable maxDrawable, maxResetDrawable, fullDrawable, fullResetDrawable;
    protected boolean canScale = true;
    /**
     * True from an ACTION_DOWN inside the scale threshold until ACTION_UP. While it is set,
     * touches resize the window instead of dragging it.
     */
    boolean scaling = false;
    /**
     * Gesture start point, start size and parent size, recorded at ACTION_DOWN and read on every
     * ACTION_MOVE.
     */
    int downX, downY, downWidth, downHeight, measuredParentWidth, measuredParentHeight;

    public BaseTitledWindow(Context context) {
        super(context);
    }

    /**
     * Must run after initDrawableIds, or the ids are still 0 and no drawable can be resolved.
     */
    private void initDrawables() {
        //drawable
        fullDrawable = ContextCompat.getDrawable(context, fullDrawableId);
        fullResetDrawable = ContextCompat.getDrawable(context, fullResetDrawableId);
        maxDrawable = ContextCompat.getDrawable(context, maxDrawableId);
        maxResetDrawable = ContextCompat.getDrawable(context, maxResetDrawableId);
    }

    private void initViews() {
        ivScale = dragScaleRelativeLayout.findViewById(R.id.window_titled_scale_icon);
        rlTitleContainer = dragScaleRelativeLayout.findViewById(R.id.window_titled_top_container);
        rlFooterContainer = dragScaleRelativeLayout.findViewById(R.id.window_titled_footer_container);
        rlContentContainer = dragScaleRelativeLayout.findViewById(R.id.window_titled_content);
        contentOuterContainer = dragScaleRelativeLayout.findViewById(R.id.window_titled_content_container);
        // Both thresholds are converted from dp to pixels.
        dragScaleRelativeLayout.setDragThreshold(UtilsKt.getDp(128), UtilsKt.getDp(40));
        // Only teachers or assistants (see isAdmin) get the resize handle.
        if (!isAdmin()) {
            ivScale.setVisibility(View.GONE);
        }
    }

    /**
     * Reports placement as fractions of the parent's measured size, as strings. Example: left 200
     * in a parent 1000 wide gives x "0.2". If both flags were set, full would win over max.
     */
    public LPPlayerViewUpdateModel.PlayerPosition getPlayerPosition() {
        LPPlayerViewUpdateModel.PlayerPosition position = new LPPlayerViewUpdateModel.PlayerPosition();
        position.x = String.valueOf(getView().getLeft() * 1f / getParentViewGroup().getMeasuredWidth());
        position.y = String.valueOf(getView().getTop() * 1f / getParentViewGroup().getMeasuredHeight());
        position.width = String.valueOf(getView().getMeasuredWidth() * 1f / getParentViewGroup().getMeasuredWidth());
        position.height = String.valueOf(getView().getMeasuredHeight() * 1f / getParentViewGroup().getMeasuredHeight());
        if (isMaxInFull()) {
            position.full = 1;
        } else if (isMaxInSync()) {
            position.max = 1;
        }
        return position;
    }

    /**
     * ACTION_DOWN records the touch point, the current layout-param size and the parent size.
     * ACTION_MOVE grows or shrinks from that start by the finger's delta, keeps the bottom-right
     * corner inside the parent, enforces the minimum size and notifies the reposition listener.
     */
    public void handleScaleTouchEvent(View v, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                downX = x;
                downY = y;
                ViewGroup.LayoutParams sourceParams = dragScaleRelativeLayout.getLayoutParams();
                downWidth = sourceParams.width;
                downHeight = sourceParams.height;

                ViewParent viewParent = v.getParent();
                if (viewParent != null && viewParent instanceof ViewGroup) {
                    ViewGroup parent = (ViewGroup) v.getParent();
                    measuredParentHeight = parent.getMeasuredHeight();
                    measuredParentWidth = parent.getMeasuredWidth();
                }
                break;
            case MotionEvent.ACTION_MOVE:

                int dx = x - downX;
                int dy = y - downY;
                // Clamp so the right edge stops at the parent's edge. Example: parent 1000, left
                // 600, start width 300, dx 200 gives 1100 >= 1000, so dx becomes 100 and the width
                // becomes 400.
                if (v.getLeft() + downWidth + dx >= measuredParentWidth) {
                    dx = measuredParentWidth - downWidth - v.getLeft();
                }
                if (v.getTop() + downHeight + dy >= measuredParentHeight) {
                    dy = measuredParentHeight - downHeight - v.getTop();
                }
                int finalWidth, finalHeight;
                if (otherSizeRatio > 0) {//高度缩放 小于 minSize时 按比例维持 最小宽高
                    finalHeight = Math.max(downHeight + dy, minSize);
                    finalWidth = Math.max(downWidth + dx, (int) (minSize * otherSizeRatio));
                } else {//宽缩放 小于minSize时 按比例维持 最小宽高
                    finalHeight = Math.max(downHeight + dy, (int) (minSize * -otherSizeRatio));
                    finalWidth = Math.max(downWidth + dx, minSize);
                }
                // scaleTo ignores the request while maximized, but the listener below is still
                // told the computed size.
                scaleTo(finalWidth, finalHeight);
                if (onWindowRepositionListener != null) {
                    onWindowRepositionListener.OnWindowScale(finalWidth, finalHeight);
                }

                break;
            case MotionEvent.ACTION_UP:
                scaling = false;
                break;
        }
    }


    public void initDrawableIds() {
        maxDrawableId = R.drawable.ic_max_in_sync_layer;
        maxResetDrawableId = R.drawable.ic_max_reset_to_sync_layer;
        fullDrawableId = R.drawable.ic_full_to_full_layer;
        fullResetDrawableId = R.drawable.ic_full_reset_to_sync_layer;
    }

    /**
     * Both buttons clear isReceiveOrder before toggling, so the change is recorded as made in this
     * window.
     */
    public void initTopTitleView() {
        tvTitle = dragScaleRelativeLayout.findViewById(R.id.window_titled_title);
        ivClose = dragScaleRelativeLayout.findViewById(R.id.window_titled_close);
        ivMaxFull = dragScaleRelativeLayout.findViewById(R.id.window_titled_max_in_full_layer);
        ivMaxSync = dragScaleRelativeLayout.findViewById(R.id.window_titled_max_in_sync_layer);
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
            if (isMaxInSync) {
                resetInSync();
            } else {
                maxInSync();
            }
        });
    }

    /**
     * @description window全屏显示
     */
    public void maxInFull() {
        if (view == null || isMaxInFull) {
            return;
        }
        isMaxInFull = true;
        if (!isMaxInSync && !isPPTWindow) {
            layoutParamsSmall = dragScaleRelativeLayout.getLayoutParams();
        }
        lastLayoutParams = dragScaleRelativeLayout.getLayoutParams();

        // Remembered so that leaving full screen can go back to sync-maximized.
        isLastMaxInSync = isMaxInSync;
        isMaxInSync = false;
        ivMaxSync.setVisibility(View.GONE);
        ivMaxFull.setImageDrawable(fullResetDrawable);
        iRouter.getSubjectByKey(EventKey.SetFullScreenWindowOn).onNext(this);

    }

    /**
     * @description window同屏显示
     */
    public void maxInSync() {
        if (view == null) {
            return;
        }
        if (null == getParentViewGroup() || isMaxInSync) {
            return;
        }
        isMaxInSync = true;
        dragScaleRelativeLayout.bringToFront();
        if (!isMaxInFull && !isPPTWindow) {
            layoutParamsSmall = dragScaleRelativeLayout.getLayoutParams();
        }
        if (isMaxInFull) {
            ivMaxSync.setVisibility(View.VISIBLE);
            ivMaxFull.setImageDrawable(fullDrawable);
        }
        isMaxInFull = false;
        maximize();
        iRouter.getSubjectByKey(EventKey.SetMaximumWindowOn).onNext(this);
        ivMaxSync.setImageDrawable(maxResetDrawable);
    }

    /**
     * @description window最小化显示
     */
    public void minInSync() {
        contentOuterContainer.setVisibility(View.GONE);
        rlFooterContainer.setVisibility(View.GONE);
        ivScale.setVisibility(View.GONE);
        minIv.setVisibility(View.GONE);
        ivClose.setVisibility(View.GONE);
        ivMaxSync.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bjy_base_window_ic_reset));
        dragScaleRelativeLayout.setCanScaleOrDrag(false);
        if (!isMaxInFull) {
            lastLayoutParams = dragScaleRelativeLayout.getLayoutParams();
        }
        iRouter.getSubjectByKey(EventKey.MinimizeWindowOn).onNext(this);
        isMinInSync = true;
    }

    @Override
    public void moveTo(int leftmargin, int rightmargin) {
        if (isMaxInFull || isMaxInSync) {
            return;
        }
        super.moveTo(leftmargin, rightmargin);
    }

    public abstract void onCreateContentView(Context context);

    public void onCreateFooterView(Context context) {

    }

    /**
     * Order matters. initViews sets the containers that the subclass hooks inflate into, the title
     * buttons are wired after the top view exists, and the drawable ids are set before they are
     * resolved.
     */
    @Override
    public View onCreateView(Context context) {
        //设置最小缩放尺寸
        minSize = UtilsKt.getDp(DEFAULT_MIN_SIZE);
        setNeedShowShadow(true);
        dragScaleRelativeLayout = (DragScaleRelativeLayout) LayoutInflater.from(context)
                .inflate(R.layout.bjy_base_window_titled, null);
        initViews();
        onCreateTopView(context);
        onCreateContentView(context);
        onCreateFooterView(context);
        initTopTitleView();
        initDrawableIds();
        initDrawables();
        return dragScaleRelativeLayout;
    }

    /**
     * The gesture detector gets the first chance. A minimized window consumes every touch, so it
     * can't be dragged.
     */
    @Override
    public boolean onTouchEvent(View v, MotionEvent event) {
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        if (isMinInSync) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A resize starts only on a down inside the scale zone, in the normal state, with
            // scaling allowed.
            if (dragScaleRelativeLayout.isDownActionInScaleThreshold(event) && !isMaxInSync && !isMaxInFull && canScale) {
                scaling = true;
            }
        }
        if (scaling && allowTouch) {
            handleScaleTouchEvent(v, event);
            return true;
        }
        return super.onTouchEvent(v, event);
    }

    /**
     * Doesn't check isMaxInFull, so calling it from another state still applies the restore. A PPT
     * window always returns to the normal state, never to sync-maximized.
     */
    public void resetInFull() {
        if (view == null) {
            return;
        }
        isMaxInFull = false;
        //只有PPT窗口不回复到同屏模式
        isMaxInSync = isLastMaxInSync && !isPPTWindow;
        ivMaxSync.setImageDrawable(isMaxInSync ? maxResetDrawable : maxDrawable);
        ivMaxSync.setVisibility(View.VISIBLE);
        ivMaxFull.setImageDrawable(fullDrawable);
        dragScaleRelativeLayout.setLayoutParams(lastLayoutParams == null ? layoutParamsSmall : lastLayoutParams);
        iRouter.getSubjectByKey(EventKey.SetFullScreenWindowOff).onNext(this);
    }

    /**
     * The flag is cleared only after posting, so subscribers still read isMaxInSync() as true.
     */
    public void resetInSync() {
        if (view == null) {
            return;
        }
        if (null == getParentViewGroup()) {
            return;
        }
        ivMaxSync.setImageDrawable(maxDrawable);
        dragScaleRelativeLayout.setLayoutParams(layoutParamsSmall);
        iRouter.getSubjectByKey(EventKey.SetMaximumWindowOff).onNext(this);
        isMaxInSync = false;
    }

    /**
     * Restores the hidden views only if minimized, then re-applies the mode. In the sync branch,
     * maxInSync returns at once because isMaxInSync is already true, so only the icon line after
     * it takes effect. A full-screen window leaves full screen here.
     */
    public void resetMinInSync() {
        if (isMinInSync) {
            contentOuterContainer.setVisibility(View.VISIBLE);
            rlFooterContainer.setVisibility(View.VISIBLE);
            minIv.setVisibility(View.VISIBLE);
            ivScale.setVisibility(View.VISIBLE);
            ivClose.setVisibility(View.VISIBLE);
        }
        iRouter.getSubjectByKey(EventKey.MinimizeWindowOff).onNext(this);
        ivMaxSync.setImageDrawable(maxDrawable);
        if (isMaxInSync) {
            maxInSync();
            ivMaxSync.setImageDrawable(maxResetDrawable);
        } else if (isMaxInFull) {
            resetInFull();
        }
        isMinInSync = false;
    }

    @Override
    public void scaleTo(int finalWidth, int finalHeight) {
        if (isMaxInFull || isMaxInSync) {
            return;
        }
        super.scaleTo(finalWidth, finalHeight);
    }

    /**
     * Also shows or hides the resize handle to match.
     */
    public void setCanScale(boolean canScale) {
        this.canScale = canScale;
        showScaleIcon(canScale);
    }


    /**
     * The default top bar. An override must still provide the title and button ids that
     * initTopTitleView looks up.
     */
    public void onCreateTopView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_window_top, rlTitleContainer);
    }

    public ViewGroup.LayoutParams getLastLayoutParams() {
        return lastLayoutParams;
    }

    public ViewGroup.LayoutParams getLayoutParamsSmall() {
        return layoutParamsSmall;
    }

    public void hideContentMask() {
        $.id(R.id.window_titled_content_layer).invisible();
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
     * Returns this so the show calls and title can be chained.
     */
    public BaseTitledWindow showClose(boolean isShow) {
        ivClose.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseTitledWindow showFull(boolean isShow) {
        ivMaxFull.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    public void showScaleIcon(boolean show) {
        ivScale.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public BaseTitledWindow showSync(boolean isShow) {
        ivMaxSync.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    public void showTopContainer(boolean show) {
        rlTitleContainer.setVisibility(show ? View.VISIBLE : View.GONE);
    }


    public void setReceiveOrder(boolean receiveOrder) {
        isReceiveOrder = receiveOrder;
    }


    public BaseTitledWindow title(String title) {
        tvTitle.setText(title);
        return this;
    }
}
