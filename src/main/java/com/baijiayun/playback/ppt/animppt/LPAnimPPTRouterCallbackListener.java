package com.baijiayun.playback.ppt.animppt;

import com.baijiayun.livebase.context.LPError;

/**
 * Receives load, size and page events of the animated PPT.
 */
public interface LPAnimPPTRouterCallbackListener {
    /**
     * 最大页码变化
     *
     * @param maxPage     页码最大值
     * @param hasPrevPage 是否有上一页
     * @param hasNextPage 是否有下一页
     */
    void onAnimMaxPageChanged(int maxPage, boolean hasPrevPage, boolean hasNextPage);

    void onAnimPageSize(int width, int height);

    void onLoadFinish();

    /**
     * 当前播放的ppt的页码（包含多step的页码）开始变化
     *
     * @param isStepChange 是否为step变化
     */
    void onAnimPageChangeStart(boolean isStepChange);

    /**
     * 当前播放的ppt的页码（包含多step的页码）发生变化了
     */
    void onAnimPageChangeFinish(LPAnimChangeModel changeModel);

    void onAnimPageLoadStart();

    /**
     * error describes why the page failed to load.
     */
    void onAnimPageLoadError(LPError error);
}
