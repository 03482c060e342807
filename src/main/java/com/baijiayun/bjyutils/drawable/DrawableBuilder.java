/*
 * Stores each setting in a field through chained setters that return the builder, then build()
 * makes a new GradientDrawable from the current fields, so one builder can build several
 * drawables. A gradient wins over the solid fill only when it is switched on and colours are
 * given; with neither, no fill is set. Corner radii are applied to every shape except the oval,
 * and the stroke is added only for a positive width.
 */
package com.baijiayun.bjyutils.drawable;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;

/**
 * Builds a {@link GradientDrawable} step by step: shape, fill, corners, stroke and gradient.
 * Stroke colours given for the selected or disabled state make the stroke follow the view's state.
 */
public class DrawableBuilder {
    private int shape = GradientDrawable.RECTANGLE;
    private int solidColor;
    /**
     * Needed because any int, 0 included, is a valid colour value, so solidColor alone cannot tell
     * whether a fill was asked for.
     */
    private boolean hasSolidColor;
    private float topLeftRadius;
    private float topRightRadius;
    private float bottomRightRadius;
    private float bottomLeftRadius;
    private int strokeWidth;
    private int strokeColor;
    /**
     * Integer rather than int so that null means no state colour; strokeColor itself defaults to 0
     * when never set.
     */
    private Integer strokeColorSelected;
    private Integer strokeColorDisabled;
    private boolean gradient;
    private int gradientType = GradientDrawable.LINEAR_GRADIENT;
    /**
     * The default 0 maps to a left-to-right gradient.
     */
    private int angle;
    private int[] gradientColors;

    public DrawableBuilder rectangle() {
        shape = GradientDrawable.RECTANGLE;
        return this;
    }

    public DrawableBuilder oval() {
        shape = GradientDrawable.OVAL;
        return this;
    }

    public DrawableBuilder line() {
        shape = GradientDrawable.LINE;
        return this;
    }

    public DrawableBuilder solidColor(int color) {
        solidColor = color;
        hasSolidColor = true;
        return this;
    }

    public DrawableBuilder cornerRadius(int radius) {
        return cornerRadius((float) radius);
    }

    public DrawableBuilder cornerRadius(float radius) {
        topLeftRadius = topRightRadius = bottomRightRadius = bottomLeftRadius = radius;
        return this;
    }

    /**
     * Radii in clockwise order from the top left corner.
     */
    public DrawableBuilder cornerRadii(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        topLeftRadius = topLeft;
        topRightRadius = topRight;
        bottomRightRadius = bottomRight;
        bottomLeftRadius = bottomLeft;
        return this;
    }

    public DrawableBuilder topLeftRadius(int radius) {
        topLeftRadius = radius;
        return this;
    }

    public DrawableBuilder topRightRadius(int radius) {
        topRightRadius = radius;
        return this;
    }

    public DrawableBuilder bottomRightRadius(int radius) {
        bottomRightRadius = radius;
        return this;
    }

    public DrawableBuilder bottomLeftRadius(int radius) {
        bottomLeftRadius = radius;
        return this;
    }

    public DrawableBuilder strokeWidth(int width) {
        strokeWidth = width;
        return this;
    }

    public DrawableBuilder strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public DrawableBuilder strokeColorSelected(int color) {
        strokeColorSelected = color;
        return this;
    }

    public DrawableBuilder strokeColorDisabled(int color) {
        strokeColorDisabled = color;
        return this;
    }

    /**
     * Only when true do the gradient colours, type and angle take the place of the solid colour.
     */
    public DrawableBuilder gradient(boolean gradient) {
        this.gradient = gradient;
        return this;
    }

    public DrawableBuilder linearGradient() {
        gradientType = GradientDrawable.LINEAR_GRADIENT;
        return this;
    }

    /**
     * Degrees, counter-clockwise from left-to-right; a multiple of 45 as GradientDrawable
     * orientations allow (180 runs right to left).
     */
    public DrawableBuilder angle(int angle) {
        this.angle = angle;
        return this;
    }

    public DrawableBuilder gradientColors(int startColor, int endColor) {
        gradientColors = new int[]{startColor, endColor};
        return this;
    }

    public GradientDrawable build() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(shape);
        // Both conditions are needed: gradient(true) without gradientColors falls back to the
        // solid colour, if one was set.
        if (gradient && gradientColors != null) {
            drawable.setGradientType(gradientType);
            drawable.setOrientation(orientation(angle));
            drawable.setColors(gradientColors);
        } else if (hasSolidColor) {
            drawable.setColor(solidColor);
        }
        if (shape != GradientDrawable.OVAL) {
            // GradientDrawable takes eight values, an x and y radius for each corner in the order
            // top left, top right, bottom right, bottom left; giving each pair the same value
            // makes circular corners.
            drawable.setCornerRadii(new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
                    bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius});
        }
        // A width of 0 or less skips the stroke, so stroke colours set without a width have no
        // effect.
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColorStateList());
        }
        return drawable;
    }

    private ColorStateList strokeColorStateList() {
        // With no state colours the stroke has one colour for all states.
        if (strokeColorSelected == null && strokeColorDisabled == null) {
            return ColorStateList.valueOf(strokeColor);
        }
        // The first matching row wins, so disabled comes before selected and the plain colour last.
        int rows = 1 + (strokeColorSelected != null ? 1 : 0) + (strokeColorDisabled != null ? 1 : 0);
        // One row per given state colour plus the fallback: both state colours give 3 rows, one
        // gives 2.
        int[][] states = new int[rows][];
        int[] colors = new int[rows];
        int i = 0;
        if (strokeColorDisabled != null) {
            // A negative attribute matches when that state is absent, so this row applies while
            // the view is not enabled.
            states[i] = new int[]{-android.R.attr.state_enabled};
            colors[i++] = strokeColorDisabled;
        }
        if (strokeColorSelected != null) {
            states[i] = new int[]{android.R.attr.state_selected};
            colors[i++] = strokeColorSelected;
        }
        // An empty state set matches every state, which is why the plain colour must be the last
        // row.
        states[i] = new int[]{};
        colors[i] = strokeColor;
        return new ColorStateList(states, colors);
    }

    private static GradientDrawable.Orientation orientation(int angle) {
        // Brings any angle into 0 to 359 even when negative, since Java's % keeps the sign: -90 %
        // 360 is -90, plus 360 is 270, so -90 gives TOP_BOTTOM; 405 gives 45.
        switch (((angle % 360) + 360) % 360) {
            case 45:
                return GradientDrawable.Orientation.BL_TR;
            case 90:
                return GradientDrawable.Orientation.BOTTOM_TOP;
            case 135:
                return GradientDrawable.Orientation.BR_TL;
            case 180:
                return GradientDrawable.Orientation.RIGHT_LEFT;
            case 225:
                return GradientDrawable.Orientation.TR_BL;
            case 270:
                return GradientDrawable.Orientation.TOP_BOTTOM;
            case 315:
                return GradientDrawable.Orientation.TL_BR;
            // Also taken for any angle that is not a multiple of 45, for example 30.
            default:
                return GradientDrawable.Orientation.LEFT_RIGHT;
        }
    }
}
