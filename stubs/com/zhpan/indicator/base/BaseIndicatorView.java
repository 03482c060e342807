/* Stand-in for the zhpan indicator's BaseIndicatorView (com.zhpan.indicator, not served here): keeps
 * the page count and the selected page and redraws when either changes. */
package com.zhpan.indicator.base;

import android.content.Context;
import android.view.View;

public class BaseIndicatorView extends View implements IIndicator {
    private int pageSize;
    private int currentPosition;

    public BaseIndicatorView(Context context) {
        super(context);
    }

    @Override
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
        requestLayout();
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        invalidate();
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }
}
