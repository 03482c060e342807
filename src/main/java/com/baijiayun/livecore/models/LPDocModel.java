package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;

/**
 * One page of the flattened document list: its document, page index within that document, page id
 * (whiteboards), place in the list and the image to show.
 */
public class LPDocModel extends LPDataModel {
    public String docId;
    public int index;
    public int pageId;
    public int page;
    public int totalPage;
    public String url;
    public String pptUrl;
    public boolean isH5Doc;
    /** Size of the document's pages, from its page info (0 when it has none). */
    public float width;
    public float height;
    public LPDocExtraModel docExtraModel;
}
