/*
 * A single-line text view. When the text is wider than its content area and saveLength is
 * positive, it draws the text itself: a leading prefix, "...", then the last saveLength
 * characters. Otherwise it falls back to the default drawing with an end ellipsis.
 */
package com.baijiayun.liveuibase.widgets.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.baijiayun.liveuibase.R;

public class EllipsizeTextView extends AppCompatTextView {

    /**
     * The field starts at 1, but inflation from XML reads 0 when the attribute is missing, which
     * turns off the custom drawing until setSaveLength is called.
     */
    private int saveLength = 1;

    private Paint mPaint;

    public EllipsizeTextView(@NonNull Context context) {
        this(context, null);
    }

    public EllipsizeTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EllipsizeTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (null != attrs) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BJYEllipsizeTextView);
            saveLength = typedArray.getInteger(R.styleable.BJYEllipsizeTextView_saveWordLength, 0);
            typedArray.recycle();
        }
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
        mPaint = getPaint();
        mPaint.setAntiAlias(true);
    }


    /**
     * 文本超出宽度时保留末尾 saveLength 个字符，中间用省略号截断后自行绘制
     *
     * @return 是否已自行绘制
     */
    private boolean drawText(Canvas canvas) {
        String text = EllipsizeTextView.this.getText().toString();
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        float length = mPaint.measureText(text);
        if (length > width && saveLength > 0) {
            String endText = "...";
            endText = endText
                    + text
                    .substring(Math.max(0, text.length() - saveLength), text.length());
            float endTextWidth = mPaint.measureText(endText);
            float maxWidth = width - endTextWidth;
            // Keeps the longest prefix that fits in maxWidth. With text "abcdefghij" and
            // saveLength 3, endText is "...hij"; if a 5-character prefix is too wide, the result
            // is "abcd...hij".
            for (int i = 0; i < text.length() - saveLength; i++) {
                if (mPaint.measureText(text.substring(0, i + 1)) > maxWidth) {
                    text = text.substring(0, i) + endText;
                    break;
                }
            }
            // The baseline is a fixed 13px above the bottom padding, not taken from font metrics.
            float textY = getMeasuredHeight() - getPaddingBottom() - 13;
            canvas.drawText(text, getPaddingLeft(), textY, mPaint);
            return true;
        }
        return false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (!drawText(canvas)) {
            super.onDraw(canvas);
        }

    }

    /**
     * Does not invalidate; the new length applies on the next draw.
     */
    public void setSaveLength(int saveLength) {
        this.saveLength = saveLength;
    }
}
