/*
 * Shape menu that publishes the chosen shape, colour and width as router events. A default shape
 * stored through initDefaultDrawable is published from the constructor once the router is set.
 * Like the other toolbar panels, it holds one all-colour change subscription, opened in
 * initColorsSelect and closed in onDestroy.
 */
package com.baijiayun.groupclassui.window.toolbar;

import android.content.Context;

import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.liveuibase.widgets.toolbar.BaseGraphMenuWindow;
import com.baijiayun.liveuibase.widgets.toolbar.ColorSelectData;
import com.baijiayun.liveuibase.widgets.toolbar.WidthSelectData;

import io.reactivex.disposables.Disposable;

public class GraphMenuWindow extends BaseGraphMenuWindow {

    /**
     * Has no initializer, so a value stored while the base constructor runs is still present in
     * this constructor.
     */
    private OnShapeChangeModel defaultModel;
    private Disposable disposableOfColorAllChange;
    private IRouter iRouter;

    public GraphMenuWindow(Context context, IRouter iRouter) {
        super(context);
        this.iRouter = iRouter;
        // Runs after iRouter is assigned, because onChangeShape publishes through the router.
        if (defaultModel != null) {
            onChangeShape(defaultModel);
        }

    }

    @Override
    public boolean initColorsSelect() {
        boolean rst = super.initColorsSelect();
        // Subscribes only when the base class reports the colour selector ready, and disposes any
        // earlier subscription so only one stays active.
        if(rst){
            if (disposableOfColorAllChange != null){
                disposableOfColorAllChange.dispose();
            }
            disposableOfColorAllChange = iRouter.getSubjectByKey(EventKey.DrawColorAllChange)
                    .ofType(String.class).subscribe(s -> handleColorAllChangeRst(s));
        }
        return rst;
    }

    @Override
    public void onChangeColor(ColorSelectData colorSelectData) {
        // Marks the paint colour as changed by the user before publishing it.
        iRouter.setObjectByKey(EventKey.IsChangedPaintColor, true);
        iRouter.getSubjectByKey(EventKey.DrawColorChange).onNext(colorSelectData);
    }

    /**
     * Releases the subscription and nulls the field, so a second call does nothing.
     */
    public void onDestroy() {
        if (disposableOfColorAllChange != null) {
            disposableOfColorAllChange.dispose();
            disposableOfColorAllChange = null;
        }
    }

    @Override
    public void initDefaultDrawable(OnShapeChangeModel onShapeChangeModel) {
        this.defaultModel = onShapeChangeModel;
    }

    @Override
    public void onChangeShape(OnShapeChangeModel onShapeChangeModel) {
        // Choosing a shape publishes it on GraphDrawEnable.
        iRouter.getSubjectByKey(EventKey.GraphDrawEnable).onNext(onShapeChangeModel);
    }

    @Override
    public void onChangeWidth(WidthSelectData widthSelectData) {
        // Width from this menu goes to CustomGraphWidthChange, not to the pen width event.
        iRouter.getSubjectByKey(EventKey.CustomGraphWidthChange).onNext(widthSelectData);
    }
}
