package com.baijiayun.liveuibase.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.bjyutils.query.QueryPlus;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.utils.ThemeDataUtil;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.utils.ShadowUtil;

import io.reactivex.disposables.CompositeDisposable;

/**
 * A window of the room: a view that lives in one {@link ILayer} at a time, can be moved and sized
 * there, and holds the subscriptions it makes while shown. The context, when it is a
 * {@link RouterListener}, gives the window its room.
 */
public abstract class BaseWindow implements IWindow {

    /**
     * The keys of a TV remote and what they mean to a window.
     */
    public enum KeyEventSymbolize {
        SELECT, BACK, UP, DOWN, LEFT, RIGHT
    }

    public static final SparseArray<KeyEventSymbolize> KEY_EVENT_ACTIONS = new SparseArray<>();

    static {
        KEY_EVENT_ACTIONS.put(KeyEvent.KEYCODE_DPAD_CENTER, KeyEventSymbolize.SELECT);
        KEY_EVENT_ACTIONS.put(KeyEvent.KEYCODE_ENTER, KeyEventSymbolize.SELECT);
        KEY_EVENT_ACTIONS.put(KeyEvent.KEYCODE_NUMPAD_ENTER, KeyEventSymbolize.SELECT);
        KEY_EVENT_ACTIONS.put(KeyEvent.KEYCODE_BACK, KeyEventSymbolize.BACK);
        KEY_EVENT_ACTIONS.put(KeyEvent.KEYCODE_ESCAPE, KeyEventSymbolize.BACK);
        KEY_EVENT_ACTIONS.put(KeyEvent.KEYCODE_DPAD_UP, KeyEventSymbolize.UP);
        KEY_EVENT_ACTIONS.put(KeyEvent.KEYCODE_DPAD_DOWN, KeyEventSymbolize.DOWN);
        KEY_EVENT_ACTIONS.put(KeyEvent.KEYCODE_DPAD_LEFT, KeyEventSymbolize.LEFT);
        KEY_EVENT_ACTIONS.put(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEventSymbolize.RIGHT);
    }

    /**
     * Told when the window is moved or scaled through {@link #moveTo} / {@link #scaleTo}.
     */
    public interface OnWindowRepositionListener {
        void OnWindowScale(int width, int height);

        void onWindowMove(int x, int y);
    }

    protected Context context;
    protected View view;
    protected QueryPlus $;
    protected RouterListener routerListener;
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Whether the window takes touches that fall on it (false lets them through to what is below).
     */
    protected boolean allowTouch = true;

    private boolean needShowShadow;
    private ILayer layer;
    private int orderInLayer;
    protected OnWindowRepositionListener onWindowRepositionListener;
    private boolean destroyed;

    public BaseWindow(Context context) {
        this.context = context;
        if (context instanceof RouterListener) {
            routerListener = (RouterListener) context;
        }
        doOnCreateView(context);
    }

    public abstract View onCreateView(Context context);

