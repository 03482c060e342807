/*
 * Base window that ties its presenter to the room's active state. When its view attaches, it
 * registers with the hosting context, if that is a RouterListener, for room-status changes, and
 * unregisters when the view detaches. A status that arrives before the first attach is stored and
 * replayed once on attach. An inactive room triggers unSubscribe, which destroys the presenter.
 * doOnCreateView fetches the router before view creation, and onDestroy tears down the presenter
 * and the attach listener.
 */
package com.baijiayun.groupclassui.window;

import android.content.Context;
import android.view.View;

import com.baijiayun.groupclassui.base.BaseGroupPresenter;
import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.groupclassui.global.RouterListener;
import com.baijiayun.liveuibase.base.BaseWindow;
import com.baijiayun.liveuibase.base.ILayer;

import androidx.annotation.Keep;

public abstract class InteractiveBaseWindow extends BaseWindow implements IRoomStatusListener {

    /**
     * isWindowInit is set on first attach. laterCallback marks a status that arrived before it.
     * isRoomActive holds the latest status for that replay.
     */
    protected boolean isWindowInit;
    private boolean laterCallback;
    private boolean isRoomActive;

    protected BaseGroupPresenter basePresenter;

    protected IRouter iRouter;

    private View.OnAttachStateChangeListener onAttachStateChangeListener;

    @Keep
    public InteractiveBaseWindow(Context context) {
        super(context);
        // Built in the constructor, so view must already exist after super(context).
        onAttachStateChangeListener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (context instanceof RouterListener) {
                    ((RouterListener) context).addRoomStatusListener(InteractiveBaseWindow.this);
                }
                isWindowInit = true;
                // Replays the deferred status once and clears the marker so later attaches don't
                // repeat it.
                if (laterCallback) {
                    onRoomStatusChange(isRoomActive);
                    laterCallback = false;
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (context instanceof RouterListener) {
                    ((RouterListener) context).removeRoomStatusListener(InteractiveBaseWindow.this);
                }
            }
        };
        view.addOnAttachStateChangeListener(onAttachStateChangeListener);
    }

    @Override
    public void doOnCreateView(Context context) {
        // the router is taken first, since onCreateView of the windows reads it
        if (context instanceof RouterListener) {
            iRouter = ((RouterListener) context).getRouter();
        }
        super.doOnCreateView(context);
    }

    /**
     * 区分具体是哪个 window
     *
     * @return id
     */
    public String getId() {
        // Empty by default; subclasses return their own id.
        return "";
    }

    @Override
    public boolean isAdmin() {
        // False until doOnCreateView has obtained a router.
        return iRouter != null && (iRouter.getLiveRoom().isTeacherOrAssistant() || iRouter.getLiveRoom().isGroupTeacherOrAssistant());
    }

    @Override
    public boolean canBringToForeground() {
        return isAdmin();
    }

    @Override
    public void moveTo(int parentId, int x, int y) {
        super.moveTo(parentId, x, y);
    }

    @Override
    public void moveTo(ILayer parent) {
        super.moveTo(parent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (basePresenter != null) {
            basePresenter.destroy();
            basePresenter = null;
        }
        if (null != view) {
            view.removeOnAttachStateChangeListener(onAttachStateChangeListener);
        }
        isWindowInit = false;
    }

    @Override
    public boolean onRoomStatusChange(boolean isRoomActive) {
        if (isWindowInit) {
            if (!isRoomActive) {
                unSubscribe();
            }
        } else {
            laterCallback = true;
        }
        this.isRoomActive = isRoomActive;
        return isWindowInit;
    }

    /**
     * p must be non-null. It receives the current iRouter, which is null if no RouterListener
     * context was seen yet, before subscribing.
     */
    public void setBasePresenter(BaseGroupPresenter p) {
        basePresenter = p;
        basePresenter.setRouter(iRouter);
        basePresenter.subscribe();
    }

    @Override
    public void unSubscribe() {
        super.unSubscribe();
        if (basePresenter != null) {
            basePresenter.destroy();
            basePresenter = null;
        }
    }
}
