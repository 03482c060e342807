/*
 * Draws a fixed background bitmap with a short title string centred on it, for use as a page
 * label. The bitmap and paint are prepared once when the view is built. Each draw then lays the
 * current text over the bitmap at the bitmap's own size, whatever the view's bounds are.
 */
package com.baijiayun.livecore;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.baijiayun.bjyutils.kt.UtilsKt;

public class PageTitleView extends AppCompatImageView {

    public Bitmap background;
    public Paint paint;
    public Rect textBounds;
    public String text;
    public int bitmapWidth, bitmapHeight;
    public int padding;

    public PageTitleView(Context context) {
        this(context, null);
    }

    public PageTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Decodes the background once and caches its pixel size, so the centring math in onDraw does
     * not query the bitmap on every frame. Text size and padding are converted from dp.
     */
    public final void init() {
        background = BitmapFactory.decodeResource(getResources(), R.drawable.live_bg_ppt_page_title);
        bitmapWidth = background.getWidth();
        bitmapHeight = background.getHeight();
        textBounds = new Rect();
        paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setAlpha(0xE1);
        paint.setColor(getResources().getColor(R.color.lp_ppt_white));
        paint.setTextSize(UtilsKt.getDp(12));
        padding = UtilsKt.getDp(1);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With null or empty text nothing is drawn beyond the parent image, not even the
        // background bitmap.
        if (TextUtils.isEmpty(text)) return;
        canvas.drawBitmap(background, 0, 0, null);
        paint.getTextBounds(text, 0, text.length(), textBounds);//获取文本边界，此时已经获得文本的宽、高等值
        if ("白板".equals(text)) {
            // Centres horizontally from the measured text width. For example, a 100 px bitmap and
            // 40 px text give x = 30 - padding. The y value is the baseline, placed so that the
            // text height sits centred in the bitmap height. For this exact string the baseline is
            // also raised by padding.
            canvas.drawText(text, (bitmapWidth - textBounds.width()) / 2f - padding, (bitmapHeight + textBounds.height()) / 2f - padding, paint);
        } else {
            canvas.drawText(text, (bitmapWidth - textBounds.width()) / 2f - padding, (bitmapHeight + textBounds.height()) / 2f, paint);
        }
    }

    /**
     * Stores the text and invalidates, so the new title appears on the next draw pass.
     */
    public void setPageText(String text) {
        this.text = text;
        invalidate();
    }
}
