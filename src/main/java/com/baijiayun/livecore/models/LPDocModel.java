package com.baijiayun.livecore.models;

import com.baijiayun.livecore.models.courseware.LPCoursewareModel;

/**
 * One page of the flattened document list: its document, page index within that document, page id
 * (whiteboards), place in the list and the image to show. As a courseware entry it carries its
 * document's name, number, type and upload info, so the pages of one document are equal entries.
 */
public class LPDocModel extends LPCoursewareModel {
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
    /** The document may be recorded (its enable_record flag). */
    public boolean isEnableRecord;
}
