/*
 * A caller implements all six methods, or extends SimplePPTStatusListener and overrides only the
 * callbacks it needs.
 */
package com.baijiayun.livecore.ppt.listener;

import com.baijiayun.livecore.models.animppt.LPAnimPPTPageChangeEndModel;
import com.baijiayun.livebase.context.LPError;

/**
 * What PPTView reports about its documents and pages.
 */
public interface PPTStatusListener {
    void onPPTError(LPError error);

    /**
     * Hands over the page-change model together with the id of the document it belongs to.
     */
    void onPageChange(LPAnimPPTPageChangeEndModel model, String docId);

    void onAnimPPTLoadStart();

    void onAnimPPTLoadFinish();

    void onPPTViewAttached();

    void onH5PageCountChange(String docId, int pageCount);
}
