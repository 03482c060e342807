/*
 * Draws the seek bar as usual, then writes the progress value in a 10sp paint centred on the
 * thumb, dark grey while enabled and lighter grey when disabled.
 */
package com.baijiayun.liveuibase.widgets.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * Seek bar that shows its current progress as a number centred on the thumb.
 */
public class IndicatorSeekBar extends AppCompatSeekBar {
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.seekBarStyle);
    }

    public IndicatorSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        indicatorPaint.setTextAlign(Paint.Align.CENTER);
        // Multiplying by scaledDensity makes this 10sp, so it follows the user's font scale.
        indicatorPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without a thumb there is no position to place the number.
        if (getThumb() == null) {
            return;
        }
        Rect thumb = getThumb().getBounds();
        indicatorPaint.setColor(getCurrentTextColor());
        // Thumb bounds are relative to the track, which the seek bar draws shifted by the left
        // padding minus the thumb offset and by the top padding, so those are added back.
        // Subtracting half of descent plus ascent puts the glyphs' middle on the thumb centre;
        // with ascent -10 and descent 3 the baseline moves 3.5 px down.
        float baseline = getPaddingTop() + thumb.exactCenterY() - (indicatorPaint.descent() + indicatorPaint.ascent()) / 2;
        canvas.drawText(String.valueOf(getProgress()), getPaddingLeft() - getThumbOffset() + thumb.exactCenterX(), baseline, indicatorPaint);
    }

    private int getCurrentTextColor() {
        return isEnabled() ? 0xFF333333 : 0xFF999999;
    }
}
