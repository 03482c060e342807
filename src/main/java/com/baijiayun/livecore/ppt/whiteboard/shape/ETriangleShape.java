/*
 * Draws a triangle from a center, mSourcePoint, and one vertex, mPoint, by rotating that vertex
 * 120 degrees about the center twice to get the other two corners. Each onDraw rebuilds the vertex
 * queue and the sorted x and y lists. The boundary and hit tests read those lists, so they reflect
 * the last draw and see nothing before the first one. An optional fill paint is drawn over the
 * stroked outline.
 */
package com.baijiayun.livecore.ppt.whiteboard.shape;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.baijiayun.livecore.models.LPPointF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class ETriangleShape extends Shape {

    /**
     * Vertex coordinates from the last draw, sorted so the first entry is the minimum and the last
     * is the maximum.
     */
    private List<Float> pointX,pointY;
    private PointF mPoint;
    private Queue<LPPointF> mPoints;
    private Paint fillPaint;
    private PointF rotatePoint;
    /**
     * A step of 2π/3 radians, so three rotations bring a point back to its start.
     */
    private final double angle =2*Math.PI/3;
    private float fillPadding;



    /**
     * Applies the standard 2D rotation about mSourcePoint and truncates the result to whole units;
     * for example (10,0) about (0,0) lands near (-5, 8.66) before truncation toward zero.
     */
    private  PointF rotatePoint(PointF mPoint){
        double dx,dy,dx_new,dy_new;
        dx = mPoint.x - mSourcePoint.x;
        dy = mPoint.y - mSourcePoint.y;
        dx_new = dx*Math.cos(angle) - dy*Math.sin(angle);
        dy_new = dx*Math.sin(angle) + dy*Math.cos(angle);
        int x = (int) (dx_new+mSourcePoint.x);
        int y = (int) (dy_new+mSourcePoint.y);

        return new PointF(x,y);
    }



    public ETriangleShape(Paint paint) {
        super(paint);
        mPoints = new LinkedList<>();
        this.pointX = new ArrayList<>();
        this.pointY = new ArrayList<>();
        mPaint.setStyle(Paint.Style.STROKE);
    }

    public ETriangleShape(Paint paint,boolean isFill) {
        super(paint);
        mPoints = new LinkedList<>();
        this.pointX = new ArrayList<>();
        this.pointY = new ArrayList<>();
        // With isFill the fill paint is the same object as mPaint, so switching it to FILL in
        // onDraw also changes the stroke paint until the next draw resets it.
        if (isFill){
            fillPaint=mPaint;
        }
    }

    @Override
    public void scaleShapeBy(int dir, float dx, float dy, float initWidth, float initHeight, RectF boundary, boolean keepRatio) {

    }


    @Override
    public void moveShapeBy(float dx, float dy) {
        // Nothing has been drawn yet, so there are no vertices to move.
        if (mPoints.isEmpty()) {
            return;
        }
        mPoint.x += dx;
        mPoint.y += dy;
        mSourcePoint.x += dx;
        mSourcePoint.y += dy;

        rotatePoint.x+=dx;
        rotatePoint.y +=dy;
    }


    @Override
    public void appendPoint(LPPointF point) {
        mPoint = point;
        rotatePoint = point;
    }


    @Override
    public boolean isTouchShape(float x, float y) {
        return false;
    }

    @Override
    public RectF getBoundary() {
        // Starts inverted so any vertex tightens it; with no vertices the result stays inverted,
        // with left greater than right.
        float left = Integer.MAX_VALUE;
        float top = left;
        float right = -left;
        float bottom = -left;
        for (PointF point : mPoints) {
            if (left > point.x) {
                left = point.x;
            }
            if (top > point.y) {
                top = point.y;
            }
            if (right < point.x) {
                right = point.x;
            }
            if (bottom < point.y) {
                bottom = point.y;
            }
        }

        RectF boundary = new RectF();
        boundary.left = left;
        boundary.top = top;
        boundary.right = right;
        boundary.bottom = bottom;

        return boundary;
    }


    @Override
    public boolean isBoundaryOverlap(RectF dstBoundary) {

        if(!pointY.isEmpty() &&!pointX.isEmpty() && mSourcePoint!=null){
            // Axis-aligned box test that uses the ends of the sorted lists as the vertices' min
            // and max; there is no overlap when one box lies wholly beside the other.
            return !(dstBoundary.right < pointX.get(0)
                    || dstBoundary.bottom < pointY.get(0)
                    || pointX.get(pointX.size()-1) < dstBoundary.left
                    || pointY.get(pointY.size()-1) < dstBoundary.top);
        }else{
            return false;
        }

    }

    @Override
    public boolean isInBoundary(float left, float top) {
        if (!pointY.isEmpty()&&!pointX.isEmpty()) {
            return pointX.get(0) <= left
                    && pointY.get(0) <= top
                    && pointX.get(pointX.size()-1) >= left
                    && pointY.get(pointY.size()-1) >= top;
        }
        return false;
    }




    @Override
    public void copyShape(Shape shape) {
    }

    @Override
    public void setAngle(float dr) {

    }

    @Override
    public void onDraw(Canvas canvas, Matrix matrix) {
        onDraw(canvas, matrix, null);
    }


    @Override
    public void onDraw(Canvas canvas, Matrix preMatrix, ShapeRegionInfo sri) {
        if (mSourcePoint == null || mPoint == null) {
            return;
        }

        // Restarts the rotation chain from the current vertex, so each draw regenerates the same
        // three corners instead of continuing from the last rotated one.
        rotatePoint.x=mPoint.x;
        rotatePoint.y=mPoint.y;
        Path path = new Path();

        float[] mMatrixValues = new float[9];
        preMatrix.getValues(mMatrixValues);

        // Resets the style because a shared fill paint leaves mPaint in FILL after the previous
        // draw.
        mPaint.setStyle(Paint.Style.STROKE);
        // Only the scale and translation entries are applied, so any skew or rotation in preMatrix
        // is ignored; the stored vertices stay in unscaled shape coordinates.
        float scaleX = mMatrixValues[Matrix.MSCALE_X];
        float scaleY = mMatrixValues[Matrix.MSCALE_Y];
        float transX = mMatrixValues[Matrix.MTRANS_X];
        float transY = mMatrixValues[Matrix.MTRANS_Y];

        mPoints.clear();
        pointX.clear();
        pointY.clear();
        path.moveTo(mPoint.x * scaleX + transX, mPoint.y * scaleY + transY);
        mPoints.add(new LPPointF(mPoint.x,mPoint.y));
        pointX.add(mPoint.x);
        pointY.add(mPoint.y);
        //knowing that,the rotate Point must be done by twice

        for(int i=0;i<2;i++){
            PointF point = rotatePoint(rotatePoint);
            rotatePoint=point;
            path.lineTo(point.x * scaleX + transX, point.y * scaleY + transY);
            mPoints.add(new LPPointF(point.x,point.y));
            pointX.add(point.x);
            pointY.add(point.y);
        }

        Collections.sort(pointX);
        Collections.sort(pointY);

        path.close();
        canvas.drawPath(path, getPaint());
        if (fillPaint != null) {
            fillPaint.setStyle(Paint.Style.FILL);
            canvas.drawPath(path, fillPaint);

        }

    }



    @Override
    public boolean isValid() {
        return mSourcePoint != null && mPoint != null;
    }

    @Override
    public ArrayList<LPPointF> getPoints(){
        // A copy of the three vertices from the last draw, empty before any draw.
        return new ArrayList<>(mPoints);
    }

    public Paint getFillPaint() {
        return this.fillPaint;
    }

}
