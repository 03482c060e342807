/*
 * Pen width settings panel that sends colour and width choices to the router as events. It also
 * listens to the all-colour change subject through a single subscription. initColorsSelect opens
 * that subscription and onDestroy releases it.
 */
package com.baijiayun.groupclassui.window.toolbar;

import android.content.Context;

import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.liveuibase.widgets.toolbar.BaseDrawWidthSettingWindow;
import com.baijiayun.liveuibase.widgets.toolbar.ColorSelectData;
import com.baijiayun.liveuibase.widgets.toolbar.WidthSelectData;

import io.reactivex.disposables.Disposable;

public class DrawWidthSettingWindow extends BaseDrawWidthSettingWindow {

    private boolean showMarker;
    private IRouter iRouter;
    private Disposable disposableOfColorAllChange;

    public DrawWidthSettingWindow(boolean showMarker, Context mContext, IRouter iRouter) {
        super(showMarker, mContext);
        this.iRouter = iRouter;
        this.showMarker = showMarker;
    }

    @Override
    public boolean initColorsSelect() {
        // Subscribes only after the base class reports the colour selector ready. A previous
        // subscription is disposed first, so repeated calls never stack listeners.
        boolean rst = super.initColorsSelect();
        if (rst) {
            if (disposableOfColorAllChange != null) {
                disposableOfColorAllChange.dispose();
            }
            disposableOfColorAllChange = iRouter.getSubjectByKey(EventKey.DrawColorAllChange)
                    .ofType(String.class).subscribe(s -> handleColorAllChangeRst(s));
        }
        return rst;
    }

    @Override
    public void onChangeColor(ColorSelectData colorSelectData) {
        // Records that the user changed the paint colour, then publishes the chosen colour.
        iRouter.setObjectByKey(EventKey.IsChangedPaintColor, true);
        iRouter.getSubjectByKey(EventKey.DrawColorChange).onNext(colorSelectData);
    }

    @Override
    public void onChangeWidth(WidthSelectData widthSelectData) {
        // Pen width goes out on DrawWidthChange.
        iRouter.getSubjectByKey(EventKey.DrawWidthChange).onNext(widthSelectData);
    }

    /**
     * Releases the colour subscription. Clearing the field makes another call a no-op.
     */
    public void onDestroy() {
        if (disposableOfColorAllChange != null) {
            disposableOfColorAllChange.dispose();
            disposableOfColorAllChange = null;
        }
    }
}
