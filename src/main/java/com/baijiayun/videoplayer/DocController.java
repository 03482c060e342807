/*
 * Flattens replayed document-list events into one list with an item per page, and publishes it to
 * the doc-list subject. onPageChange looks the changed page up in that published list and
 * publishes its index to the page-change subject. Both handlers do nothing once dispose has been
 * called.
 */
package com.baijiayun.videoplayer;

import com.baijiayun.livebase.utils.LPKVOSubject;
import com.baijiayun.playback.bean.models.LPDocumentModel;
import com.baijiayun.playback.bean.models.roomresponse.LPResRoomDocListModel;
import com.baijiayun.playback.ppt.animppt.LPAnimChangeModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the page list of the replayed documents (one DocItem per page, documents in the order they
 * came) and turns a page change into the page's absolute index, publishing both into the subjects
 * DocListViewModel holds.
 */
public class DocController {
    private final LPKVOSubject<List<DocListViewModel.DocItem>> docListSubject;
    private final LPKVOSubject<LPAnimChangeModel> pageChangeSubject;
    /**
     * Once set by dispose, both handlers return at once and nothing more is published.
     */
    private boolean disposed;

    public DocController(LPKVOSubject<List<DocListViewModel.DocItem>> docListSubject,
                         LPKVOSubject<LPAnimChangeModel> pageChangeSubject) {
        this.docListSubject = docListSubject;
        this.pageChangeSubject = pageChangeSubject;
    }

    /**
     * A "doc_all_res" replaces the documents gathered so far; "doc_add" and "page_add" add or
     * replace one document.
     */
    public void onDocListChanged(List<LPResRoomDocListModel> events) {
        if (disposed) return;
        // Rebuilt only from this call's events; nothing from earlier calls is carried over.
        List<LPDocumentModel> docs = new ArrayList<>();
        for (LPResRoomDocListModel event : events) {
            if ("doc_all_res".equals(event.messageType)) {
                docs.clear();
                if (event.docList != null) docs.addAll(event.docList);
            } else if (event.doc != null) {
                // Dropping any entry with the same id first keeps one entry per id, and the
                // updated document moves to the end.
                docs.removeIf(d -> d.id != null && d.id.equals(event.doc.id));
                docs.add(event.doc);
            }
        }
        List<DocListViewModel.DocItem> items = new ArrayList<>();
        for (LPDocumentModel doc : docs) {
            // Uses the pageList length when it is non-empty, else totalPages with a minimum of 1,
            // else 1. E.g. no pageList and totalPages 0 gives one page.
            int pages = doc.pageList != null && doc.pageList.length > 0 ? doc.pageList.length
                    : doc.pageInfoModel != null ? Math.max(1, doc.pageInfoModel.totalPages) : 1;
            for (int i = 0; i < pages; i++) {
                DocListViewModel.DocItem item = new DocListViewModel.DocItem();
                item.docId = doc.id;
                item.docName = doc.name;
                item.pageCount = pages;
                item.currentPage = i;
                item.animPptUrl = doc.pptUrl;
                // Without a pageList entry for this index, every page shares the pageInfoModel's
                // url and size.
                if (doc.pageList != null && i < doc.pageList.length) {
                    item.url = doc.pageList[i].url;
                    item.width = doc.pageList[i].width;
                    item.height = doc.pageList[i].height;
                } else if (doc.pageInfoModel != null) {
                    item.url = doc.pageInfoModel.url;
                    item.width = doc.pageInfoModel.width;
                    item.height = doc.pageInfoModel.height;
                }
                if (doc.pageInfoModel != null) {
                    item.isH5Ppt = doc.pageInfoModel.isH5Doc;
                    int[] ids = doc.pageInfoModel.pageIds;
                    // The pageId is set only when the id array covers this index; otherwise the
                    // item keeps its default.
                    if (ids != null && i < ids.length) item.pageId = String.valueOf(ids[i]);
                }
                items.add(item);
            }
        }
        // The list's indexes are the absolute page positions that onPageChange reports.
        docListSubject.setParameter(items);
    }

    /**
     * The whiteboard (doc "0") is matched by page id, other documents by page number. A page not
     * in the list is published with absolute index -1.
     */
    public void onPageChange(LPResRoomDocListModel event) {
        if (disposed) return;
        // Reads the last list published by onDocListChanged; with no list yet, absolute stays -1.
        List<DocListViewModel.DocItem> items = docListSubject.getParameter();
        int absolute = -1;
        for (int i = 0; items != null && i < items.size(); i++) {
            DocListViewModel.DocItem item = items.get(i);
            // event.docId must not be null here, or equals throws.
            if (!event.docId.equals(item.docId)) continue;
            // A whiteboard page without a pageId falls back to matching by page number.
            boolean match = "0".equals(event.docId) && item.pageId != null
                    ? item.pageId.equals(String.valueOf(event.pageId)) : item.currentPage == event.page;
            if (match) {
                absolute = i;
                break;
            }
        }
        // Published even when nothing matched, with absolute -1, passing step and timestamp
        // through.
        pageChangeSubject.setParameter(new LPAnimChangeModel(event.docId, event.page, event.pageId,
                event.step, absolute, event.offsetTimeStampMs));
    }

    public void dispose() {
        disposed = true;
    }
}
