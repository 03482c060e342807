/*
 * Each method body does nothing and returns. A subclass overrides only the callbacks it cares
 * about and leaves the rest as no-ops.
 */
package com.baijiayun.livecore.ppt.listener;

import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livecore.models.animppt.LPAnimPPTPageChangeEndModel;

/**
 * PPTStatusListener with empty bodies, for callers that want only some of the callbacks.
 */
public class SimplePPTStatusListener implements PPTStatusListener {
    /**
     * Errors are dropped unless a subclass overrides this.
     */
    @Override
    public void onPPTError(LPError error) {
    }

    @Override
    public void onPageChange(LPAnimPPTPageChangeEndModel model, String docId) {
    }

    @Override
    public void onAnimPPTLoadStart() {
    }

    @Override
    public void onAnimPPTLoadFinish() {
    }

    @Override
    public void onPPTViewAttached() {
    }

    @Override
    public void onH5PageCountChange(String docId, int pageCount) {
    }
}
