/*
 * Holds the current drawing settings and broadcasts each change to registered listeners. The
 * settings are edit mode, shape type, selected tool source, custom stroke width, per-tool doodle
 * widths and colors, and text size. Setters store the value and then notify every listener in
 * registration order. setShapeType also replays the stored color and width of the newly selected
 * tool. The color and width getters read the entry for the selected tool, so they return 0 until
 * setShapeType has been called.
 */
package com.baijiayun.groupclassui.container;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.liveuibase.base.BaseUIConstant;
import com.baijiayun.liveuibase.widgets.toolbar.BaseDrawWidthSettingWindow;
import com.baijiayun.liveuibase.widgets.toolbar.ColorSelectData;
import com.baijiayun.liveuibase.widgets.toolbar.WidthSelectData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShapePaint {

    private LPConstants.PPTEditMode pptEditMode;
    private LPConstants.ShapeType shapeType;
    private float mCustomStrokeWidth;//自定义绘制宽度
    /**
     * Keyed by tool source; the constructor seeds Brush and Marker.
     */
    private HashMap<BaseUIConstant.SelectSrc, Float> mDoodleStrokeWidth;//涂鸦工具宽度
    /**
     * Keyed by tool source; the constructor seeds Graph, Text, Brush and Marker with the same
     * default color.
     */
    private HashMap<BaseUIConstant.SelectSrc, Integer> mShapeColor;//形状颜色
    /**
     * The tool whose entries the color and width getters read; null until setShapeType runs.
     */
    private BaseUIConstant.SelectSrc shapeSelectSrc;
    /**
     * Stays at 20 until setTextSize changes it.
     */
    private int mTextSize = 20;

    /**
     * Listeners are called synchronously in registration order; a listener added twice is notified
     * twice.
     */
    private final List<IShapePaintListener> shapePaintListeners = new ArrayList<>();

    /**
     * Starts in Normal edit mode. Each doodle width is the second entry of that tool's size table.
     * No listener is registered yet, so these setter calls only fill the maps.
     */
    public ShapePaint(int defaultColor, float defaultCustomStrokeWidth) {
        pptEditMode = LPConstants.PPTEditMode.Normal;
        setCustomStrokeWidth(defaultCustomStrokeWidth);
        setDoodleStrokeWidth(new WidthSelectData(BaseUIConstant.SelectSrc.Brush, BaseDrawWidthSettingWindow.pencilPaintSize[1]));
        setDoodleStrokeWidth(new WidthSelectData(BaseUIConstant.SelectSrc.Marker, BaseDrawWidthSettingWindow.markerPaintSize[1]));
        setShapeColor(new ColorSelectData(BaseUIConstant.SelectSrc.Graph, defaultColor));
        setShapeColor(new ColorSelectData(BaseUIConstant.SelectSrc.Text, defaultColor));
        setShapeColor(new ColorSelectData(BaseUIConstant.SelectSrc.Brush, defaultColor));
        setShapeColor(new ColorSelectData(BaseUIConstant.SelectSrc.Marker, defaultColor));
    }

    public void setTextSize(int textSize) {
        mTextSize = textSize;
        for (IShapePaintListener shapePaintListener : shapePaintListeners) {
            shapePaintListener.onShapeTextSizeChange(textSize);
        }
    }

    public int getTextSize() {
        return mTextSize;
    }

    public void registerShapePaintListener(IShapePaintListener shapePaintListener) {
        shapePaintListeners.add(shapePaintListener);
    }

    public void removeAllListener() {
        shapePaintListeners.clear();
    }

    public void unregisterShapePaintListener(IShapePaintListener shapePaintListener) {
        shapePaintListeners.remove(shapePaintListener);
    }

    /**
     * Returns 0 when no tool is selected, or when the selected tool has no width. For example,
     * Graph and Text get no width from the constructor.
     */
    public float getDoodleStrokeWidth() {
        Float aFloat = mDoodleStrokeWidth.get(shapeSelectSrc);
        return aFloat == null ? 0.0f : aFloat;
    }

    /**
     * Returns 0 when the selected tool has no stored color, including before any setShapeType
     * call.
     */
    public int getShapeColor() {
        Integer integer = mShapeColor.get(shapeSelectSrc);
        return integer == null ? 0 : integer;
    }

    /**
     * Stores nothing; only forwards the text and its location to every listener.
     */
    public void sendTextConfirmed(String locationInfo, String text) {
        for (IShapePaintListener shapePaintListener : shapePaintListeners) {
            shapePaintListener.onSendDrawTextConfirmed(locationInfo, text);
        }
    }

    public void setCustomStrokeWidth(float mCustomStrokeWidth) {
        this.mCustomStrokeWidth = mCustomStrokeWidth;
        for (IShapePaintListener shapePaintListener : shapePaintListeners) {
            shapePaintListener.onShapeCustomStrokeWidthChange(mCustomStrokeWidth);
        }
    }

    /**
     * Overwrites any width already stored for that tool, then notifies listeners with the new
     * width even when that tool is not the selected one.
     */
    public void setDoodleStrokeWidth(WidthSelectData widthSelectData) {
        if (mDoodleStrokeWidth == null) {
            mDoodleStrokeWidth = new HashMap<>();
        }
        mDoodleStrokeWidth.put(widthSelectData.getSelectSrc(), widthSelectData.getWidth());
        for (IShapePaintListener shapePaintListener : shapePaintListeners) {
            shapePaintListener.onShapeDoodleStrokeWidthChange(widthSelectData.getWidth());
        }
    }

    public void setPPtEditMode(LPConstants.PPTEditMode pptEditMode) {
        this.pptEditMode = pptEditMode;
        for (IShapePaintListener shapePaintListener : shapePaintListeners) {
            shapePaintListener.onShapeEditModeChange(pptEditMode);
        }
    }

    /**
     * Overwrites any color already stored for that tool, then notifies listeners even when that
     * tool is not the selected one.
     */
    public void setShapeColor(ColorSelectData colorSelectData) {
        if (mShapeColor == null) {
            mShapeColor = new HashMap<>();
        }
        mShapeColor.put(colorSelectData.getSelectSrc(), colorSelectData.getSelectColor());
        for (IShapePaintListener shapePaintListener : shapePaintListeners) {
            shapePaintListener.onShapeColorChange(colorSelectData.getSelectColor());
        }
    }

    /**
     * Records both the type and the tool. For each listener it then sends the type change,
     * followed by the tool's stored color and width when present. Example: selecting Brush sends
     * type, color and width, while selecting Graph sends type and color but no width.
     */
    public void setShapeType(BaseUIConstant.SelectSrc selectSrc, LPConstants.ShapeType shapeType) {
        this.shapeType = shapeType;
        this.shapeSelectSrc = selectSrc;
        for (IShapePaintListener shapePaintListener : shapePaintListeners) {
            shapePaintListener.onShapeTypeChange(shapeType);
            Integer integer = mShapeColor.get(selectSrc);
            if (integer != null) {
                shapePaintListener.onShapeColorChange(integer);
            }
            Float aFloat = mDoodleStrokeWidth.get(selectSrc);
            if (aFloat != null) {
                shapePaintListener.onShapeDoodleStrokeWidthChange(aFloat);
            }
        }
    }

    public float getCustomStrokeWidth() {
        return mCustomStrokeWidth;
    }

    public LPConstants.PPTEditMode getPPtEditMode() {
        return pptEditMode;
    }

    public BaseUIConstant.SelectSrc getShapeSelectSrc() {
        return shapeSelectSrc;
    }

    public LPConstants.ShapeType getShapeType() {
        return shapeType;
    }

    /**
     * Called synchronously from the setters, on whichever thread invokes them.
     */
    public interface IShapePaintListener {

        void onShapeTypeChange(LPConstants.ShapeType shapeType);

        void onShapeColorChange(int color);

        void onShapeCustomStrokeWidthChange(float customStrokeWidth);

        void onShapeDoodleStrokeWidthChange(float doodleStrokeWidth);

        void onShapeEditModeChange(LPConstants.PPTEditMode pptEditMode);

        void onSendDrawTextConfirmed(String locationInfo, String text);

        void onShapeTextSizeChange(int textSize);
    }

}