    /**
     * Creates the view and the query on it; subclasses that need more set-up at creation call
     * super first.
     */
    public void doOnCreateView(Context context) {
        view = onCreateView(context);
        $ = QueryPlus.with(view);
        if (needShowShadow && view != null) {
            view.setElevation(UtilsKt.getDp(4));
        }
        if (view != null) {
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    if (onSingleTapListener == null) {
                        return false;
                    }
                    onSingleTapListener.onSingleTap(e);
                    return true;
                }
            });
            view.setOnTouchListener(this::onTouchEvent);
            view.setOnKeyListener((v, keyCode, event) -> {
                if (event.getAction() == KeyEvent.ACTION_DOWN && KEY_EVENT_ACTIONS.get(keyCode) == KeyEventSymbolize.BACK) {
                    handleBackKey();
                    return true;
                }
                return false;
            });
        }
    }

    public void setNeedShowShadow(boolean needShowShadow) {
        this.needShowShadow = needShowShadow;
        if (view != null) {
            view.setElevation(needShowShadow ? UtilsKt.getDp(4) : 0);
        }
    }

    public void setAllowTouch(boolean allowTouch) {
        this.allowTouch = allowTouch;
    }

    @Nullable
    @Override
    public View getView() {
        return view;
    }

    protected String getString(int resId) {
        return context.getString(resId);
    }

    protected String getString(int resId, Object... formatArgs) {
        return context.getString(resId, formatArgs);
    }

    protected int getColor(int resId) {
        return ContextCompat.getColor(context, resId);
    }

    public void showToastMessage(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Whether the room runs on a TV (driven by a remote).
     */
    public boolean isTvMode() {
        return routerListener != null && routerListener.isTvModel();
    }

    /**
     * Moves the focus into the window.
     */
    public void requestFocus() {
        if (view != null) {
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.requestFocus();
        }
    }

    /**
     * A rounded background in {@code color} that shows a border in the theme colour while focused.
     */
    public Drawable getCommonFocusableDrawable(int color) {
        int radius = context.getResources().getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius);
        GradientDrawable focused = new GradientDrawable();
        focused.setColor(color);
        focused.setCornerRadius(radius);
        focused.setStroke(UtilsKt.getDp(2), ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color));
        GradientDrawable normal = new GradientDrawable();
        normal.setColor(color);
        normal.setCornerRadius(radius);
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_focused}, focused);
        drawable.addState(new int[]{}, normal);
        return drawable;
    }

    /**
     * The back key pressed on the window; by default it does nothing.
     */
    public void handleBackKey() {
    }

    /**
     * The back key pressed on a child of the window: handled as on the window, and consumed.
     */
    public boolean handleChildBackKey() {
        handleBackKey();
        return true;
    }

    /**
     * Whether the current user is a teacher or an assistant of the room.
     */
    public boolean isAdmin() {
        LiveRoom liveRoom = routerListener == null ? null : routerListener.getLiveRoom();
        if (liveRoom == null || liveRoom.getCurrentUser() == null) {
            return false;
        }
        LPConstants.LPUserType type = liveRoom.getCurrentUser().getType();
        return type == LPConstants.LPUserType.Teacher || type == LPConstants.LPUserType.Assistant;
    }

    /**
     * Whether a touch on the window may bring it above the other windows of its layer.
     */
    public boolean canBringToForeground() {
        return true;
    }

    /**
     * Raises the window above the other windows of its layer, when it may be raised.
     */
    public void bringToForeground() {
        if (view != null && canBringToForeground()) {
            view.bringToFront();
        }
    }

    /**
     * Whether onDestroy has run; late callbacks check it before touching the view.
     */
    public boolean isDestroy() {
        return destroyed;
    }

    public void unSubscribe() {
        compositeDisposable.clear();
    }

    /**
     * Drops the subscriptions and takes the view out of its layer.
     */
    public void onDestroy() {
        destroyed = true;
        unSubscribe();
        if (layer != null) {
            layer.removeWindow(this);
            layer = null;
        } else if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public void setOnWindowRepositionListener(OnWindowRepositionListener listener) {
        this.onWindowRepositionListener = listener;
    }

    public void setRouterListener(RouterListener routerListener) {
        this.routerListener = routerListener;
    }

    @Override
    public int getOrderInLayer() {
        return orderInLayer;
    }

    @Override
    public void moveTo(@Nullable ILayer newLayer) {
        if (newLayer == layer && view != null && view.getParent() != null) {
            return;
        }
        if (view != null) {
            ViewParent parent = view.getParent();
            if (layer != null) {
                layer.removeWindow(this);
            } else if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
        }
        layer = newLayer;
        if (newLayer != null) {
            newLayer.addWindow(this);
        }
    }

    @Override
    public void moveTo(@Nullable ILayer newLayer, int x, int y) {
        moveTo(newLayer);
        moveTo(x, y);
    }

    /**
     * Places the window at x, y (px) from the top left of its layer.
     */
    @Override
    public void moveTo(int x, int y) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            margins.leftMargin = x;
            margins.topMargin = y;
            if (margins instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams) margins).gravity = android.view.Gravity.TOP | android.view.Gravity.START;
            }
            view.setLayoutParams(margins);
        } else {
            view.setX(x);
            view.setY(y);
        }
        if (onWindowRepositionListener != null) {
            onWindowRepositionListener.onWindowMove(x, y);
        }
    }

    /**
     * Places the window at x, y and gives it a new order among the windows of its layer (a higher
     * order is drawn above).
     */
    @Override
    public void moveTo(int x, int y, int orderInLayer) {
        this.orderInLayer = orderInLayer;
        moveTo(x, y);
        if (view != null && view.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view.getParent();
            int index = 0;
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                if (child != view && child.getTag(R.id.bjy_base_window_order_in_layer) instanceof Integer
                        && (Integer) child.getTag(R.id.bjy_base_window_order_in_layer) <= orderInLayer) {
                    index = i < parent.indexOfChild(view) ? i + 1 : i;
                }
            }
            view.setTag(R.id.bjy_base_window_order_in_layer, orderInLayer);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            parent.removeView(view);
            parent.addView(view, Math.min(index, parent.getChildCount()), params);
        }
    }

    /**
     * Fills the layer, for windows that can be maximised; by default nothing happens.
     */
    @Override
    public void maximize() {
    }

    /**
     * Gives the window a size of width x height (px).
     */
    @Override
    public void scaleTo(int width, int height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new FrameLayout.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        view.setLayoutParams(params);
        if (onWindowRepositionListener != null) {
            onWindowRepositionListener.OnWindowScale(width, height);
        }
    }

    /**
     * A tap on the window (not the first half of a double tap).
     */
    public interface OnSingleTapListener {
        void onSingleTap(MotionEvent event);
    }

    protected GestureDetector gestureDetector;
    /**
     * The shadow drawn around the window's view, for windows that set one.
     */
    protected ShadowUtil boundView;
    private OnSingleTapListener onSingleTapListener;

    public void setOnSingleTapListener(OnSingleTapListener listener) {
        onSingleTapListener = listener;
    }

    /**
     * Touches on the window's view: taps go to the single-tap listener; the window keeps the touch
     * while it allows touch.
     */
    public boolean onTouchEvent(View v, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return allowTouch;
    }

    /**
     * The view group the window's view sits in, or null while it is not added.
     */
    @Nullable
    public ViewGroup getParentViewGroup() {
        return view != null && view.getParent() instanceof ViewGroup ? (ViewGroup) view.getParent() : null;
    }
}
