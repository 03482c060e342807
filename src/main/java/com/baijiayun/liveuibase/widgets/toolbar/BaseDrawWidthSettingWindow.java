/*
 * Popup for choosing brush or marker width and color. The constructor uses isMarker to pick the
 * size table and the pressed and unpressed icon sets. It builds four width entries in widthGroupId
 * and merges the color choices in as colorGroupId. It then creates the view and checks index 1 as
 * the initial selection. Each choice goes to onChangeWidth or onChangeColor, tagged Marker or
 * Brush.
 */
package com.baijiayun.liveuibase.widgets.toolbar;

import android.content.Context;
import android.view.View;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.base.BaseUIConstant;
import com.baijiayun.liveuibase.widgets.popupwindow.BaseAutoArrangePopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//画笔粗细和颜色选择
public abstract class BaseDrawWidthSettingWindow extends BaseAutoArrangePopupWindow {

    /**
     * Two group keys; initViewDataHashMap must register layout data under both.
     */
    private final int widthGroupId = 1;
    private final int colorGroupId = 2;
    //粗细设置
    public final static float[] pencilPaintSize = new float[]{2.0f, 4.0f, 6.0f, 8.0f};
    public final static float[] markerPaintSize = new float[]{8.0f, 12.0f, 14.0f, 24.0f};


    public BaseDrawWidthSettingWindow(boolean isMarker, Context context) {
        super(context);
        int[] iconDrawable = null;
        int[] iconDrawablePress = null;
        // For example, the width entry at index 2 reports 14.0f for a marker and 6.0f for a
        // pencil.
        float[] sizes = isMarker ? markerPaintSize : pencilPaintSize;

        // Despite its name this array first holds the marker pressed icons; it is reused for the
        // unpressed set once iconDrawablePress has taken its choice.
        int[] markWidthUnPress = new int[]{
                R.drawable.base_ic_marker_width_1_press,
                R.drawable.base_ic_marker_width_2_press,
                R.drawable.base_ic_marker_width_3_press,
                R.drawable.base_ic_marker_width_4_press
        };
        int[] pencilWidthPress = new int[]{
                R.drawable.base_ic_brush_width_1_press,
                R.drawable.base_ic_brush_width_2_press,
                R.drawable.base_ic_brush_width_3_press,
                R.drawable.base_ic_brush_width_4_press
        };
        // The pressed set must be chosen here, before both arrays are reassigned to the unpressed
        // icons below.
        iconDrawablePress = isMarker ? markWidthUnPress : pencilWidthPress;
        markWidthUnPress = new int[]{
                R.drawable.base_ic_marker_width_1_unpress,
                R.drawable.base_ic_marker_width_2_unpress,
                R.drawable.base_ic_marker_width_3_unpress,
                R.drawable.base_ic_marker_width_4_unpress
        };
        pencilWidthPress = new int[]{
                R.drawable.base_ic_brush_width_1_unpress,
                R.drawable.base_ic_brush_width_2_unpress,
                R.drawable.base_ic_brush_width_3_unpress,
                R.drawable.base_ic_brush_width_4_unpress
        };
        iconDrawable = isMarker ? markWidthUnPress : pencilWidthPress;

        List<ResSet> resSets = new ArrayList<>();
        // The bound comes from pencilPaintSize for both kinds; it holds because the marker table
        // and all icon arrays also have four entries.
        for (int i = 0; i < pencilPaintSize.length; i++) {
            // Copied so the click lambda captures a fixed index instead of the loop variable.
            int idx = i;
            resSets.add(
                    new ResSet(
                            getDrawable(iconDrawable[i]),
                            getDrawable(iconDrawablePress[i], true),
                            widthGroupId,
                            "",
                            v -> onChangeWidth(new WidthSelectData(isMarker ? BaseUIConstant.SelectSrc.Marker : BaseUIConstant.SelectSrc.Brush, sizes[idx]))
                    )
            );
        }

        // The width entries and the color choices become one list under separate group keys.
        setResSetsMergeColors(
                resSets,
                colorGroupId,
                integer -> {
                    onChangeColor(new ColorSelectData(isMarker ? BaseUIConstant.SelectSrc.Marker : BaseUIConstant.SelectSrc.Brush, integer));
                }
        );
        setSelectMode(3);
        setContentPadding(0, 0, 0, 4);
        createView();
        // Marks index 1 as checked once the views are built.
        updateCheckedIndex(1);
    }

    @Override
    public void initViewDataHashMap() {
        // Replaces viewDataHashMap with layout data for both groups; they differ only in their
        // fourth and fifth arguments.
        HashMap<Integer, GroupViewData> map = new HashMap<>();
        map.put(widthGroupId, new GroupViewData(context, 130, 35, 32, 32, 4));
        map.put(colorGroupId, new GroupViewData(context, 130, 35, 24, 24, 4));
        viewDataHashMap = map;
    }

    @Override
    public void show(View anchor) {
        showWithViewOfDirection(anchor, -1);
    }

    /**
     * 改变画笔/马克 粗细
     */
    public abstract void onChangeWidth(WidthSelectData width);

    /**
     * 改变画笔/马克 颜色
     */
    public abstract void onChangeColor(ColorSelectData data);
}
