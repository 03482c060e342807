/*
 * A floating roll-call window that acts as the contract's View, showing a countdown tip and a
 * confirm button. A confirm click notifies the presenter and then asks routerListener to close the
 * window. A timeout closes it the same way. Backgrounds depend on screen orientation. The click
 * handler calls presenter without a null check, so setPresenter must run before the button can be
 * pressed.
 */
package com.baijiayun.liveuibase.toolbox.rollcall;

import android.content.Context;
import android.widget.TextView;

import com.baijiayun.bjyutils.drawable.DrawableBuilder;
import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.bjyutils.query.QueryPlus;
import com.baijiayun.bjyutils.screen.DisplayUtils;
import com.baijiayun.livebase.utils.ThemeDataUtil;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.base.BaseWindow;

public class RollCallWindow extends BaseWindow implements RollCallDialogContract.View {

    private RollCallDialogContract.Presenter presenter;

    public RollCallWindow(Context context) {
        super(context);
        init();
        allowTouch = true;
    }

    public void init() {
        // The presenter is told of the confirm before the window is dismissed.
        $.id(R.id.tv_roll_call_answer).clicked(v -> {
            presenter.rollCallConfirm();
            routerListener.onDismissRollCall(false);
        });
        // In portrait only the button is restyled, with the product color and 4dp corners. In
        // landscape the container gets the common window background instead.
        if (DisplayUtils.isPortrait(context)) {
            $.id(R.id.tv_roll_call_answer).background(new DrawableBuilder()
                    .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color))
                    .cornerRadius(UtilsKt.getDp(4))
                    .build());
        }else{
            $.id(R.id.tv_roll_call_container).background(ThemeDataUtil.getCommonWindowBg(context));
        }
    }

    @Override
    public android.view.View onCreateView(Context context) {
        setNeedShowShadow(true);
        android.view.View view = android.view.View.inflate(context, R.layout.uibase_dialog_roll_call, null);
        // In portrait the first two corner values are 20dp and the last two are square, giving a
        // sheet-like shape. Landscape uses the shared window background.
        if (DisplayUtils.isPortrait(context)) {
            view.setBackground(new DrawableBuilder()
                    .rectangle()
                    .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_bg_color))
                    .cornerRadii(UtilsKt.getDp(20), UtilsKt.getDp(20), 0, 0)
                    .build());
        } else {
            view.setBackground(ThemeDataUtil.getCommonWindowBg(context));
        }
        return view;
    }

    @Override
    public void timerDown(int seconds) {
        // $ is read into a local and null-checked, so countdown ticks that arrive while it is
        // unset are dropped. For seconds = 5, the tip is formatted from the string resource with
        // "5".
        QueryPlus plus = $;
        if (plus != null) {
            ((TextView) plus.id(R.id.tv_roll_call_tip).view()).setText(getString(R.string.base_live_roll_call_count_down, String.valueOf(seconds)));
        }
    }

    @Override
    public void setPresenter(RollCallDialogContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void timeOutSoDismiss() {
        // Dismisses with the same false flag that the confirm click uses.
        routerListener.onDismissRollCall(false);
    }
}
