/*
 * Holds the room's documents in arrival order and, after every change, rebuilds the whole flat
 * page list and publishes it through the doc list subject. The current page is found by searching
 * that published list for a document id and page number. The full-list reply replaces the
 * documents and must come before additions are accepted. Deletions and page additions or removals
 * edit the held models in place, and an H5 page count republishes only when it changes. Homework
 * events work on copies of the homework subjects' values and publish the copy.
 */
package com.baijiayun.livecore.viewmodels.impl;

import android.text.TextUtils;

import com.baijiayun.livebase.utils.LPKVOSubject;
import com.baijiayun.livecore.models.LPDocModel;
import com.baijiayun.livecore.models.LPDocumentModel;
import com.baijiayun.livecore.models.courseware.LPCoursewareModel;
import com.baijiayun.livecore.models.file.homework.LPHomeworkModel;
import com.baijiayun.livecore.models.file.homework.LPResHomeworkAllModel;
import com.baijiayun.livecore.models.file.homework.LPResHomeworkDelModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomDocAddModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomDocAllModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomDocDelModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomPageChangeModel;
import com.baijiayun.livecore.models.roomresponse.LPRoomDocPageModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the room's documents and turns them into the flat page list of the doc list view model:
 * one LPDocModel per page, documents in room order, index = page within its document. Page
 * changes move the page index; homework events update the homework lists.
 */
class LPDocHandler {

    /**
     * The subjects are handed in by the owner; this class only reads their current values and
     * replaces them.
     */
    private final LPKVOSubject<List<LPDocModel>> docListSubject;
    private final LPKVOSubject<LPResHomeworkAllModel> homeworkListSubject;
    private final LPKVOSubject<LPResHomeworkAllModel> homeworkSearchSubject;
    private final LPKVOSubject<Integer> docPageIndexSubject;
    /**
     * Guarded by the synchronized document methods.
     */
    private final List<LPDocumentModel> documents = new ArrayList<>();
    // the room's list has come: a document added before it is in that list too (the room answers in order),
    // and published alone it would be taken for the whole list
    private boolean listed;

    LPDocHandler(LPKVOSubject<List<LPDocModel>> docListSubject,
                 LPKVOSubject<LPResHomeworkAllModel> homeworkListSubject,
                 LPKVOSubject<LPResHomeworkAllModel> homeworkSearchSubject,
                 LPKVOSubject<Integer> docPageIndexSubject,
                 boolean isNewSmallGroup) {
        this.docListSubject = docListSubject;
        this.homeworkListSubject = homeworkListSubject;
        this.homeworkSearchSubject = homeworkSearchSubject;
        this.docPageIndexSubject = docPageIndexSubject;
    }

    public synchronized void handleDocAll(LPResRoomDocAllModel model) {
        listed = true;
        // A reply with a null list publishes an empty page list.
        documents.clear();
        if (model.docList != null) {
            documents.addAll(model.docList);
        }
        publishPages();
        // Must follow publishPages, because movePageIndex searches the list just published; in the
        // other order it would search the old pages.
        movePageIndex(model.docId, model.page);
    }

    public synchronized void handleDocAdd(LPResRoomDocAddModel model) {
        if (model.doc == null || !listed) {
            return;
        }
        documents.add(model.doc);
        publishPages();
    }

    public synchronized void handleDocDel(LPResRoomDocDelModel model) {
        Iterator<LPDocumentModel> iterator = documents.iterator();
        while (iterator.hasNext()) {
            // Every document with the id is removed, duplicates included. The pages are
            // republished even when nothing matched.
            if (TextUtils.equals(iterator.next().id, model.docId)) {
                iterator.remove();
            }
        }
        publishPages();
    }

    public synchronized void handlePageChange(LPResRoomPageChangeModel model) {
        // When no published page matches, the page index keeps its value.
        movePageIndex(model.docId, model.page);
    }

    /**
     * A page added to a document (the whiteboard): its page id goes to the end of the document.
     */
    public synchronized void handlePageAdd(LPRoomDocPageModel model) {
        LPDocumentModel doc = findDocument(model.docId);
        if (doc == null || doc.pageInfoModel == null) {
            return;
        }
        // A missing id array counts as empty. With ids {3, 7} and new page 9 the array becomes {3,
        // 7, 9}.
        int[] old = doc.pageInfoModel.pageIds == null ? new int[0] : doc.pageInfoModel.pageIds;
        int[] ids = new int[old.length + 1];
        System.arraycopy(old, 0, ids, 0, old.length);
        ids[old.length] = model.pageId;
        doc.pageInfoModel.pageIds = ids;
        // Keeps totalPages at least the id count, so every id gets a page in publishPages.
        doc.pageInfoModel.totalPages = Math.max(doc.pageInfoModel.totalPages + 1, ids.length);
        publishPages();
    }

    public synchronized void handlePageDel(LPRoomDocPageModel model) {
        LPDocumentModel doc = findDocument(model.docId);
        if (doc == null || doc.pageInfoModel == null || doc.pageInfoModel.pageIds == null) {
            return;
        }
        int[] old = doc.pageInfoModel.pageIds;
        int at = -1;
        // Only the first matching id is removed.
        for (int i = 0; i < old.length; i++) {
            if (old[i] == model.pageId) {
                at = i;
                break;
            }
        }
        if (at < 0) {
            return;
        }
        int[] ids = new int[old.length - 1];
        System.arraycopy(old, 0, ids, 0, at);
        // Closes the gap. Removing 7 from {3, 7, 9} (at = 1) copies {3}, then 9 into index 1,
        // giving {3, 9}.
        System.arraycopy(old, at + 1, ids, at, old.length - at - 1);
        doc.pageInfoModel.pageIds = ids;
        // Never below 0; publishPages still lists one page for a document with no pages left.
        doc.pageInfoModel.totalPages = Math.max(doc.pageInfoModel.totalPages - 1, 0);
        publishPages();
    }

