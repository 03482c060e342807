/*
 * Draws an animated bar chart of percentage values with a labelled x axis and a caption at each
 * end of the axis. Callers set the labels, values, maximum and captions through the setters, and
 * then onLayout turns each value into an AnswererBarEntry holding pixel bounds. On each onDraw
 * call every bar's current top rises by a fixed step, and the view schedules another frame after
 * DELAY ms. Frames stop once the tallest bar reaches its target. The mBars list, mStep and mRadius
 * are written by onLayout and read by onDraw, so the data must be set before layout runs.
 */
package com.baijiayun.groupclassui.widget.barchart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.baijiayun.bjyutils.log.LPLogger;
import com.baijiayun.groupclassui.R;
import com.baijiayun.livebase.utils.ThemeDataUtil;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AnswererBarChart extends View {

    /**
     * Milliseconds between animation frames, passed to postInvalidateDelayed at the end of onDraw.
     */
    public static final int DELAY = 10;
    /**
     * Pixels a bar's top rises per frame; for example, a 150 px bar reaches full height after 10
     * frames.
     */
    public static final int BAR_GROWTH_STEP = 15;

    private Paint mBarPaint;
    private Paint mXAxisLabelPaint;
    private Paint mXAxisSelectedLabelPaint;
    private Paint mYAxisValuePaint;
    private Paint mXAxisPaint;
    private Rect mTextRect;
    private Rect mValueRect;
    private Rect mCountRect;
    private Rect mRateRect;
    /**
     * Horizontal distance in pixels between neighbouring bars, computed in onLayout as the usable
     * width divided by the number of values.
     */
    private int mStep;
    private int mGap;
    private int mRadius;
    private int mBarWidth;
    /**
     * Scales the half-step margin that the axis line extends beyond the first and last bar
     * centres.
     */
    private float mRatio;
    private String mCountString = "";
    private String mRateString = "";

    /**
     * The value that maps to the full plot height; a value equal to mMax fills availableHeight in
     * onLayout.
     */
    private float mMax = 100;
    private RectF mBarRectF;
    private RectF mClipRectF;

    private String[] mHorizontalAxis;
    private float[] mDataList;
    private List<AnswererBarEntry> mBars;
    private boolean canStop;
    private int[] mColors;
    private List<String> mSelectedAxis;

    public AnswererBarChart(Context context) {
        this(context, null);
    }

    public AnswererBarChart(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnswererBarChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRatio = 0.7f;
        mBars = new ArrayList<>();
        // LinearGradient spreads these six stops evenly because no positions are given; the four
        // equal first stops keep most of the bar solid before it fades toward the top end.
        mColors = new int[]{0xff1e5eff, 0xff1e5eff, 0xff1e5eff, 0xff1e5eff, 0xff63b8ff, 0xffffffff};
        initView(context);
    }

    private void initView(Context context) {
        mXAxisLabelPaint = new Paint();
        mXAxisLabelPaint.setColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_main_text_color));
        mXAxisLabelPaint.setAntiAlias(true);
        mXAxisLabelPaint.setTextSize(dip2px(context, 11));
        mXAxisLabelPaint.setTextAlign(Paint.Align.CENTER);

        mXAxisSelectedLabelPaint = new Paint();
        mXAxisSelectedLabelPaint.setAntiAlias(true);
        mXAxisSelectedLabelPaint.setTextSize(dip2px(context, 11));
        mXAxisSelectedLabelPaint.setColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color));
        mXAxisSelectedLabelPaint.setTextAlign(Paint.Align.CENTER);

        mYAxisValuePaint = new Paint();
        mYAxisValuePaint.setColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_main_text_color));
        mYAxisValuePaint.setAntiAlias(true);
        mYAxisValuePaint.setTextSize(dip2px(context, 9));
        mYAxisValuePaint.setTextAlign(Paint.Align.CENTER);

        mBarPaint = new Paint();
        mBarPaint.setColor(mColors[1]);
        mBarPaint.setAntiAlias(true);
        mBarWidth = dip2px(context, 10);

        mXAxisPaint = new Paint();
        mXAxisPaint.setColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_main_text_color));
        mXAxisPaint.setAntiAlias(true);
        mXAxisPaint.setStrokeWidth(2);

        mTextRect = new Rect();
        mValueRect = new Rect();
        mCountRect = new Rect();
        mRateRect = new Rect();
        mBarRectF = new RectF();
        mClipRectF = new RectF();

        mGap = dip2px(context, 4);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // With no entries nothing is drawn and no further frame is posted, so the animation stays
        // idle until a new layout.
        if (mBars == null || mBars.size() == 0)
            return;
        LPLogger.d("canStop:"+canStop);
        // Reset on every frame and set again only when the tallest bar is clamped, so a frame in
        // which any bar is still rising posts another frame.
        canStop = false;
        AnswererBarEntry leftEntry = mBars.get(0);
        int startX = leftEntry.getLeft() + mRadius;
        int startY = leftEntry.getBottom();
        AnswererBarEntry rightEntry = mBars.get(mBars.size() - 1);
        int endX = rightEntry.getRight() - mRadius;
        int endY = rightEntry.getBottom();
        // x轴是从第一个柱子的中心点开始绘制，两边在加半个间距
        canvas.drawLine(startX - mStep * 0.5f * mRatio, startY,
                endX + mStep * 0.5f * mRatio, endY, mXAxisPaint);
        Paint.FontMetrics fontMetrics = mXAxisLabelPaint.getFontMetrics();
        // Centres the caption text vertically on the axis line; for example, ascent -10 and
        // descent 3 put the baseline 13/2 - 3 = 3.5 px below the line.
        float textBaseLine = startY + Math.abs(fontMetrics.ascent - fontMetrics.descent) / 2
                - Math.abs(fontMetrics.descent);
        // Paint aligns text at its centre, so each caption's centre sits one gap plus half the
        // caption width outside the axis line's end.
        float leftTextAxis = startX - mGap - mCountRect.width() * 0.5f - mStep * 0.5f * mRatio;
        float rightTextAxis = endX + mGap + mRateRect.width() * 0.5f + mStep * 0.5f * mRatio;
        canvas.drawText(mCountString, leftTextAxis, textBaseLine, mXAxisLabelPaint);
        canvas.drawText(mRateString, rightTextAxis, textBaseLine, mXAxisLabelPaint);
        // The loop is bounded by mDataList and also indexes mBars and mHorizontalAxis, so both
        // need at least as many entries as there are values.
        for (int i = 0, length = mDataList.length; i < length; i++) {
            AnswererBarEntry entry = mBars.get(i);
            String horizontalLabel = mHorizontalAxis[i];
            float horizontalAxis = entry.getLeft() + mRadius;
            float verticalAxis = entry.getBottom() + mGap + mTextRect.height();
            // A label appears in the selected colour only when it matches an entry of the selected
            // list.
            if (!(mSelectedAxis == null || mSelectedAxis.size() == 0) && mSelectedAxis.contains(horizontalLabel))
                canvas.drawText(horizontalLabel, horizontalAxis, verticalAxis, mXAxisSelectedLabelPaint);
            else
                canvas.drawText(horizontalLabel, horizontalAxis, verticalAxis, mXAxisLabelPaint);
            // Screen y grows downward, so subtracting the step moves the bar's top up.
            entry.setCurrentTop(entry.getCurrentTop() - BAR_GROWTH_STEP);
            // Clamping at the target stops overshoot; because all bars share one bottom, the
            // tallest bar is the last to arrive.
            if (entry.getCurrentTop() <= entry.getTop()) {
                entry.setCurrentTop(entry.getTop());
                int curMaxTop = getMaxDataTop(mBars);
                if (entry.getCurrentTop() == curMaxTop) {
                    canStop = true;
                }
            }
            // The rectangle extends mRadius below the bottom and is clipped at the bottom, so only
            // the top corners appear rounded.
            mBarRectF.set(entry.getLeft(), entry.getCurrentTop(), entry.getRight(), entry.getBottom() + mRadius);
            mClipRectF.set(entry.getLeft(), entry.getCurrentTop(), entry.getRight(), entry.getBottom());
            // The value is truncated, not rounded, before the percent sign is added; for example,
            // 37.8 becomes "37%", drawn one gap above the rising top.
            canvas.drawText((int)entry.getValue() + "%", horizontalAxis, entry.getCurrentTop() - mGap, mYAxisValuePaint);
            // The gradient spans the bar's final extent instead of its current one, so the colours
            // stay fixed while the bar grows into them.
            LinearGradient linearGradient = new LinearGradient(entry.getLeft(), entry.getBottom(), entry.getRight(), entry.getTop(),
                    mColors, null, Shader.TileMode.CLAMP);
            mBarPaint.setShader(linearGradient);
            canvas.save();
            canvas.clipRect(mClipRectF);
            canvas.drawRoundRect(mBarRectF, mRadius, mRadius, mBarPaint);
            canvas.restore();
        }
        // A new frame is requested only while the tallest bar is still growing.
        if (!canStop)
            postInvalidateDelayed(DELAY);
    }

    /**
     * Rebuilds every bar entry from the current labels, values and view size, which restarts the
     * growth animation from the axis.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Cleared before the early return, so missing labels leave onDraw with nothing to draw.
        mBars.clear();
        if (mHorizontalAxis == null || mHorizontalAxis.length == 0)
            return;
        // Label and value heights come from the first label only and are applied to every bar.
        mXAxisLabelPaint.getTextBounds(mHorizontalAxis[0], 0, mHorizontalAxis[0].length(), mTextRect);
        mYAxisValuePaint.getTextBounds(mHorizontalAxis[0], 0, mHorizontalAxis[0].length(), mValueRect);
        mXAxisLabelPaint.getTextBounds(mCountString, 0, mCountString.length(), mCountRect);
        mXAxisLabelPaint.getTextBounds(mRateString, 0, mRateString.length(), mRateRect);
        // Example: with a 400 px width, no padding, 30 px captions on each side and an 8 px gap,
        // avaWidth is 324, so four values give an mStep of 81.
        int avaWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight()
                - (mCountRect.width() + mRateRect.width() + 2 * mGap);
        int avaHeight = getMeasuredHeight() - getPaddingBottom() - getPaddingTop();
        mStep = avaWidth / mDataList.length;
        mRadius = mBarWidth / 2;
        // Places the first bar's centre half a step after the left caption and its gap; with the
        // numbers above and a 20 px bar, barLeft = 40 - 10 + 30 + 8 = 68.
        int barLeft = getPaddingLeft() + mStep / 2 - mRadius + mCountRect.width() + mGap;
        int availableHeight = avaHeight - mTextRect.height() * 2 - 2 * mGap;
        // Pixels per unit of value; for example, an availableHeight of 200 and an mMax of 100 give
        // 2, so a value of 50 rises 100 px.
        float multiple = availableHeight / mMax;
        for (float v : mDataList) {
            AnswererBarEntry entry = new AnswererBarEntry();
            entry.setValue(v);
            entry.setTransformedValue(entry.getValue() * multiple);
            entry.setLeft(barLeft);
            entry.setTop((int) (getPaddingTop() + availableHeight - entry.getTransformedValue()
                    + mTextRect.height() + mGap));
            entry.setRight(entry.getLeft() + mBarWidth);
            // The bottom does not depend on the value, so every bar shares one baseline.
            entry.setBottom(getPaddingBottom() + availableHeight + mValueRect.height() + mGap);
            // Each bar starts with zero height, and onDraw raises it from there.
            entry.setCurrentTop(entry.getBottom());
            mBars.add(entry);
            barLeft += mStep;
        }
    }

    /**
     * Returns the smallest top coordinate, which belongs to the tallest bar because y grows
     * downward; expects a non-empty list.
     */
    private int getMaxDataTop(List<AnswererBarEntry> bars) {
        int maxTop = bars.get(0).getTop();
        for (AnswererBarEntry entry : bars) {
            if (maxTop > entry.getTop()) {
                maxTop = entry.getTop();
            }
        }
        return maxTop;
    }

    /**
     * Converts dp to pixels, rounding to the nearest pixel; for example, 10 dp at density 2.0
     * gives 20.5, truncated to 20.
     */
    private static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public void setHorizontalAxis(String[] horizontalAxis) {
        mHorizontalAxis = horizontalAxis;
    }

    public void setHorizontalAxis(List<String> axis) {
        mHorizontalAxis = axis.toArray(new String[0]);
    }

    public void setCountString(String countString) {
        mCountString = countString;
    }

    public void setRateString(String rateString) {
        mRateString = rateString;
    }

    public void setDataList(float[] dataList) {
        mDataList = dataList;
    }

    public void setMax(float max) {
        mMax = max;
    }

    /**
     * Values above 1 are capped at 1; lower values are stored unchanged.
     */
    public void setRatio(float ratio) {
        if (ratio > 1f) {
            ratio = 1f;
        }
        mRatio = ratio;
    }

    public void setSelectedAxis(String[] selectedAxis) {
        // Arrays.asList wraps the given array, so later writes to that array show up in the
        // selection.
        mSelectedAxis = Arrays.asList(selectedAxis);
    }

    public void setSelectedAxis(List<String> selectedAxis) {
        mSelectedAxis = selectedAxis;
    }
}
