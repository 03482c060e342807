/*
 * Static helpers for the whiteboard: a factory that maps a shape type to a configured Shape and
 * tags it with the user's role, a random nonce generator, and two lazily built dashed stroke
 * paints for selection and text-edit outlines. Both paints share one colour field.
 * setSelectedRectPaintColor updates that field and recolours whichever paints already exist, while
 * a paint built later reads the field when it is created.
 */
package com.baijiayun.livecore.ppt.util;

import androidx.annotation.ColorInt;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livecore.ppt.whiteboard.shape.BitmapShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.DoodleShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.ETriangleShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.LaserShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.OvalShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.RectShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.Shape;
import com.baijiayun.livecore.ppt.whiteboard.shape.SingleArrowShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.StraightLineShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.TextShape;


import java.util.Random;

public class ShapeUtils {

    /**
     * Each case builds its shape around the same caller-owned paint, and a null shapeType throws
     * NullPointerException at the switch. Only outline Rect receives canvasScaleFactor; RectSolid,
     * both ovals and the solid triangle take a solid flag instead. Unmatched types fall back to a
     * DoodleShape with scale 0.
     */
    public static Shape createShape(LPConstants.ShapeType shapeType, Paint paint, float canvasScaleFactor, LPConstants.LPUserType mUserType) {
        Shape shape;
        switch (shapeType) {
            case Doodle:
                DoodleShape doodleShape = new DoodleShape(paint, null, canvasScaleFactor);
                doodleShape.setSmooth(true);
                shape = doodleShape;
                // A paint with alpha below 255 turns off the handwriting stroke style, so only
                // fully opaque doodles keep it.
                if (paint.getAlpha() < 255) {
                    doodleShape.disableHandWritingStyle();
                }
                break;
            case Text:
                shape = new TextShape(paint);
                break;
            case Point:
                shape = new LaserShape(paint);
                break;
            case Arrow:
                // Arrow passes true,false and DoubleArrow passes true,true, so only the second
                // flag differs between the two cases.
                shape = new SingleArrowShape(paint, true, false);
                break;
            case DoubleArrow:
                shape = new SingleArrowShape(paint, true, true);
                break;
            case Rect:
                shape = new RectShape(paint, canvasScaleFactor);
                break;
            case RectSolid:
                shape = new RectShape(paint, true);
                break;
            case Oval:
                shape = new OvalShape(paint, false);
                break;
            case OvalSolid:
                shape = new OvalShape(paint, true);
                break;
            case Triangle:
                shape = new ETriangleShape(paint);
                break;
            case TriangleSolid:
                shape = new ETriangleShape(paint, true);
                break;
            case StraightLine:
                shape = new StraightLineShape(paint);
                break;
            case Bitmap:
                shape = new BitmapShape(paint, 0f);
                break;
            default:
                shape = new DoodleShape(paint, null, 0f);
                break;
        }
        // Every branch, including the default, receives the caller's user role before it is
        // returned.
        shape.userRole = mUserType;
        return shape;
    }

    public static boolean isFontWeight = false;//字体是否加粗
    public static boolean isFontItalic = false;//字体是否斜体

    public static final int SWITCH_TO_UP_LAYER = 0x00;
    public static final int SWITCH_TO_DOWN_LAYER = 0x01;
    public static final int SWITCH_TO_TOP_LAYER = 0x02;
    public static final int SWITCH_TO_BOTTOM_LAYER = 0x03;

    private static final String STR = "abcdefghijklmnopqrstuvwxyz1234567890";
    private static final Random RANDOM = new Random();

    /**
     * Each character is picked independently and uniformly from the 36-character alphabet, so
     * characters may repeat; a length of 0 yields an empty string.
     */
    private static String getRandomString(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            int number = RANDOM.nextInt(STR.length());
            char charAt = STR.charAt(number);
            sb.append(charAt);
        }
        return sb.toString();
    }

    /**
     * The result is seven random characters followed by the decimal milliseconds since the epoch,
     * so a 13-digit time gives a 20-character string. Two calls in the same millisecond differ
     * only by their random prefix.
     */
    public static String generateNonceStr() {
        return getRandomString(7) + System.currentTimeMillis();
    }

    /**
     * The private constructor means the class is used only through its static members.
     */
    private ShapeUtils() {
    }

    /**
     * Shared colour for both outline paints, read when each paint is first built.
     */
    @ColorInt
    private static int mSelectedRectPaintColor = Color.parseColor("#4D000000");

    private static Paint mSelectedRectPaint;
    private static Paint mTextEditPaint;

    /**
     * The paint is built on the first call and the same instance is returned afterwards, so a
     * change one caller makes to the returned paint is seen by every other caller.
     */
    public static Paint getSelectedRectPaint() {
        if (mSelectedRectPaint == null) {
            mSelectedRectPaint = new Paint();
            mSelectedRectPaint.setAntiAlias(true);
            mSelectedRectPaint.setDither(true);
            mSelectedRectPaint.setColor(mSelectedRectPaintColor);
            mSelectedRectPaint.setStrokeWidth(2f);
            mSelectedRectPaint.setStyle(Paint.Style.STROKE);
            // setAlpha runs after setColor, so it replaces the alpha carried by the colour.
            mSelectedRectPaint.setAlpha(255);

            // The 5/5 interval array draws alternating 5-unit dashes and 5-unit gaps, starting at
            // phase 0.
            PathEffect effect = new DashPathEffect(new float[]{5f, 5f}, 0);
            mSelectedRectPaint.setPathEffect(effect);

        }
        return mSelectedRectPaint;
    }

    /**
     * Uses the same stroke settings as the selection paint but is a separate instance, also
     * created once and then reused; here the alpha is forced after the path effect is set, with
     * the same outcome.
     */
    public static Paint getTextEditPaint() {
        if (mTextEditPaint == null) {
            mTextEditPaint = new Paint();
            mTextEditPaint.setAntiAlias(true);
            mTextEditPaint.setDither(true);
            mTextEditPaint.setColor(mSelectedRectPaintColor);
            mTextEditPaint.setStrokeWidth(2f);
            mTextEditPaint.setStyle(Paint.Style.STROKE);

            PathEffect effect = new DashPathEffect(new float[]{5f, 5f}, 0);
            mTextEditPaint.setPathEffect(effect);

            mTextEditPaint.setAlpha(255);
        }
        return mTextEditPaint;
    }

    /**
     * The stored colour is updated first so that paints not yet built pick it up, and any paints
     * already built are then recoloured. Because setColor also sets alpha, existing paints take
     * the new colour's alpha rather than the forced 255.
     */
    public static void setSelectedRectPaintColor(@ColorInt int selectedRectPaintColor) {
        ShapeUtils.mSelectedRectPaintColor = selectedRectPaintColor;
        if (mSelectedRectPaint != null) {
            mSelectedRectPaint.setColor(mSelectedRectPaintColor);
        }

        if (mTextEditPaint != null) {
            mTextEditPaint.setColor(mSelectedRectPaintColor);
        }
    }
}
