/*
 * Callbacks from the animated deck to its host: load start, finish and failure, requests for a
 * page's shapes, setting the current whiteboard from a page change, the record list request, and a
 * check whether a document is H5.
 */
package com.baijiayun.livecore.ppt.whiteboard.animppt;

import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livecore.models.animppt.LPAnimPPTPageChangeEndModel;

public interface LPAnimPPTRequestListener {

    /**
     * 动态PPT加载完成
     */
    void animPPTFinishFeedBack();

    /**
     * 动态PPT加载失败
     */
    void animPPTErrorFeedBack(LPError error);


    void onAnimPPTLoadStart();

    void requestPageAllShapes(LPAnimPPTPageChangeEndModel messageModel);

    void setCurrentWhiteboard(LPAnimPPTPageChangeEndModel messageModel);

    void onRecordsAllReq(String data);

    boolean isH5PPT(String docId);
}
