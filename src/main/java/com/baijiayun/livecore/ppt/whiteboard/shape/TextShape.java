/*
 * Lays out and draws a whiteboard text block anchored at its source point, using a private
 * TextPaint copied from the given paint. Setters store text, base size, bold, italic and wrap
 * width; onDraw then scales the font by the matrix's horizontal scale, builds a StaticLayout
 * wrapped at the scaled width, translates the canvas to the mapped anchor and draws it. Each draw
 * records the screen anchor and size used by isInBoundary and isBoundaryOverlap, and the size
 * divided by scale used by getBoundary, so these reflect the last onDraw. A listener set with
 * setOnShapeChangeListener receives the measured size once, after the next draw.
 */
package com.baijiayun.livecore.ppt.whiteboard.shape;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.baijiayun.livecore.models.LPPointF;

import java.util.ArrayList;

public class TextShape extends Shape {

    private String mText;
    /**
     * Base font size in source units; onDraw multiplies it by the horizontal scale instead of
     * changing it.
     */
    private float textSize;
    /**
     * Screen-space size of the text from the last draw, used for hit testing.
     */
    private float width, height;
    private boolean isFontWeight = false;
    private boolean isFontItalic = false;
    private final TextPaint textPaint;
    /**
     * Screen position of the anchor from the last draw; (0,0) until the first draw.
     */
    private final float[] mPoints = new float[2];
    /**
     * Layout built by the latest onDraw; null before it, which makes getTextWidth and
     * getTextHeight return 0.
     */
    public StaticLayout layout;
    /**
     * Size from the last draw divided by the scale, in the same units as the source point.
     */
    private float minWidth, minHeight;
    // 用于重新设置文字时应该的范围
    private float maxLineWidth;

    public TextShape(Paint paint) {
        super(paint);
        // A separate TextPaint, so the size, style and typeface changes made in onDraw stay off
        // the paint passed in.
        textPaint = new TextPaint(paint);
        textSize = textPaint.getTextSize();
    }

    @Override
    public void copyShape(Shape needCopyShape) {
        // Copies text, style and wrap width but not position or text size; the argument must be a
        // TextShape or the cast throws ClassCastException.
        TextShape shape = (TextShape) needCopyShape;
        mText = shape.getText();
        isFontItalic = shape.getFontItalic();
        isFontWeight = shape.getFontWeight();
        maxLineWidth = shape.getMaxLineWidth();
    }

    @Override
    public RectF getBoundary() {
        RectF returnRectF = new RectF();
        returnRectF.left = mSourcePoint.x;
        returnRectF.top = mSourcePoint.y;
        returnRectF.right = mSourcePoint.x + minWidth;
        returnRectF.bottom = mSourcePoint.y + minHeight;
        return returnRectF;
    }

    public float getTextHeight(float scaleFactor) {
        if (layout == null) {
            return 0;
        }
        return layout.getHeight() / scaleFactor;
    }

    public float getTextWidth(float scaleFactor) {
        if (layout == null) {
            return 0;
        }
        // Takes the smaller of the single-line width and the wrap width, so wrapped text reports
        // the box width; dividing by scaleFactor converts screen pixels back, e.g. 300 px at
        // factor 2 gives 150.
        return Math.min(textPaint.measureText(mText), layout.getWidth()) / scaleFactor;
    }

    @Override
    public void moveShapeBy(float dx, float dy) {
        mSourcePoint.x += dx;
        mSourcePoint.y += dy;
    }

    @Override
    public void onDraw(Canvas canvas, Matrix matrix) {
        onDraw(canvas, matrix, null);
    }

