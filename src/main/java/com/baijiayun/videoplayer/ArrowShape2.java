/*
 * Draws an arrow as a straight shaft plus a triangular head, with the tail at the inherited offset
 * point and the tip at startX/startY. The constructor derives the head's half-angle and side
 * length from the paint's stroke width. computeWings turns the shaft direction into the two wing
 * corners. draw maps every point through the given matrix before painting. computeWings must run
 * after the tip or offset changes, or draw uses stale wing coordinates, which are (0,0) on a fresh
 * shape.
 */
package com.baijiayun.videoplayer;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

/**
 * 箭头图形
 *
 */
public class ArrowShape2 extends BaseShape {
    public int startX;
    public int startY;
    public int wingX1;
    public int wingY1;
    public int wingX2;
    public int wingY2;
    public double angle;   //两翼相对箭杆的偏转弧度
    public double arrowLength; //箭头两翼的长度
    private static final double arrowLine = 20;//箭头前半部分长度
    private static final double arrowWing = 8;//箭头后半部分两翼的垂直偏移

    /**
     * 构造函数
     *
     * @param paint 画笔，线宽用于计算箭头尺寸
     */
    public ArrowShape2(Paint paint) {
        super(paint);
        // Both legs grow with the stroke width so a thicker line keeps a visible head. With width
        // 4, lineR is 24 and wingR is 12, which gives angle atan(0.5) ≈ 0.464 rad and arrowLength
        // sqrt(720) ≈ 26.8.
        double lineR = arrowLine + paint.getStrokeWidth();
        double wingR = arrowWing + paint.getStrokeWidth();
        angle = Math.atan(wingR / lineR);
        arrowLength = Math.sqrt(wingR * wingR + lineR * lineR);
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public void draw(Canvas canvas, Matrix m) {

        float[] pts1 = new float[10];
        PointF offset = this.offset;
        pts1[0] = offset.x;//箭尾
        pts1[1] = offset.y;//箭尾
        pts1[2] = startX;//箭头点
        pts1[3] = startY;//箭头点
        pts1[4] = wingX1;//箭头
        pts1[5] = wingY1;//箭头
        pts1[6] = wingX2;//箭头
        pts1[7] = wingY2;//箭头
        // The shaft ends at the midpoint of the two wings, the base of the head triangle, not at
        // the tip. Integer division rounds toward zero.
        pts1[8] = (wingX1 + wingX2) / 2;  //箭头
        pts1[9] = (wingY1 + wingY2) / 2;

        // Mapping happens after the point list is built, so shaft and head get the same transform.
        m.mapPoints(pts1);
        canvas.drawLine(pts1[0], pts1[1], pts1[8], pts1[9], paint);

        Path path = new Path();//根据path，三角形
        path.moveTo(pts1[2], pts1[3]);// 此点为多边形的起点,箭头点
        path.lineTo(pts1[4], pts1[5]);
        path.lineTo(pts1[6], pts1[7]);
        path.close(); // 使这些点构成封闭的多边形
        canvas.drawPath(path, paint);
    }

    @Override
    public void copyExtra(BaseShape b) {
    }

    // 计算箭头两翼坐标
    public void computeWings() {
        // The vector from tail to tip is rotated by plus and minus angle and scaled to
        // arrowLength. Subtracting it from the tip puts each wing behind the tip. If tip and tail
        // coincide, rotatePoint returns (0,0) and both wings land on the tip.
        double[] p1 = rotatePoint(startX - (int) offset.x, startY - (int) offset.y, angle, true, arrowLength);
        double[] p2 = rotatePoint(startX - (int) offset.x, startY - (int) offset.y, -angle, true, arrowLength);

        double x1 = startX - p1[0];
        double y1 = startY - p1[1];
        double x2 = startX - p2[0];
        double y2 = startY - p2[1];

        // intValue truncates toward zero, so wing corners can shift by up to one pixel.
        wingX1 = Double.valueOf(x1).intValue();
        wingY1 = Double.valueOf(y1).intValue();
        wingX2 = Double.valueOf(x2).intValue();
        wingY2 = Double.valueOf(y2).intValue();
    }

    /**
     * 坐标系旋转，原点不动
     *
     * @param ax     参照系中的x
     * @param ay     参照系中的y
     * @param rot    要转到的参照系的旋转弧度
     */
    public double[] rotatePoint(int ax, int ay, double rot, boolean normalize, double isize) {
        // Applies the standard 2D rotation to (ax, ay) and, with normalize set, rescales the
        // result to length isize. For example, (10,0) rotated by 0 with isize 5 gives (5,0). The
        // array starts as (0,0) and is returned unchanged for a zero-length vector, so nothing is
        // divided by zero.
        double[] bPoint = new double[2];

        double rx = Math.cos(rot) * ax - Math.sin(rot) * ay;
        double ry = Math.sin(rot) * ax + Math.cos(rot) * ay;

        if (normalize) {
            double h = Math.sqrt(rx * rx + ry * ry);
            if (h == 0) {
                return bPoint;
            }

            double nx = rx / h;
            double ny = ry / h;

            double nsx = nx * isize;
            double nsy = ny * isize;

            bPoint[0] = nsx;
            bPoint[1] = nsy;
        }

        return bPoint;
    }

    public void setStartX(int startX) {
        this.startX = startX;
    }

    public void setStartY(int startY) {
        this.startY = startY;
    }

}
