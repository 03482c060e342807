/*
 * Keeps the playback room's document list and current page in step with the room server's doc-list
 * stream. handleDocListMessages folds each batch: page changes update currentDocListModel and the
 * event-filtered subject, and add messages rebuild listModels. The results go to DocController,
 * which shares docListSubject and pageChangeSubject and so feeds the observables this class
 * exposes. destroy disposes the controller and the subscription and completes the outline subject.
 */
package com.baijiayun.videoplayer;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import com.baijiayun.bjyutils.log.LPLogger;
import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.livebase.utils.LPKVOSubject;
import com.baijiayun.playback.bean.models.roomresponse.LPResRoomDocListModel;
import com.baijiayun.playback.bean.roomOutline.RoomOutlineBean;
import com.baijiayun.playback.bean.roomOutline.RoomOutlineListBean;
import com.baijiayun.playback.context.LPSDKContext;
import com.baijiayun.playback.ppt.animppt.LPAnimChangeModel;
import com.baijiayun.playback.viewmodel.DocListVM;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DocListViewModel extends ContextHolder implements DocListVM {
    /**
     * Starts with an empty list rather than null.
     */
    public LPKVOSubject<List<DocItem>> docListSubject = new LPKVOSubject<>(new ArrayList<>());
    // notify when page change
    public LPKVOSubject<LPAnimChangeModel> pageChangeSubject = new LPKVOSubject<>();

    public List<LPResRoomDocListModel> listModels = new ArrayList<>();

    public LPResRoomDocListModel currentDocListModel;
    /**
     * Kept across batches, so a batch with no page_change still resends the current page to the
     * controller if the last comparison found a change.
     */
    public boolean pageChanged;

    public DocController docController = new DocController(docListSubject, pageChangeSubject);

    public final LPKVOSubject<LPResRoomDocListModel> pageChangeWithEventSubject = new LPKVOSubject<>();
    public Disposable docListSubscription;
    public final PublishSubject<List<RoomOutlineBean>> roomOutlineSubject;

    public DocListViewModel(LPSDKContext context) {
        super(context);
        // The subscription starts before roomOutlineSubject is assigned; handleDocListMessages
        // never touches that subject.
        subscribeDocList();
        roomOutlineSubject = PublishSubject.create();
    }

    public final void subscribeDocList() {
        docListSubscription = getContext().getRoomServer().getObservableOfDocList().subscribe(this::handleDocListMessages);
    }

    @Override
    public void destroy() {
        docController.dispose();
        RxUtils.dispose(docListSubscription);
        roomOutlineSubject.onComplete();
    }

    @Override
    public boolean isContainH5PPTDoc() {
        // Iterates over a copy of the stored list, not the list itself.
        ArrayList<DocItem> docItems = new ArrayList<>(docListSubject.getParameter());
        for (DocItem item : docItems) {
            if (item.isH5Ppt) return true;
        }
        return false;
    }

    @Override
    public void release() {
        listModels.clear();
        // Replaces the list without notifying subscribers, so views keep what they last received
        // until the next change.
        docListSubject.setParameterWithoutNotify(new ArrayList<>());
    }

    /* ---------------------------------------
     * 更新列表
     *---------------------------------------*/
    private void handleDocListMessages(List<LPResRoomDocListModel> events) throws Exception {
        // Only add-type messages from this batch go into the new list. If the batch has none,
        // listModels and the controller keep their previous list.
        List<LPResRoomDocListModel> list = Collections.synchronizedList(new ArrayList<>());
        for (LPResRoomDocListModel event : events) {
            switch (event.messageType) {
                case "page_change":
                    // Uses the model's equals, so repeating the same page leaves pageChanged
                    // false. Within one batch, only the last page_change decides the flag.
                    pageChanged = !event.equals(currentDocListModel);
                    currentDocListModel = event;
                    // filter event with animation
                    LPResRoomDocListModel parameter = pageChangeWithEventSubject.getParameter();
                    // Only events that carry an animation event and differ from the stored one
                    // notify subscribers. Others are stored silently, so a later duplicate is
                    // still detected.
                    if (event.event != null && (parameter == null || !parameter.equals(event))) {
                        pageChangeWithEventSubject.setParameter(event);
                    } else {
                        pageChangeWithEventSubject.setParameterWithoutNotify(event);
                    }
                    break;

                case "doc_all_res":
                case "page_add":
                case "doc_add":
                    list.add(event);
                    break;

                case "doc_del":
                    // Searches only the list built in this batch, so a deletion cancels an add
                    // from the same batch. The loop breaks right after removal, which keeps the
                    // for-each iterator from throwing ConcurrentModificationException.
                    for (LPResRoomDocListModel item : list) {
                        if (item.doc.id.equals(event.docId)) {
                            list.remove(item);
                            break;
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        // The batch list replaces listModels whole rather than being merged into it.
        if (!list.isEmpty()) {
            listModels = list;
            docController.onDocListChanged(list);
        }
        if (currentDocListModel != null && pageChanged) {
            LPLogger.d("page_change"
                    , "page_change"
                            + " docId=" + currentDocListModel.docId
                            + ", page=" + currentDocListModel.page
                            + ", pageId=" + currentDocListModel.pageId
                            + ", " + currentDocListModel.offsetTimestamp);
            docController.onPageChange(currentDocListModel);
        }
    }

    @Override
    public List<DocItem> getDocList() {
        return docListSubject.getParameter();
    }

    @Override
    public List<LPResRoomDocListModel> getListModels() {
        return listModels;
    }

    @Override
    public Flowable<List<DocItem>> getObservableOfDocListChanged() {
        return docListSubject.newObservableOfParameterChanged();
    }

    @Override
    public Flowable<LPAnimChangeModel> getObservableOfDocPageIndex() {
        return pageChangeSubject.newObservableOfParameterChanged()
                .distinctUntilChanged((l1, l2) -> l1.docId.equals(l2.docId) && l1.page == l2.page && l1.step == l2.step);
    }

    @Override
    public Observable<Float> getObservableOfDocUpdate() {
        return getContext().getGlobalVM().getScrollTopSubject();
    }

    @Override
    public Flowable<LPResRoomDocListModel> getObservableOfPageChangeWithEvent() {
        // Keeps only the newest event when a subscriber falls behind.
        return pageChangeWithEventSubject.newObservableOfParameterChanged().onBackpressureLatest();
    }

    @Override
    public Observable<List<RoomOutlineBean>> getObservableOfRoomOutline() {
        return roomOutlineSubject;
    }

    @Override
    public void handleRoomOutlineList(List<RoomOutlineListBean.RoomOutlineData> list) {
        // The outline is built from the current doc list, so it reflects only the documents
        // received so far.
        roomOutlineSubject.onNext(getContext().getSAEngine().buildRoomOutline(list, docListSubject.getParameter()));
    }

    public static class DocItem {
        public String url;
        public String docId;
        public int pageCount;
        public int width;
        public String docName;
        public String docPath;
        public int height;
        public int fileSize;
        public String pageId;
        public int fileType;
        public int currentPage;
        public boolean isH5Ppt; // 是否为html5课件
        public String animPptUrl;
    }
}
