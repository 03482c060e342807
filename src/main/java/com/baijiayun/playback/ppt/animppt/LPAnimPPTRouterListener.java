package com.baijiayun.playback.ppt.animppt;

/**
 * What the document router asks of the animated-PPT view: go to a page, follow a size change,
 * follow the teacher's zoom and scroll.
 */
public interface LPAnimPPTRouterListener {
    void gotoPage(LPAnimChangeModel model);

    void sizeChange();

    void syncZoomAndScroll(LPDocumentUpdateModel documentUpdateModel);
}
