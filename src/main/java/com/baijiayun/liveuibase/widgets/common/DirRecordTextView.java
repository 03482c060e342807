/*
 * Shows a path of items on one line as "a / b / c" and colors the last item in the product color.
 * It reports which item was tapped. updateItems shows every item and hides the view with scaleY 0.
 * onDraw then checks whether the text is clipped at the end. If it is, onDraw drops the oldest
 * visible item, puts "..." at the head and redraws. This repeats until the text fits or one item
 * is left, and then the scale is restored. onTouchEvent walks the visible items from the last one
 * backwards, using layout positions to map the tap's x to an item index.
 */
package com.baijiayun.liveuibase.widgets.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.baijiayun.liveuibase.R;

import java.util.ArrayList;
import java.util.List;

public class DirRecordTextView extends AppCompatTextView {
    /**
     * Longer items are cut to 8 characters plus "...", e.g. "Presentations" becomes "Presenta...".
     */
    private static final int  MAX_LENGTH_PER_ITEM = 8;

    private String dividerString = " / ";
    private List<String> mItems = new ArrayList<>();
    /**
     * Number of trailing items shown; updateItems sets it to the item count and onDraw lowers it
     * one at a time, never below 1.
     */
    private int showSize = 0;
    private IOnItemClickListener mOnItemClickListener;

    public DirRecordTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    private String getNeedShowItem(String item) {
        if (null != item && item.length() > MAX_LENGTH_PER_ITEM) {
            return item.substring(0, MAX_LENGTH_PER_ITEM) + "...";
        } else {
            return item == null ? "" : item;
        }
    }

    private SpannableString generateShowText() {
        if (showSize > mItems.size() || mItems.size() == 0) {
            return new SpannableString("");
        }
        StringBuilder sb = new StringBuilder();
        if (mItems.size() == showSize) {
            sb.append(getNeedShowItem(mItems.get(0)));
            for (int i = 1; i < mItems.size(); i++) {
                sb.append(dividerString).append(getNeedShowItem(mItems.get(i)));
            }
        } else {
            // With items [A, B, C, D] and showSize 2 this builds "... / C / D".
            sb.append("...");
            for (int i = mItems.size() - showSize; i < mItems.size(); i++) {
                sb.append(dividerString).append(getNeedShowItem(mItems.get(i)));
            }
        }
        SpannableString ss = new SpannableString(sb);
        ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.base_theme_live_product));
        // The last item's display text is always the tail of the built string, so the span colors
        // exactly that item.
        ss.setSpan(span, sb.length() - getNeedShowItem(mItems.get(mItems.size() - 1)).length(), sb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Layout layout = getLayout();
        if (null == layout) {
            return;
        }
        if (getText().length() < 2) {
            setScaleY(1);
            return;
        }
        // If the second-to-last character takes no width, as when the end ellipsis hides it, these
        // two positions are equal and the text is treated as clipped.
        double currentPos = layout.getSecondaryHorizontal(getText().length() - 1);
        double nextPos = layout.getPrimaryHorizontal(getText().length() - 2);
        // Stops at one item, even if that item is still clipped.
        if (currentPos == nextPos && showSize > 1) {
            --showSize;
            setText(generateShowText());
            invalidate();
        } else {
            setScaleY(1);
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Layout layout = getLayout();
            if (null == layout) {
                return false;
            }
            // Each item spans from lastPos minus its display length up to lastPos, starting at the
            // end of the text.
            int lastPos = getText().length();
            for (int i = mItems.size() - 1; i >= mItems.size() - showSize; --i) {
                double pos = layout.getSecondaryHorizontal(lastPos);
                int start = lastPos - getNeedShowItem(mItems.get(i)).length();
                double preChar = start < 0 ? 0 : layout.getPrimaryHorizontal(start);
                if (event.getX() < preChar || event.getX() > pos) {
                    // Moves back past the divider to the end of the previous item.
                    lastPos = start - dividerString.length();
                    if (lastPos < 0) {
                        break;
                    }
                    continue;
                }
                /*** 点击位置 */
                if (null != mOnItemClickListener) {
                    mOnItemClickListener.onItemClick(i);
                }
                break;
            }
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        // Always consumes the event; consuming ACTION_DOWN is what lets this view receive the
        // later ACTION_UP.
        return true;
    }

    public void updateItems(List<String> items) {
        // Hides the first, possibly clipped, render until onDraw has finished shrinking the text.
        setScaleY(0);
        // Copied, so later changes to the caller's list do not reach the view.
        mItems = new ArrayList<>(items);
        showSize = mItems.size();
        setText(generateShowText());
    }

    public void setOnItemClickListener(DirRecordTextView.IOnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface IOnItemClickListener {
        void onItemClick(int pos);
    }
}
