/*
 * Serves as the base type for whiteboard shapes. It holds the identity and sender fields, the
 * rotation angle, a Paint and the anchor point mSourcePoint. Subclasses supply building
 * (appendPoint), validity, hit testing, bounds, moving and drawing through a Canvas and Matrix.
 * The constructor gives every shape its own Paint and a fresh anchor point. copy shares another
 * shape's paint and anchor objects and then hands off to copyShape for subclass fields. Two
 * geometry helpers handle rotating a point about a centre and measuring a whole-degree angle at a
 * vertex.
 */
package com.baijiayun.livecore.ppt.whiteboard.shape;

import androidx.annotation.Nullable;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livecore.models.LPPointF;
import com.baijiayun.livecore.ppt.util.ShapeUtils;


import java.util.ArrayList;

public abstract class Shape {

    public LPConstants.LPUserType userRole;
    public String id;
    public String sendByUserName;
    public String sendByUserNumber;
    public boolean hasAddedToPaintList;
    public String number;//编号
    public int dashType = 0;
    public boolean isHoverTrace;
    /**
     * Rotation in degrees. RectShape passes it to Canvas.rotate, which takes degrees.
     */
    public float rotateAngle;
    public Paint mPaint;
    public LPPointF mSourcePoint;

    /**
     * Copies the given Paint, or creates a default one when paint is null, so later changes to
     * mPaint do not reach the caller's Paint. number gets a generated string from ShapeUtils.
     */
    public Shape(Paint paint) {
        if (paint == null) {
            this.mPaint = new Paint();
        } else {
            this.mPaint = new Paint(paint);
        }
        number = ShapeUtils.generateNonceStr();
        mSourcePoint = new LPPointF();
    }

    /**
     * mPaint and mSourcePoint end up as the very objects held by s, so moving or restyling one
     * shape afterwards affects the other. copyShape runs last so subclasses can rely on the base
     * fields already being set.
     */
    public void copy(Shape s) {
        this.id = s.id;
        this.number = s.number;
        this.mPaint = s.getPaint();
        this.mSourcePoint = s.getSourcePoint();
        this.rotateAngle = s.rotateAngle;
        this.sendByUserName = s.sendByUserName;
        this.sendByUserNumber = s.sendByUserNumber;
        copyShape(s);
    }

    public abstract void copyShape(Shape s);

    public abstract boolean isTouchShape(float x, float y);

    public abstract boolean isValid();

    public abstract void appendPoint(LPPointF p);

    public abstract void scaleShapeBy(int actionId, float x0, float y0, float x, float y, @Nullable RectF viewRectRegion, boolean ignoreAngle);

    public abstract void setAngle(float newAngle);

    /**
     * Rotates (x, y) about (cx, cy) by angle degrees using the standard rotation matrix. For
     * example, (1,0) about (0,0) by 90 gives about (0,1).
     */
    public PointF calcRotatePoint(float x, float y, float cx, float cy, float angle) {
        double PI = Math.PI;
        angle = (float) (angle * PI / 180);
        float cosv = (float) Math.cos(angle);
        float sinv = (float) Math.sin(angle);

        x -= cx;
        y -= cy;
        return new PointF(x * cosv - y * sinv + cx, x * sinv + y * cosv + cy);
    }

    public Paint getPaint() {
        return mPaint;
    }

    public void setPaint(Paint paint) {
        this.mPaint = paint;
    }

    public LPPointF getSourcePoint() {
        return mSourcePoint;
    }

    public void setSourcePoint(LPPointF sourcePoint) {
        this.mSourcePoint = sourcePoint;
    }

    public abstract void moveShapeBy(float shiftX, float shiftY);

    public abstract void onDraw(Canvas canvas, Matrix m);

    public abstract void onDraw(Canvas canvas, Matrix m, ShapeRegionInfo regionInfo);

    public abstract ArrayList<LPPointF> getPoints();

    public abstract boolean isBoundaryOverlap(RectF rect);

    public abstract boolean isInBoundary(float x, float y);

    public abstract RectF getBoundary();

    /**
     * Finds the angle between AB and AC with acos of their normalised dot product, truncated to
     * whole degrees. If either vector has zero length, the NaN result casts to 0.
     */
    public int getIn_angle(float Ax, float Ay, float Bx, float By, float Cx, float Cy) {
        //以A点为中心，计算AB和AC向量的夹角
        float ab_x = Bx - Ax;
        float bc_x = Cx - Ax;
        float ab_y = By - Ay;
        float bc_y = Cy - Ay;
        float aa = ab_x * bc_x + ab_y * bc_y;
        double ddd = Math.sqrt((Math.abs(ab_x * ab_x) + Math.abs(ab_y * ab_y)) * (Math.abs(bc_x * bc_x) + Math.abs(bc_y * bc_y)));
        int dd = (int) (Math.acos(aa / ddd) * 180 / Math.PI);

        // Turns the 0 to 180 acos result into 0 to 359 using the side of C. For A=(0,0) and
        // B=(0,-1), C=(1,0) gives 90 and C=(-1,0) gives 270. When C is straight below A the result
        // is 180, and straight above it is 0.
        if (Cx > Ax) {
            return dd % 360;
        } else if (Cx < Ax) {
            if (dd == 0 && Cy > Ay) {
                return 180;
            } else {
                return (360 - dd) % 360;
            }
        } else {
            if (Cy < Ay) {
                return 0;
            } else {
                return 180;
            }
        }
    }

    /**
     * Delegates to Object.equals, so equality stays reference identity.
     */
    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }
}
