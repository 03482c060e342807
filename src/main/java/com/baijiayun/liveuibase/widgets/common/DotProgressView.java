/*
 * Draws an animated row of filled dots near the bottom edge. The number of dots grows from 1 to
 * maxCount, then shrinks back to 1, and repeats. Each onDraw draws the current count, advances
 * count and direction, and posts the next draw after 200ms, so the animation runs for as long as
 * the view keeps drawing. Radius, color and maximum count come from XML, with defaults of 4px, the
 * base icon color and 5.
 */
package com.baijiayun.liveuibase.widgets.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.baijiayun.liveuibase.R;

public class DotProgressView extends View {

    private int dotRadius = 4;
    private int dotColor = 0;
    private Paint paint;
    private int maxCount = 5;
    private int count = 1;
    private boolean isAdd = true;
    private RectF oval;


    public DotProgressView(Context context) {
        this(context, null);
    }

    public DotProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DotProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public DotProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        if (null != attrs) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BJYDotProgressView);
            dotRadius = typedArray.getDimensionPixelSize(R.styleable.BJYDotProgressView_bjlive_dot_radius, 4);
            dotColor = typedArray.getColor(R.styleable.BJYDotProgressView_bjlive_dot_color, ContextCompat.getColor(context, R.color.base_icon_color));
            maxCount = typedArray.getInt(R.styleable.BJYDotProgressView_bjlive_dot_count, 5);
            typedArray.recycle();
        }
        // A color of 0, whether absent or given as transparent in XML, falls back to the base icon
        // color.
        if (dotColor == 0) {
            dotColor = ContextCompat.getColor(context, R.color.base_icon_color);
        }
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(dotColor);
        oval = new RectF();
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        float contentWidth = width - getPaddingStart() - getPaddingEnd();
        // Distance between the first and last dot centers; dots are spaced at outerWidth /
        // (maxCount - 1).
        float outerWidth = contentWidth - 2f * dotRadius;
        // With width 100, no padding, radius 4 and maxCount 5: spacing is 92/4 = 23 and x = 50 -
        // 2*23 = 4, so centers land at 4, 27, 50, 73 and 96.
        float x = getPaddingLeft() + contentWidth / 2f - (maxCount - 1) / 2f * (outerWidth / (maxCount - 1));
        // Dot centers sit one radius plus 2px above the bottom edge.
        float y = height - dotRadius - 2;

        for (int i = 0; i < count; i++) {
            oval.left = x - dotRadius;
            oval.top = y - dotRadius;
            oval.right = x + dotRadius;
            oval.bottom = y + dotRadius;
            canvas.drawOval(oval, paint);

            x += outerWidth / (maxCount - 1);
        }
        // With maxCount 5, successive frames draw 1, 2, 3, 4, 5, 4, 3, 2, 1, 2… dots; the clamps
        // below flip the direction at both ends.
        if (isAdd) {
            count++;
        } else {
            count--;
        }
        if (count >= maxCount) {
            isAdd = false;
            count = maxCount;
        }
        if (count <= 1) {
            isAdd = true;
            count = 1;
        }

        // Reschedules itself, which keeps the animation running.
        postInvalidateDelayed(200);

    }
}
