/*
 * TextView that takes its size from the custom textSize attribute, 12dp by default, and pulls its
 * text up with negative padding worked out from the font metrics.
 */
package com.nj.baijiayun.module_main.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.nj.baijiayun.module_main.R;

public class NoPaddingTextView extends AppCompatTextView {

    public NoPaddingTextView(Context context) {
        this(context, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public NoPaddingTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoPaddingTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.NoPaddingTextView, 0, 0);
        // The 12dp default is converted to pixels for the current display density.
        int textSize = typedArray.getDimensionPixelSize(R.styleable.NoPaddingTextView_textSize, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics()));
        //模拟绘制
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // getDimension keeps any fractional pixel value for the real text size, while the
        // whole-pixel textSize drives the metrics.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimension(R.styleable.NoPaddingTextView_textSize, textSize));
        // top is at or above ascent, so this difference is zero or negative. Example: top -40 and
        // ascent -35 give -5, padding -2.5 and startPaddingNum 3. The top padding becomes -(3 + 5)
        // = -8 and the bottom padding -5.
        double padding = (fontMetricsInt.top - fontMetricsInt.ascent) / 2.0;
        int startPaddingNum = (int) Math.ceil(Math.abs(padding));
        setPadding(0, -(startPaddingNum + Math.abs(fontMetricsInt.top - fontMetricsInt.ascent)), 0, fontMetricsInt.top - fontMetricsInt.ascent);
        // Recycled only after both attribute reads, since reads after recycle are not allowed.
        typedArray.recycle();
        // Queues NoPaddingTextViewRunnable with this view, to run later on the UI thread.
        post(new NoPaddingTextViewRunnable(this));

    }
}
