/*
 * Builds a popup menu for picking a drawing shape, a stroke width and a color, and turns each item
 * click into one of four abstract callbacks that a subclass implements. The constructor puts nine
 * shape items and then four width items into one list, tagging each with a group id. It hands that
 * list and a merged color group to the base popup, builds the view and marks the default
 * selections. Every click lambda goes through onItemClick, which uses the group id to choose the
 * callback that receives the item's data. initViewDataHashMap supplies per-group layout data keyed
 * by the same ids.
 */
package com.baijiayun.liveuibase.widgets.toolbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.base.BaseUIConstant;
import com.baijiayun.liveuibase.widgets.popupwindow.BaseAutoArrangePopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BaseGraphMenuWindow extends BaseAutoArrangePopupWindow {

    /**
     * Group ids tag each ResSet and key the layout map; onItemClick treats any id other than the
     * shape and width ids as a color click.
     */
    private final int imgGroupId = 1;
    private final int widthGroupId = 2;
    private final int colorGroupId = 3;

    /**
     * Shape entries in menu order; positions 0–8 here are also positions 0–8 of the item list
     * built in the constructor.
     */
    private final OnShapeChangeModel[] models = {
            new OnShapeChangeModel(LPConstants.ShapeType.StraightLine, R.drawable.base_ic_graph_line_unpress, R.drawable.base_ic_graph_line_press),
            new OnShapeChangeModel(LPConstants.ShapeType.Arrow, R.drawable.base_ic_graph_arrow_unpress, R.drawable.base_ic_graph_arrow_press),
            new OnShapeChangeModel(LPConstants.ShapeType.DoubleArrow, R.drawable.base_ic_graph_doublearrow_unpress, R.drawable.base_ic_graph_doublearrow_press),
            new OnShapeChangeModel(LPConstants.ShapeType.Rect, R.drawable.base_ic_graph_rect_unpress, R.drawable.base_ic_graph_rect_press),
            new OnShapeChangeModel(LPConstants.ShapeType.Oval, R.drawable.base_ic_graph_oval_unpress, R.drawable.base_ic_graph_oval_press),
            new OnShapeChangeModel(LPConstants.ShapeType.Triangle, R.drawable.base_ic_graph_triangle_unpress, R.drawable.base_ic_graph_triangle_press),
            new OnShapeChangeModel(LPConstants.ShapeType.RectSolid, R.drawable.base_ic_graph_solid_rect_unpress, R.drawable.base_ic_graph_solid_rect_press),
            new OnShapeChangeModel(LPConstants.ShapeType.OvalSolid, R.drawable.base_ic_graph_solid_oval_unpress, R.drawable.base_ic_graph_solid_oval_press),
            new OnShapeChangeModel(LPConstants.ShapeType.TriangleSolid, R.drawable.base_ic_graph_solid_triangle_unpress, R.drawable.base_ic_graph_solid_triangle_press)
    };

    /**
     * Width values sent in WidthSelectData; the dotted entry sends 0 rather than a stroke size.
     */
    private final float paintSizeTiny = 2;
    private final float paintSizeSmall = 4;
    private final float paintSizeMedium = 6;
    private final float paintSizeDotted = 0;

    public abstract void onChangeShape(OnShapeChangeModel shape);
    public abstract void onChangeColor(ColorSelectData colorSelectData);
    public abstract void onChangeWidth(WidthSelectData widthSelectData);
    public abstract void initDefaultDrawable(OnShapeChangeModel model);

    public BaseGraphMenuWindow(Context context) {
        super(context);
        List<ResSet> list = new ArrayList<>();
        for (int i = 0; i < models.length; i++) {
            // Copy of the loop variable so the click lambda can capture it; the lambda reads
            // models[index] only when the item is clicked.
            final int index = i;
            OnShapeChangeModel model = models[index];
            list.add(new ResSet(model.getNormalDrawable(), model.getSelectDrawable(), imgGroupId, null, view -> {
                onItemClick(imgGroupId, models[index]);
            }));
        }
        list.add(new ResSet(getDrawable(R.drawable.base_iv_graph_group_dotted_nor), getDrawable(R.drawable.base_iv_graph_group_dotted_select, true), widthGroupId,
                null, view -> onItemClick(widthGroupId, paintSizeDotted)));
        list.add(new ResSet(getDrawable(R.drawable.base_draw_graph_width_1_unpress), getDrawable(R.drawable.base_draw_graph_width_1_press, true), widthGroupId,
                null, view -> onItemClick(widthGroupId, paintSizeTiny)));
        list.add(new ResSet(getDrawable(R.drawable.base_draw_graph_width_2_unpress), getDrawable(R.drawable.base_draw_graph_width_2_press, true), widthGroupId,
                null, view -> onItemClick(widthGroupId, paintSizeSmall)));
        list.add(new ResSet(getDrawable(R.drawable.base_draw_graph_width_3_unpress), getDrawable(R.drawable.base_draw_graph_width_3_press, true), widthGroupId,
                null, view -> onItemClick(widthGroupId, paintSizeMedium)));
        // The value the base class passes to this color listener becomes the int wrapped in
        // ColorSelectData by onItemClick.
        setResSetsMergeColors(list, colorGroupId, index-> onItemClick(colorGroupId, index));
        setSelectMode(colorGroupId);
        setContentPadding(0, 0, 0, 4);
        createView();
        // In the list built above, position 0 is the straight-line shape and position 10 is the
        // width-2 item, because shapes fill 0–8 and the dotted width is 9.
        updateCheckedIndex(0);
        updateCheckedIndex(10);
        // A separate straight-line model, not models[0], with isInitDrawable set to true, unlike
        // the models passed on clicks, which keep false.
        OnShapeChangeModel model = new OnShapeChangeModel(LPConstants.ShapeType.StraightLine, R.drawable.base_ic_graph_line_unpress, R.drawable.base_ic_graph_line_press);
        model.setInitDrawable(true);
        initDefaultDrawable(model);
    }

    /**
     * The data must match the group: an OnShapeChangeModel for shapes, a boxed Float for widths
     * and an Integer for colors; a mismatch throws ClassCastException at the cast.
     */
    private void onItemClick(int groupId, Object data) {
        if (groupId == imgGroupId) {
            onChangeShape((OnShapeChangeModel) data);
        } else if (groupId == widthGroupId) {
            onChangeWidth(new WidthSelectData(BaseUIConstant.SelectSrc.Graph, ((Float) data)));
        } else {
            onChangeColor(new ColorSelectData(BaseUIConstant.SelectSrc.Graph, ((int) data)));
        }
    }

    @Override
    public void show(View parent) {
        showWithViewOfDirection(parent, -1);
    }

    @Override
    public void initViewDataHashMap() {
        // Replaces the whole map, with one entry for each of the three group ids the items carry.
        HashMap<Integer, GroupViewData> viewDataHashMap = new HashMap<>();
        viewDataHashMap.put(imgGroupId, new GroupViewData(context, 140, 38, 32, 32, 3));
        viewDataHashMap.put(widthGroupId, new GroupViewData(context, 130, 32, 24, 32, 4));
        viewDataHashMap.put(colorGroupId, new GroupViewData(context, 130, 32, 24, 24, 4));
        this.viewDataHashMap = viewDataHashMap;
    }

    /**
     * Inner, non-static class because its constructor loads drawables through the enclosing
     * window's getDrawable; selected drawables use the two-argument overload.
     */
    public class OnShapeChangeModel {
        LPConstants.ShapeType shapeType;
        Drawable selectDrawable;
        Drawable normalDrawable;
        /**
         * Stays false for the nine menu models; only the constructor's default model sets it to
         * true.
         */
        boolean isInitDrawable = false;

        public OnShapeChangeModel(LPConstants.ShapeType shapeType, int normal, int select) {
            this.shapeType = shapeType;
            this.selectDrawable = getDrawable(select, true);
            this.normalDrawable = getDrawable(normal);
        }

        public Drawable getNormalDrawable() {
            return normalDrawable;
        }

        public Drawable getSelectDrawable() {
            return selectDrawable;
        }

        public LPConstants.ShapeType getShapeType() {
            return shapeType;
        }

        public boolean isInitDrawable() {
            return isInitDrawable;
        }

        public void setInitDrawable(boolean initDrawable) {
            isInitDrawable = initDrawable;
        }
    }
}