    public synchronized void updateH5DocPageCount(String docId, int pageCount) {
        LPDocumentModel doc = findDocument(docId);
        // An unchanged count returns without republishing, so observers see no new list.
        if (doc == null || doc.pageInfoModel == null || doc.pageInfoModel.totalPages == pageCount) {
            return;
        }
        doc.pageInfoModel.totalPages = pageCount;
        publishPages();
    }

    public void handleHomeworkAdd(LPHomeworkModel model) {
        // The change is made on what copy() returns and that object is published, so the subject
        // gets a new value. New homework goes to the front.
        LPResHomeworkAllModel list = homeworkListSubject.getParameter().copy();
        list.homeworkModelList.add(0, model);
        list.totalCount++;
        homeworkListSubject.setParameter(list);
    }

    /**
     * A page of homework: appended to the plain list, or to the search list when the reply names a
     * search keyword.
     */
    public void handleHomeworkAll(LPResHomeworkAllModel model) {
        // A null or empty keyword selects the plain list.
        LPKVOSubject<LPResHomeworkAllModel> target = TextUtils.isEmpty(model.getSearchKeyword())
                ? homeworkListSubject : homeworkSearchSubject;
        LPResHomeworkAllModel list = target.getParameter().copy();
        if (model.getHomeworkModelList() != null) {
            // Appended after the entries already held, so each reply adds the next page of
            // results.
            list.homeworkModelList.addAll(model.getHomeworkModelList());
        }
        list.hasMore = model.isHasMore();
        list.totalCount = model.getTotalCount();
        list.searchKeyword = model.getSearchKeyword();
        target.setParameter(list);
    }

    public void handleHomeworkDel(LPResHomeworkDelModel model) {
        removeHomework(homeworkListSubject, model.getHomeworkId());
        removeHomework(homeworkSearchSubject, model.getHomeworkId());
    }

    public synchronized void destroy() {
        documents.clear();
    }

    /**
     * Applied to both lists by handleHomeworkDel, since the homework may appear in either.
     */
    private void removeHomework(LPKVOSubject<LPResHomeworkAllModel> subject, String homeworkId) {
        LPResHomeworkAllModel list = subject.getParameter().copy();
        Iterator<LPHomeworkModel> iterator = list.homeworkModelList.iterator();
        boolean removed = false;
        while (iterator.hasNext()) {
            if (TextUtils.equals(iterator.next().getHomeworkId(), homeworkId)) {
                iterator.remove();
                removed = true;
            }
        }
        if (removed) {
            // Publishes only when something was removed. The count drops by one even if several
            // entries matched, with 0 as the floor.
            list.totalCount = Math.max(list.totalCount - 1, 0);
            subject.setParameter(list);
        }
    }

    private LPDocumentModel findDocument(String docId) {
        for (LPDocumentModel doc : documents) {
            if (TextUtils.equals(doc.id, docId)) {
                return doc;
            }
        }
        return null;
    }

    private void movePageIndex(String docId, int page) {
        List<LPDocModel> pages = docListSubject.getParameter();
        // Matches index, the page number within its document, not the position in the flat list.
        for (int i = 0; i < pages.size(); i++) {
            if (TextUtils.equals(pages.get(i).docId, docId) && pages.get(i).index == page) {
                docPageIndexSubject.setParameter(i);
                return;
            }
        }
    }

    private void publishPages() {
        List<LPDocModel> pages = new ArrayList<>();
        for (LPDocumentModel doc : documents) {
            LPDocumentModel.LPDocPageInfoModel info = doc.pageInfoModel;
            // A document without page info, or with a count of 0 or less, still gets one page.
            int total = info == null ? 1 : Math.max(info.totalPages, 1);
            for (int p = 0; p < total; p++) {
                LPDocModel page = new LPDocModel();
                page.docId = doc.id;
                page.index = p;
                page.page = p;
                page.totalPage = total;
                // Without a page id at this position, the page number stands in as the id.
                page.pageId = info != null && info.pageIds != null && p < info.pageIds.length ? info.pageIds[p] : p;
                // The per-page URL wins, then the page info's URL, then the document's. A document
                // with two page entries and three pages takes page 2's URL from the page info.
                page.url = doc.pageList != null && p < doc.pageList.length ? doc.pageList[p].url
                        : info != null ? info.url : doc.url;
                page.pptUrl = doc.pptUrl;
                page.isH5Doc = info != null && info.isH5Doc;
                page.width = info == null ? 0 : info.width;
                page.height = info == null ? 0 : info.height;
                page.docExtraModel = doc.extraModel;
                page.coursewareType = LPCoursewareModel.LPCoursewareType.DOC;
                page.name = doc.name;
                page.number = doc.number;
                page.size = doc.size;
                page.ext = doc.ext;
                page.lastModified = doc.lastModified;
                page.bindSource = doc.bindSource;
                page.userModel = doc.userModel;
                // The flag is an int on the document; only 1 counts as enabled.
                page.isEnableRecord = doc.isEnableRecord == 1;
                pages.add(page);
            }
        }
        // A new list is built on every change, so observers never see a list being edited.
        docListSubject.setParameter(pages);
    }
}
