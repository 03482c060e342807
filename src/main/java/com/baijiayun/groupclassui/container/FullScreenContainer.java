/*
 * Hosts one full-screen layer that fills this frame and passes toolbar and drag-layout requests
 * through to it. Every constructor ends in init, since the one- and two-argument forms chain into
 * the three-argument one, so the layer exists before any public method runs. The null checks in
 * each method return early if the layer is absent.
 */
package com.baijiayun.groupclassui.container;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baijiayun.groupclassui.layer.FullScreenLayer;
import com.baijiayun.groupclassui.widget.DragRelativeLayout;
import com.baijiayun.groupclassui.window.toolbar.ToolbarWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

public class FullScreenContainer extends FrameLayout {

    /**
     * Created once in init and kept for the life of the view; each public method routes through
     * it.
     */
    private FullScreenLayer mFullScreenLayer;

    public FullScreenContainer(@NonNull Context context) {
        this(context, null);
    }

    public FullScreenContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FullScreenContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public FullScreenContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * The layer is added with MATCH_PARENT on both axes, so it covers the whole container.
     */
    private void init() {
        mFullScreenLayer = new FullScreenLayer(getContext());
        addView(mFullScreenLayer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The toolbar window's view is added inside the layer rather than to this container, so the
     * layer controls where it sits.
     */
    public void addToolbarWindow() {
        if (mFullScreenLayer != null) {
            mFullScreenLayer.addView(getToolBarVindow().getView());
        }
    }

    /**
     * Returns null when no layer exists; otherwise the layer supplies the toolbar window.
     */
    public ToolbarWindow getToolBarVindow() {
        if (mFullScreenLayer == null) {
            return null;
        }
        return mFullScreenLayer.getToolBarWindow();
    }

    /**
     * Ignored when no layer exists; otherwise the listener is passed to the layer unchanged.
     */
    public void setOnUpdateLayoutParamsListener(DragRelativeLayout.OnUpdateLayoutParamsListener onUpdateLayoutParamsListener) {
        if (mFullScreenLayer == null) {
            return;
        }
        mFullScreenLayer.setOnUpdateLayoutParamsListener(onUpdateLayoutParamsListener);
    }
}
