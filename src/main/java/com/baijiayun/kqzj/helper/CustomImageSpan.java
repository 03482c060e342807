/*
 * An ImageSpan whose draw and getSize position the drawable against the surrounding text line,
 * adding an ALIGN_FONTCENTER mode that centres the image on the text's ascent-to-descent band.
 */
package com.baijiayun.kqzj.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CustomImageSpan extends ImageSpan {
    public CustomImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    public CustomImageSpan(Context context, int resourceId, int verticalAlignment) {
        super(context, resourceId, verticalAlignment);
    }

    public CustomImageSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }

    // FONT-CENTER 调整图片居于行的中间位置
    public static int ALIGN_FONTCENTER = 2;

    /**
     * @param canvas 绘制的画布，让这个图片画在这个画布上
     * @param text
     * @param start     span 在文本中的起始位置
     * @param end       span 在文本中的结束位置
     * @param x         图片画在画布上的左上角的x坐标，因为图片是一个矩形的，所以x坐标是左上角的x坐标
     * @param top       行的顶部
     * @param y         文字的 baseline
     * @param bottom    行的底部
     * @param paint     画笔
     */
    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        // image to draw
        Drawable b = getDrawable();
        // 这里构造的图片是一个矩形
        canvas.save();
        FontMetricsInt fm = paint.getFontMetricsInt();
        // 重新计算y的坐标
        int transY = bottom - b.getBounds().bottom;
        // mVerticalAlignment is the alignment passed to the constructor. With ALIGN_BOTTOM neither
        // branch runs, and the image bottom sits on the line bottom.
        if (mVerticalAlignment == ALIGN_BASELINE) {
            // 如果对其方式是BASELINE的话，就重新计算Y坐标
            transY -= fm.descent;
        } else if (mVerticalAlignment == ALIGN_FONTCENTER) {
            // This sets the midpoint of the text band minus half the image height. Example: y=40,
            // ascent=-30, descent=8 gives (48+10)/2=29; a drawable whose bounds bottom is 20 gives
            // 29-10=19.
            transY = (y + fm.descent + y + fm.ascent) / 2 - b.getBounds().bottom / 2;
        }
        // 最后如果对其方式是底部对其的话就采用父类的赋值，不用重新计算坐标
        // 绘制
        canvas.translate(x, transY);
        b.draw(canvas);
        // restore undoes the save, so the translate does not shift later drawing on the same
        // canvas.
        canvas.restore();
    }
    //返回字体占用的宽度和高度

    @Override
    public int getSize(Paint paint, CharSequence text,
                       int start, int end,
                       FontMetricsInt fontMetricsInt) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();

        // The metrics are only adjusted when the layout passes an object; the width is returned
        // either way.
        if (fontMetricsInt != null) {
            // 获取文字的高度
            FontMetricsInt fmPaint = paint.getFontMetricsInt();

            int fontHeight = fmPaint.bottom - fmPaint.top;
            // 获取图片的高度
            int drHeight = rect.bottom - rect.top;

            // 这里按图片1/2的位置对齐字体,这里相当于所占的高度是原来的一半。
            int top = drHeight / 2 - fontHeight / 4;
            int bottom = drHeight / 2 + fontHeight / 4;

            fontMetricsInt.ascent = -bottom;
            fontMetricsInt.top = -bottom;
            // 调整字体 Baseline 和图片底部的对齐程度。
            fontMetricsInt.bottom = top;
            fontMetricsInt.descent = top;
        }
        // The width is the bounds' right edge, which equals the image width only when the bounds
        // start at x=0.
        return rect.right;
    }
}
