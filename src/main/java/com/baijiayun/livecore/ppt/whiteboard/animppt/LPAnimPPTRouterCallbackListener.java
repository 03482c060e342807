/*
 * Reports deck events to a router: load start and error, the start and end of page changes, the
 * furthest page reached, page size, page count per document, and a request for all records.
 */
package com.baijiayun.livecore.ppt.whiteboard.animppt;

import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livecore.models.animppt.LPAnimPPTPageChangeEndModel;

public interface LPAnimPPTRouterCallbackListener {

    void onAnimPPTLoadStart();

    void onAnimPPPTLoadError(LPError error);

    void onAnimPageChangeStart(boolean isStepChange);

    void onAnimPageChangeFinish(LPAnimPPTPageChangeEndModel messageModel);

    void onAnimMaxPageChanged(int maxPage, boolean isLast, boolean isStep);

    void onAnimPageSize(int width, int height, boolean isAlphaPPT);

    void onPageCountChange(String docId, int pageCount);

    void onRecordsAllReq();
}
