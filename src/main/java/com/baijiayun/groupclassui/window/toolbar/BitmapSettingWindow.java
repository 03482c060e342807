/*
 * Builds a floating panel for adjusting a bitmap shape. A seek bar publishes scale values, and
 * five buttons publish layer moves and erase requests. Every action goes out through router
 * subjects keyed by EventKey, so the panel holds no shape data. Its only state is a flag that is
 * set while the user drags the bar.
 */
package com.baijiayun.groupclassui.window.toolbar;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.baijiayun.bjyutils.drawable.DrawableBuilder;
import com.baijiayun.bjyutils.drawable.LayerDrawableBuilder;
import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.livebase.utils.ThemeDataUtil;

import java.util.concurrent.atomic.AtomicBoolean;

import androidx.core.content.ContextCompat;

public class BitmapSettingWindow extends ToolbarBaseWindow {

    /**
     * True only between the start and the stop of a touch drag. Progress changes made outside a
     * drag, such as changes made in code, therefore publish nothing.
     */
    private AtomicBoolean isStartTracking = new AtomicBoolean(false);

    public BitmapSettingWindow(Context context) {
        super(context);
        init();
    }

    private void init() {
        SeekBar seekBar = $.id(R.id.activity_bitmap_setting_bar).view();

        // Background track: a white rounded line with a matching white stroke.
        Drawable backDrawable = new DrawableBuilder()
                .line()
                .cornerRadius(UtilsKt.getDp(20))
                .solidColor(ContextCompat.getColor(this.context, R.color.bjysc_white))
                .strokeWidth(UtilsKt.getDp(2))
                .strokeColor(ContextCompat.getColor(this.context, R.color.bjysc_white))
                .build();

        // Fill track in the theme product colour, drawn the same way as the background.
        Drawable progressDrawable = new DrawableBuilder()
                .line()
                .cornerRadius(UtilsKt.getDp(20))
                .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color))
                .strokeWidth(UtilsKt.getDp(2))
                .strokeColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color))
                .build();

        // Reveals the coloured track from the start edge in proportion to the drawable level.
        // At half level, the first 50% of the width shows.
        ClipDrawable clipDrawable = new ClipDrawable(progressDrawable, Gravity.START, ClipDrawable.HORIZONTAL);

        // The clip layer is added after the background, so it draws on top and covers the white
        // track from the start edge as progress grows.
        Drawable drawable = new LayerDrawableBuilder().add(backDrawable).add(clipDrawable).build();
        seekBar.setProgressDrawable(drawable);

        ((SeekBar) $.id(R.id.activity_bitmap_setting_bar).view()).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Forwards the raw progress value on BitmapShapeScale, but only while a drag is
                // under way.
                if (isStartTracking.get()) {
                    iRouter.getSubjectByKey(EventKey.BitmapShapeScale).onNext(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isStartTracking.set(true);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isStartTracking.set(false);
            }
        });

        // Layer switch codes are 1 for down layer, 3 for to bottom, 0 for up layer and 2 for to
        // top. Whatever receives the events must read the same values.
        $.id(R.id.activity_bitmap_setting_down_layer).clicked(view ->
                iRouter.getSubjectByKey(EventKey.BitmapShapeLayerSwitch).onNext(1));

        $.id(R.id.activity_bitmap_setting_to_bottom).clicked(view ->
                iRouter.getSubjectByKey(EventKey.BitmapShapeLayerSwitch).onNext(3));

        $.id(R.id.activity_bitmap_setting_up_layer).clicked(view ->
                iRouter.getSubjectByKey(EventKey.BitmapShapeLayerSwitch).onNext(0));

        $.id(R.id.activity_bitmap_setting_to_top).clicked(view ->
                iRouter.getSubjectByKey(EventKey.BitmapShapeLayerSwitch).onNext(2));

        // Sends true on BitmapShapeErase to ask for the shape to be cleared.
        $.id(R.id.activity_bitmap_setting_clear).clicked(view ->
                iRouter.getSubjectByKey(EventKey.BitmapShapeErase).onNext(true));
    }

    @Override
    public View onCreateView(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.activity_bitmap_setting_window, null);
        // The panel takes the size of its content.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        return view;
    }

}
