/*
 * Pull-to-refresh header built in code as a centered vertical column of two text views. The
 * refresh layout drives it through onStateChanged and onFinish. The title follows the refresh
 * state and the finish result. The time line shows the moment of the last successful refresh, and
 * before any refresh, the moment the header was built.
 */
package com.baijiayun.kqzj.refresh;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiayun.kqzj.R;
import com.nj.baijiayun.refresh.api.RefreshHeader;
import com.nj.baijiayun.refresh.api.RefreshLayout;
import com.nj.baijiayun.refresh.constant.RefreshState;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's pull-to-refresh header: the state line, and under it the time of the last refresh.
 */
public class NewClassicsHeader extends LinearLayout implements RefreshHeader {
    private final TextView title;
    private final TextView time;
    /**
     * Chinese-locale pattern with month and day without leading zeros and a 24-hour time. It is
     * used for both the first time text and each successful refresh.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("上次更新 M-d HH:mm", Locale.CHINA);

    public NewClassicsHeader(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        title.setTextColor(getResources().getColor(R.color.kqzj_text_primary));
        title.setText(R.string.kqzj_refresh_pulling);
        time = new TextView(context);
        time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        time.setTextColor(getResources().getColor(R.color.kqzj_text_secondary));
        time.setText(format.format(new Date()));
        addView(title);
        addView(time);
    }

    /** The gap above the time line, in dp. */
    public NewClassicsHeader setTextTimeMarginTop(float dp) {
        // New wrap-content params replace any the time view had before.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The dp value is scaled by the display density and truncated, e.g. 4 dp at density 2
        // gives 8 px.
        params.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
        time.setLayoutParams(params);
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Other states leave the title unchanged, so the finish text stays until the next pull.
        if (newState == RefreshState.PullDownToRefresh) {
            title.setText(R.string.kqzj_refresh_pulling);
        } else if (newState == RefreshState.ReleaseToRefresh) {
            title.setText(R.string.kqzj_refresh_release);
        } else if (newState == RefreshState.Refreshing) {
            title.setText(R.string.kqzj_refresh_refreshing);
        }
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        title.setText(success ? R.string.kqzj_refresh_finish : R.string.kqzj_refresh_failed);
        // A failed refresh keeps the old time, so the line keeps showing the last success.
        if (success) {
            time.setText(format.format(new Date()));
        }
        return 500;
    }
}
