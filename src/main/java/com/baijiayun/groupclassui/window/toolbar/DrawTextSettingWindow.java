/*
 * Text drawing settings panel that turns colour and text size choices into router events and turns
 * on text drawing when it is shown. It keeps one subscription to the all-colour change subject.
 * initColorsSelect opens that subscription and onDestroy closes it.
 */
package com.baijiayun.groupclassui.window.toolbar;

import android.content.Context;
import android.view.View;

import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.liveuibase.widgets.toolbar.BaseDrawTextSettingWindow;
import com.baijiayun.liveuibase.widgets.toolbar.ColorSelectData;

import io.reactivex.disposables.Disposable;

public class DrawTextSettingWindow extends BaseDrawTextSettingWindow {

    IRouter iRouter;
    private Disposable disposableOfColorAllChange;

    public DrawTextSettingWindow(Context context, IRouter iRouter) {
        super(context);
        this.iRouter = iRouter;
    }


    @Override
    public boolean initColorsSelect() {
        // Subscribes only when the base class reports the colour selector ready. Any earlier
        // subscription is disposed first, so repeated calls leave one listener.
        boolean rst = super.initColorsSelect();
        if (rst) {
            if (disposableOfColorAllChange != null) {
                disposableOfColorAllChange.dispose();
            }
            disposableOfColorAllChange = iRouter.getSubjectByKey(EventKey.DrawColorAllChange)
                    .ofType(String.class)
                    .subscribe(s -> handleColorAllChangeRst(s));
        }
        return rst;
    }

    @Override
    public void onChangeColor(ColorSelectData colorSelectData) {
        // Marks the paint colour as changed by the user before the new colour is published.
        iRouter.setObjectByKey(EventKey.IsChangedPaintColor, true);
        iRouter.getSubjectByKey(EventKey.DrawColorChange).onNext(colorSelectData);
    }

    /**
     * Stops colour updates when the panel is discarded. The field is set to null, so a second call
     * does nothing.
     */
    public void onDestroy() {
        if (disposableOfColorAllChange != null) {
            disposableOfColorAllChange.dispose();
            disposableOfColorAllChange = null;
        }
    }

    @Override
    public void show(View anchor) {
        super.show(anchor);
        //动作栏 点击文字后，显示该面板，通知允许画文字
        if (iRouter != null) iRouter.getSubjectByKey(EventKey.DrawTextEnable).onNext(true);
    }

    @Override
    public void onChangeTextSize(int position) {
        // Publishes the position it receives as is, not a converted size.
        iRouter.getSubjectByKey(EventKey.DrawTextSizeChange).onNext(position);
    }
}
