/*
 * Swallows the release of a long hold when the text contains clickable spans, so a long press does
 * not also fire a span's click. A hold counts as long when it lasts past the system long-press
 * timeout. Plain text, and presses shorter than the timeout, go to the normal TextView handling.
 */
package com.baijiayun.liveuibase.widgets.chat;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ControlClickSpanTextView extends AppCompatTextView {
    public ControlClickSpanTextView(@NonNull Context context) {
        super(context);
    }

    public ControlClickSpanTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ControlClickSpanTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * Time of the latest ACTION_DOWN, compared on ACTION_UP.
     */
    private long mTime; //时间

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        CharSequence text = getText();
        if (null == text) {
            return super.onTouchEvent(event);
        }

        if (text instanceof Spannable) {

            int end = text.length();
            Spannable sp = (Spannable) text;

            ClickableSpan[] clickableSpans = sp.getSpans(0, end, ClickableSpan.class);
            if (null == clickableSpans || clickableSpans.length == 0) {
                return super.onTouchEvent(event);
            } else {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mTime = System.currentTimeMillis();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Returning true without super keeps the span from seeing the up event. With a
                    // 500ms timeout, a 700ms hold is swallowed, while a 300ms tap still clicks.
                    if (System.currentTimeMillis() - mTime > ViewConfiguration.getLongPressTimeout()) {
                        return true;
                    }
                }
            }
        }
        return super.onTouchEvent(event);
    }

}
