/* Stand-in for the zhpan indicator's IIndicator (com.zhpan.indicator, not served here). */
package com.zhpan.indicator.base;

public interface IIndicator {
    void setPageSize(int pageSize);

    void onPageSelected(int position);
}
