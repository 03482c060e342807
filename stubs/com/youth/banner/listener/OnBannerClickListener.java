package com.youth.banner.listener;

/**
 * Stand-in for Youth Banner 1.4's click listener (com.youth.banner:banner 1.4.x is not served):
 * the position is 1-based.
 */
public interface OnBannerClickListener {
    void OnBannerClick(int position);
}
