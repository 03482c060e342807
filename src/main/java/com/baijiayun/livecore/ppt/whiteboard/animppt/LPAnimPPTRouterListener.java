/*
 * Commands that drive the deck: stepping and paging, jumping to a document's page, resizing, a
 * page-change permission check, and H5 data updates.
 */
package com.baijiayun.livecore.ppt.whiteboard.animppt;

import com.baijiayun.livebase.models.LPJsonModel;

public interface LPAnimPPTRouterListener {

    void nextStep();

    void prevStep();

    void prevPage();

    void nextPage();

    void gotoPage(String docId, int page);

    void sizeChange();

    boolean getCanChangePage();

    void onH5DataChange(LPJsonModel jsonModel);
}
