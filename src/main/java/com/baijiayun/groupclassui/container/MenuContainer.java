/*
 * Builds the class menu window once the room connects, and tears it down when the connection fails
 * or the view is destroyed. onRoomStatusChange drives the flow. A successful status that the base
 * layer accepts calls initTemplate, which picks a left-side menu for the one-on-one template and a
 * bottom menu for every other template. A failed status, or onDestroy, calls release, which clears
 * the shared subscriptions and destroys the window.
 */
package com.baijiayun.groupclassui.container;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.groupclassui.layer.BaseLayerOfProfessionalClass;
import com.baijiayun.groupclassui.window.InteractiveBaseWindow;
import com.baijiayun.groupclassui.window.bottommenu.BottomMenuWindow;
import com.baijiayun.groupclassui.window.bottommenu.LeftMenuWindow;
import com.baijiayun.livebase.context.LPConstants;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 底部某些功能的
 */

public class MenuContainer extends BaseLayerOfProfessionalClass {

    private final String TAG = MenuContainer.class.getCanonicalName();

    /**
     * Holds whichever menu window initTemplate created; null before setup and after release.
     */
    private InteractiveBaseWindow bottomMenuWindow;

    public MenuContainer(@NonNull Context context) {
        this(context, null);
    }

    public MenuContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MenuContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MenuContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Does nothing without a router or live room, and nothing for audition rooms, so those get no
     * menu. Example: a ONEONONE room gets a LeftMenuWindow sized WRAP_CONTENT wide by MATCH_PARENT
     * high; any other template gets a BottomMenuWindow added with default layout params.
     */
    public void initTemplate() {
        IRouter router = this.router;
        if (router == null || router.getLiveRoom() == null) {
            return;
        }
        if (router.getLiveRoom().isAudition()) {
            return;
        }
        if (router.getLiveRoom().getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.ONEONONE) {
            ViewGroup.LayoutParams bottomMenulp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            bottomMenuWindow = new LeftMenuWindow(getContext());
            addView(bottomMenuWindow.getView(), bottomMenulp);
        } else {
            bottomMenuWindow = new BottomMenuWindow(getContext());
            addView(bottomMenuWindow.getView());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        release();
    }

    @Override
    public boolean onRoomStatusChange(boolean success) {
        // Acts only when the base class accepts the status change; the method returns true either
        // way.
        if (super.onRoomStatusChange(success)) {
            if (success) {
                initTemplate();
            } else {
                release();
            }
        }
        return true;
    }

    /**
     * Clears the base class's compositeDisposable before destroying the window, and nulls the
     * field so a second call skips onDestroy.
     */
    private void release() {
        compositeDisposable.clear();
        if (bottomMenuWindow != null) {
            bottomMenuWindow.onDestroy();
        }
        bottomMenuWindow = null;
    }

}
