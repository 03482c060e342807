package com.baijiayun.livecore.ppt.whiteboard.shape;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;


import java.util.ArrayList;

/**
 * The frame around selected shapes: the rectangle, eight scale handles (0 top-left, 1 top,
 * 2 top-right, 3 right, 4 bottom-right, 5 bottom, 6 bottom-left, 7 left) while scaling is
 * enabled, and the names of the shapes' owners above it while that is enabled. The handle being
 * dragged is the scale operator direction, -1 for none.
 */
public class RectBoundaryShape extends RectShape {

    private final float handleRadius;
    private ArrayList<String> ownerList;
    private boolean showPaintOwnerEnable;
    private boolean scaleEnable = true;
    private boolean rotateEnable;
    private boolean ratioScaleEnable;
    private int scaleOperatorDir = -1;

    public RectBoundaryShape(Paint paint, Context context) {
        super(paint, 0f);
        handleRadius = 6 * context.getResources().getDisplayMetrics().density;
    }

    public void setOwnerList(ArrayList<String> ownerList) {
        this.ownerList = ownerList;
    }

    public void setShowPaintOwnerEnable(boolean enable) {
        this.showPaintOwnerEnable = enable;
    }

    public boolean isScaleEnable() {
        return scaleEnable;
    }

    public void setScaleEnable(boolean enable) {
        this.scaleEnable = enable;
    }

    public void setRotateEnable(boolean enable) {
        this.rotateEnable = enable;
    }

    /**
     * While set, corner handles keep the frame's width to height ratio.
     */
    public void setRatioScaleEnable(boolean enable) {
        this.ratioScaleEnable = enable;
    }

    public int getScaleOperatorDir() {
        return scaleOperatorDir;
    }

    public void setScaleOperatorDir(int dir) {
        this.scaleOperatorDir = dir;
    }

    /**
     * The handle at (x, y), or -1 when scaling is off or no handle is within twice its radius.
     */
    public int isInScaleRect(float x, float y) {
        if (!scaleEnable) {
            return -1;
        }
        float[] handles = getHandles(getBoundary());
        float reach = handleRadius * 2;
        for (int i = 0; i < 8; i++) {
            if (Math.abs(handles[i * 2] - x) <= reach && Math.abs(handles[i * 2 + 1] - y) <= reach) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The frame {left, top, right, bottom} after the current handle is dragged to (x, y); null
     * when no handle is dragged or the frame would turn inside out.
     */
    public float[] getScaleParams(float x, float y) {
        if (scaleOperatorDir < 0 || !scaleEnable) {
            return null;
        }
        RectF b = getBoundary();
        float left = b.left, top = b.top, right = b.right, bottom = b.bottom;
        int dir = scaleOperatorDir;
        if (dir == 0 || dir == 6 || dir == 7) {
            left = x;
        }
        if (dir == 2 || dir == 3 || dir == 4) {
            right = x;
        }
        if (dir == 0 || dir == 1 || dir == 2) {
            top = y;
        }
        if (dir == 4 || dir == 5 || dir == 6) {
            bottom = y;
        }
        if (right - left <= 0 || bottom - top <= 0) {
            return null;
        }
        if (ratioScaleEnable && dir % 2 == 0 && b.width() > 0) {
            // The height follows the new width; the corner opposite the handle stays put.
            float newHeight = (right - left) * b.height() / b.width();
            if (dir == 0 || dir == 2) {
                top = bottom - newHeight;
            } else {
                bottom = top + newHeight;
            }
        }
        return new float[]{left, top, right, bottom};
    }

    @Override
    public void onDraw(Canvas canvas, Matrix m, ShapeRegionInfo regionInfo) {
        super.onDraw(canvas, m, regionInfo);
        RectF rect = getBoundary();
        m.mapRect(rect);
        canvas.save();
        if (rotateAngle != 0) {
            canvas.rotate(rotateAngle, rect.centerX(), rect.centerY());
        }
        if (scaleEnable) {
            Paint handlePaint = new Paint(mPaint);
            handlePaint.setStyle(Paint.Style.FILL);
            float[] handles = getHandles(rect);
            for (int i = 0; i < 8; i++) {
                canvas.drawCircle(handles[i * 2], handles[i * 2 + 1], handleRadius, handlePaint);
            }
        }
        if (rotateEnable) {
            Paint handlePaint = new Paint(mPaint);
            handlePaint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(rect.centerX(), rect.top - handleRadius * 4, handleRadius, handlePaint);
        }
        if (showPaintOwnerEnable && ownerList != null && !ownerList.isEmpty()) {
            Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setColor(mPaint.getColor());
            textPaint.setTextSize(handleRadius * 2);
            canvas.drawText(TextUtils.join(", ", ownerList), rect.left, rect.bottom + handleRadius * 3, textPaint);
        }
        canvas.restore();
    }

    private float[] getHandles(RectF r) {
        float cx = r.centerX();
        float cy = r.centerY();
        return new float[]{r.left, r.top, cx, r.top, r.right, r.top, r.right, cy,
                r.right, r.bottom, cx, r.bottom, r.left, r.bottom, r.left, cy};
    }
}
