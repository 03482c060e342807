/*
 * Plain holder of one bar's numbers, with a getter and setter per field and no logic of its own.
 * Whoever lays out the chart fills the fields in and reads them back; every field is zero until
 * set.
 */
package com.baijiayun.groupclassui.widget.barchart;

/**
 * One bar of {@link AnswererBarChart}: its value, the value in pixels, its bounds and the top it has
 * grown to so far.
 */
public class AnswererBarEntry {

    /**
     * In the chart's own units; transformedValue holds the same bar after scaling.
     */
    private float value;
    private float transformedValue;
    private int left;
    private int top;
    private int right;
    private int bottom;
    private int currentTop;

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public float getTransformedValue() {
        return transformedValue;
    }

    public void setTransformedValue(float transformedValue) {
        this.transformedValue = transformedValue;
    }

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getRight() {
        return right;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public int getBottom() {
        return bottom;
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }

    public int getCurrentTop() {
        return currentTop;
    }

    public void setCurrentTop(int currentTop) {
        this.currentTop = currentTop;
    }
}
