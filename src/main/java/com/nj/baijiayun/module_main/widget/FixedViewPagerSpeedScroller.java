/*
 * Scroller that drops any requested duration and always animates over scrollDuration milliseconds.
 */
package com.nj.baijiayun.module_main.widget;

import android.content.Context;
import android.widget.Scroller;

public class FixedViewPagerSpeedScroller extends Scroller {
        /**
         * Public and mutable; a new value applies to scrolls started afterwards.
         */
        public int scrollDuration = 1500;

        public FixedViewPagerSpeedScroller(Context context) {
            super(context);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            // 使用固定的滚动时长 scrollDuration, 可自定义
            this.startScroll(startX, startY, dx, dy, scrollDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The duration argument is ignored, so a caller cannot change the timing per call.
            super.startScroll(startX, startY, dx, dy, scrollDuration);
        }
    }
