/*
 * Gives popup windows a router. When the parent's colour panel initializes successfully, the popup
 * subscribes to the router's DrawColorAllChange events and passes their String payloads to
 * handleColorAllChangeRst. onDestroy disposes that subscription.
 */
package com.baijiayun.groupclassui.window;

import android.content.Context;

import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.liveuibase.widgets.popupwindow.BaseAutoArrangePopupWindow;

import io.reactivex.disposables.Disposable;

/**
 * Please remember to Destroy on the class which extends BasePopupWindow!!
 */
public abstract class BasePopupWindow extends BaseAutoArrangePopupWindow {
    /**
     * Left null by the single-argument constructor, yet initColorsSelect reads it whenever panel
     * setup succeeds.
     */
    protected IRouter iRouter;
    private Disposable disposableOfColorAllChange;

    public BasePopupWindow(Context context) {
        this(context, null);
    }

    public BasePopupWindow(Context context, IRouter router) {
        super(context);
        this.iRouter = router;
    }

    /**
     * 初始化画笔颜色面板
     */
    @Override
    public boolean initColorsSelect() {
        boolean rst = super.initColorsSelect();
        if (rst) {
            // Disposing the previous subscription first keeps repeated initialization from
            // stacking duplicate handlers.
            if (disposableOfColorAllChange != null) {
                disposableOfColorAllChange.dispose();
            }
            disposableOfColorAllChange = iRouter.getSubjectByKey(EventKey.DrawColorAllChange)
                    .ofType(String.class)
                    .subscribe(this::handleColorAllChangeRst);
        }
        return rst;
    }

    public void onDestroy() {
        if (disposableOfColorAllChange != null) {
            disposableOfColorAllChange.dispose();
            // Setting the field to null makes a second onDestroy do nothing and lets a later
            // initColorsSelect subscribe again.
            disposableOfColorAllChange = null;
        }
    }
}