    /**
     * 设置默认文字大小
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        textPaint.setTextSize(this.textSize);
    }

    @Override
    public void onDraw(Canvas canvas, Matrix matrix, ShapeRegionInfo shapeRegionInfo) {
        if (mText == null) {
            return;
        }
        float[] matrixValue = new float[10];
        matrix.getValues(matrixValue);
        float scaleX = matrixValue[Matrix.MSCALE_X];
        float scaleY = matrixValue[Matrix.MSCALE_Y];
        float offsetX = matrixValue[Matrix.MTRANS_X];
        float offsetY = matrixValue[Matrix.MTRANS_Y];

        // Only the horizontal scale sizes the font, e.g. base size 20 at scaleX 1.5 draws at 30
        // px.
        textPaint.setTextSize(textSize * scaleX);
        textPaint.setFakeBoldText(isFontWeight);
        textPaint.setStyle(Paint.Style.FILL);
        if (isFontItalic) {
            textPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.ITALIC));
        } else {
            textPaint.setTypeface(Typeface.SANS_SERIF);
        }

        // A non-positive wrap width means no wrapping limit; abs keeps the layout width positive
        // when the horizontal scale is negative.
        float localMaxLineWidth = maxLineWidth <= 0 ? Integer.MAX_VALUE : maxLineWidth;
        int layoutWidth = Math.abs((int) (localMaxLineWidth * scaleX));
        // StaticLayout.Builder exists from API 23; older versions use the constructor with normal
        // alignment, spacing multiplier 1 and no extra spacing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            layout = StaticLayout.Builder.obtain(mText, 0, mText.length(), textPaint, layoutWidth).build();
        } else {
            layout = new StaticLayout(mText, textPaint, layoutWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        }
        canvas.save();
        float[] points = new float[2];
        points[0] = mSourcePoint.x;
        points[1] = mSourcePoint.y;
        matrix.mapPoints(points);
        mPoints[0] = points[0];
        mPoints[1] = points[1];
        if (shapeRegionInfo != null) {
            // Clip edges are shifted by the matrix translation only and are not multiplied by the
            // scale.
            canvas.clipRect(shapeRegionInfo.left + offsetX, shapeRegionInfo.top + offsetY, shapeRegionInfo.right + offsetX, shapeRegionInfo.bottom + offsetY);
        }
        // The layout draws from (0,0), so translating to the mapped anchor puts the text's
        // top-left corner there; save and restore undo this and the clip.
        canvas.translate(mPoints[0], mPoints[1]);

        layout.draw(canvas);
        canvas.restore();
        // The hit box is recomputed here, so changes to text or size reach hit tests only after
        // the next draw.
        width = Math.min(textPaint.measureText(mText), layout.getWidth());
        height = layout.getHeight();

        // Converts back to source units, e.g. 120 px wide at scaleX 2 gives minWidth 60 for
        // getBoundary.
        minWidth = width / scaleX;
        minHeight = layout.getHeight() / scaleY;
        if (mOnShapeChangeListener != null) {
            mOnShapeChangeListener.onTextShapeChange(canvas, minWidth, minHeight);
            // Cleared after one call, so the listener fires for a single draw and must be set
            // again to hear later ones.
            mOnShapeChangeListener = null;
        }
    }

    private IOnTextShapeChangeLister mOnShapeChangeListener;

    @Override
    public void appendPoint(LPPointF point) {

    }

    public boolean getFontItalic() {
        return isFontItalic;
    }

    public boolean getFontWeight() {
        return isFontWeight;
    }

    public float getMaxLineWidth() {
        return maxLineWidth;
    }

    @Override
    public ArrayList<LPPointF> getPoints() {
        return null;
    }

    public String getText() {
        return mText;
    }

    public float getTextSize() {
        return textSize;
    }

    /**
     * 是否在点中
     */
    @Override
    public boolean isInBoundary(float x, float y) {
        // Tests against the screen anchor and size from the last draw, so x and y must be in
        // screen coordinates.
        return mPoints[0] <= x && x <= mPoints[0] + width && y >= mPoints[1] && y <= mPoints[1] + height;
    }

    @Override
    public boolean isBoundaryOverlap(RectF region) {
        if (region.right < mPoints[0] || region.bottom < mPoints[1] || mPoints[0] + width < region.left || mPoints[1] + height < region.top) {
            return false;
        }
        return true;
    }

    @Override
    public boolean isTouchShape(float x, float y) {
        return true;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public void scaleShapeBy(int shapePosition, float centerX, float centerY, float scaleX, float scaleY, RectF bitmapBoundaryRatio, boolean keepRatio) {

    }

    @Override
    public void setAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
    }

    public void setMaxLineWidth(float inMaxLineWidth) {
        // The wrap width never drops below the current text size, e.g. 10 with size 24 becomes 24;
        // a later setTextSize does not re-clamp it.
        maxLineWidth = Math.max(inMaxLineWidth, textSize);
    }

    public void setOnShapeChangeListener(IOnTextShapeChangeLister onShapeChangeLister) {
        mOnShapeChangeListener = onShapeChangeLister;
    }

    public void setText(String text) {
        this.mText = text;
    }

    public void setTextBold(boolean fontWeight) {
        isFontWeight = fontWeight;
    }

    public void setTextItalic(boolean fontItalic) {
        isFontItalic = fontItalic;
    }

    public interface IOnTextShapeChangeLister {
        void onTextShapeChange(Canvas canvas, float minWidth, float minHeight);
    }
}
