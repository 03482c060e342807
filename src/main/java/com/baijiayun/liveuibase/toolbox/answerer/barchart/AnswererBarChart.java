package com.baijiayun.liveuibase.toolbox.answerer.barchart;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * The answer-result bar chart under the name the shared answerer layout gives it; the chart
 * itself is the small-class one.
 */
public class AnswererBarChart extends com.baijiayun.groupclassui.widget.barchart.AnswererBarChart {

    public AnswererBarChart(Context context) {
        super(context);
    }

    public AnswererBarChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AnswererBarChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
