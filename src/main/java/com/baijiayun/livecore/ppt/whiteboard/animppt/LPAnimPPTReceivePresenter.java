package com.baijiayun.livecore.ppt.whiteboard.animppt;

import androidx.annotation.NonNull;
import com.google.gson.JsonObject;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import android.text.TextUtils;

import com.baijiayun.livebase.models.LPJsonModel;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.context.LiveRoomImpl;
import com.baijiayun.livecore.models.LPDocumentModel;
import com.baijiayun.livecore.models.LPH5DocPlayModeModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomDocAddModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomDocAllModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomDocDelModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomPageChangeModel;
import com.baijiayun.livecore.utils.LPJsonUtils;
import com.baijiayun.livecore.viewmodels.impl.LPDocListViewModel;


import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;




public class LPAnimPPTReceivePresenter {
    private LiveRoomImpl liveRoom;
    /**
     * Last raw message per type; only doc_all_res and user_active_res are written here.
     */
    private ConcurrentHashMap<String, String> cache;
    /**
     * Served to the page as the doc_all_res reply; it starts with an empty list and is replaced
     * whole when a matching doc_all_res arrives from the room.
     */
    private LPResRoomDocAllModel docAllModel = new LPResRoomDocAllModel();
    /**
     * Null before start and after stop; start relies on that null to avoid subscribing twice.
     */
    private CompositeDisposable compositeDisposable;
    private LPAnimPPTContract.View view;
    /**
     * Document this deck shows; while it is empty, document events for every document pass.
     */
    private String docId;
    private LPDocListViewModel docListViewModel;

    /**
     * Both the room and its doc list view model are cast to their implementations, so other
     * implementations fail here with ClassCastException.
     */
    public LPAnimPPTReceivePresenter(LiveRoom liveRoom) {
        this.liveRoom = (LiveRoomImpl) liveRoom;
        docListViewModel = (LPDocListViewModel) liveRoom.getDocListVM();
        cache = new ConcurrentHashMap<>();
        docAllModel.docList = new ArrayList<>();
        docAllModel.messageType = "doc_all_res";
    }

    private void subscribeObservables() {
        // The filter returns true to forward a message to the page and false to hold it back, and
        // several branches update local state as a side effect. Types not listed pass unchanged.
        compositeDisposable.add(liveRoom.getJSCommandObservable()
                .filter(s -> {
                    JsonObject obj = LPJsonUtils.toJsonObject(s);
                    // A message without message_type becomes the empty string, falls to default
                    // and passes.
                    String messageType = obj.has("message_type") ? obj.get("message_type").getAsString() : "";
                    switch (messageType) {
                        case "doc_add": {
                            LPResRoomDocAddModel lpResRoomDocAddModel = LPJsonUtils.parseString(s, LPResRoomDocAddModel.class);
                            // When a docId is set, an add for another document is ignored;
                            // otherwise the added document joins the local list.
                            if (!TextUtils.isEmpty(docId) && !docId.equals(lpResRoomDocAddModel.doc.id)) {
                                return false;
                            }
                            if (lpResRoomDocAddModel != null) {
                                docAllModel.docList.add(lpResRoomDocAddModel.doc);
                            }
                            return true;
                        }
                        case "page_change": {
                            // Page changes pass only for this document, or for any document while
                            // docId is empty.
                            if (!TextUtils.isEmpty(docId)) {
                                if (docId.equals(obj.get("doc_id").getAsString())) {
                                    return true;
                                }
                                return false;
                            }
                            return true;
                        }
                        case "page_add": {
                            // Page ids are tracked only for the whiteboard document with id 0. The
                            // loop stops at the first entry with another id, so only id-0 entries
                            // at the front of the list change. Example: pageIds [3, 5] and page_id
                            // 7 become [3, 5, 7].
                            for (LPDocumentModel documentModel : docAllModel.docList) {
                                if (!"0".equals(documentModel.id)) {
                                    break;
                                }
                                if (documentModel.pageInfoModel.pageIds == null) {
                                    documentModel.pageInfoModel.pageIds = new int[]{obj.get("page_id").getAsInt()};
                                } else {
                                    int[] pageIds = documentModel.pageInfoModel.pageIds;
                                    int[] tempArr = new int[pageIds.length + 1];
                                    System.arraycopy(pageIds, 0, tempArr, 0, pageIds.length);
                                    tempArr[tempArr.length - 1] = obj.get("page_id").getAsInt();
                                    documentModel.pageInfoModel.pageIds = tempArr;
                                }
                            }
                            return true;
                        }
                        case "page_del": {
                            // Only id-0 entries at the front of the list are checked, as in
                            // page_add.
                            int deleteId = obj.get("page_id").getAsInt();
                            for (LPDocumentModel documentModel : docAllModel.docList) {
                                if (!"0".equals(documentModel.id)) {
                                    break;
                                }
                                // A missing or empty array has nothing to delete.
                                if (documentModel.pageInfoModel.pageIds == null
                                        || documentModel.pageInfoModel.pageIds.length < 1) {
                                    continue;
                                }
                                int[] pageIds = documentModel.pageInfoModel.pageIds;
                                boolean found = false;
                                for (int pageId : pageIds) {
                                    if (pageId == deleteId) {
                                        found = true;
                                        break;
                                    }
                                }
                                // Without this check an absent id would still shrink the array and
                                // cut its last entry: [3, 5, 7] with deleteId 9 would become [3,
                                // 5].
                                if (!found) {
                                    continue;
                                }
                                // Builds an array one shorter, copying every id except deleteId;
                                // [3, 5, 7] with deleteId 5 gives [3, 7].
                                int len = pageIds.length - 1;
                                int[] tempArr = new int[len];
                                for (int i = 0, j = 0; j < pageIds.length && i < len; j++) {
                                    if (pageIds[j] != deleteId) {
                                        tempArr[i++] = pageIds[j];
                                    }
                                }
                                documentModel.pageInfoModel.pageIds = tempArr;
                            }
                            return true;
                        }
                        case "doc_del": {
                            LPResRoomDocDelModel delModel = LPJsonUtils.parseString(s, LPResRoomDocDelModel.class);
                            // When a docId is set, deletions of other documents are ignored.
                            if (!TextUtils.isEmpty(docId) && !docId.equals(delModel.docId)) {
                                return false;
                            }
                            for (LPDocumentModel documentModel : docAllModel.docList) {
                                if (documentModel.id == null) {
                                    continue;
                                }
                                if (documentModel.id.equals(delModel.docId)) {
                                    // Breaking right after remove ends the iteration before the
                                    // changed list is iterated again.
                                    docAllModel.docList.remove(documentModel);
                                    break;
                                }
                            }
                            return true;
                        }
                        case "doc_all_res": {
                            // A full document list for this document replaces docAllModel and is
                            // cached. It is held back from the page, which gets it through
                            // doc_all_req, answered from docAllModel.
                            if (!TextUtils.isEmpty(docId) && !docId.equals(obj.get("doc_id").getAsString())) {
                                return false;
                            }
                            cache.put("doc_all_res", s);
                            docAllModel = LPJsonUtils.parseString(s, LPResRoomDocAllModel.class);
                            break;
                        }
                        // User updates and count changes are held back; user_active_res is only
                        // cached, for the presenter's user_active_req reply.
                        case "user_update":
                        case "user_count_change":
                            break;
                        case "user_active_res": {
                            cache.put("user_active_res", s);
                            break;
                        }
                        default:
                            return true;
                    }

                    // Branches that break rather than return end here and hold the message back.
                    return false;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    LPAnimPPTJSWrapperModel jsWrapperModel = new LPAnimPPTJSWrapperModel();
                    try {
                        jsWrapperModel.name = "rs_receive";
                        jsWrapperModel.data = LPJsonUtils.toJsonObject(s);
                        String messageType = "";
                        JsonObject jsonObject = LPJsonUtils.toJsonObject(s);
                        if (jsonObject.has("message_type")) {
                            messageType = jsonObject.get("message_type").getAsString();
                        }
                        boolean isSelfEdit = false;
                        // page_change keeps docAllModel at the room's current position, so a later
                        // doc_all_req reply opens where the room is. page_id is recorded only
                        // while the current document is the whiteboard, id 0.
                        if ("page_change".equals(messageType)) {
                            if (jsonObject.has("page")) {
                                docAllModel.page = jsonObject.get("page").getAsInt();
                            }
                            if (jsonObject.has("doc_id")) {
                                docAllModel.docId = jsonObject.get("doc_id").getAsString();
                            }
                            if (jsonObject.has("step")) {
                                docAllModel.step = jsonObject.get("step").getAsInt();
                            }
                            if ("0".equals(docAllModel.docId)) {
                                if (jsonObject.has("page_id")) {
                                    docAllModel.pageId = jsonObject.get("page_id").getAsInt();
                                }
                            }
                            // A message with is_fake updates the state but is not sent to the
                            // page.
                            if (jsonObject.has("is_fake")) {
                                return;
                            }
                        } else if ("doc_update".equals(messageType)) {
                            // A doc_update made by the current user is not echoed back to the
                            // page; one made by anyone else is.
                            String userId = jsonObject.get("user_id").getAsString();
                            isSelfEdit = TextUtils.equals(userId, liveRoom.getCurrentUser().getUserId());
                            if (view != null && !isSelfEdit) {
                                view.callJS(LPJsonUtils.toString(jsWrapperModel), false);
                                return;
                            }
                        }
                        if (view != null && !isSelfEdit) {
                            view.callJS(LPJsonUtils.toString(jsWrapperModel), false);
                        }
                    } catch (Exception e) {
                    }
                }));

        // A play-mode change reaches the View only if one of its entries matches docId. The whole
        // change is then serialized again and wrapped in an LPJsonModel.
        compositeDisposable.add(liveRoom.getObservableOfH5PlayModeChange()
                .filter(lpResH5PlayModeChangeModel -> lpResH5PlayModeChangeModel.getPlayModeModels() != null)
                .filter(lpResH5PlayModeChangeModel -> {
                    for (LPH5DocPlayModeModel playModeModel : lpResH5PlayModeChangeModel.getPlayModeModels()) {
                        if (TextUtils.equals(playModeModel.getDocId(), docId)) {
                            return true;
                        }
                    }
                    return false;
                })
                .map(LPJsonUtils::toJsonObject)
                .map(JsonObject::toString)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(jsStr -> {
                    if (view != null) {
                        LPJsonModel jsonModel = new LPJsonModel();
                        jsonModel.data = LPJsonUtils.toJsonObject(jsStr);
                        view.onH5DataChange(jsonModel);
                    }
                }));
    }


    /**
     * stop runs first, so no subscriber fires against the fields nulled below.
     */
    public void onDestroy() {
        stop();
        cache.clear();
        cache = null;
        docAllModel = null;
        this.liveRoom = null;
        view = null;
    }

    /**
     * Does nothing once onDestroy has nulled the room. docAllModel's list is narrowed to the
     * room's documents whose id equals docId; if none match, only docId is stored and the model
     * and cache stay as they were. For the whiteboard id 0, the position comes from the room's
     * last page change. For any other document it comes from that document's extra model,
     * defaulting to page 0, step 0. The rebuilt model is then serialized into the doc_all_res
     * cache.
     */
    public void setDocId(@NonNull String docId) {
        if (liveRoom == null) {
            return;
        }
        this.docId = docId;
        List<LPDocumentModel> list = new ArrayList<>();
        for (LPDocumentModel documentModel : ((LPDocListViewModel) liveRoom.getDocListVM()).getDocumentModels()) {
            if (docId.equals(documentModel.id)) {
                list.add(documentModel);
            }
        }
        if (list.isEmpty()) {
            return;
        }
        docAllModel.docList = list;
        if (TextUtils.isEmpty(docId) || "0".equals(docId)) {
            LPResRoomPageChangeModel pageChangeModel = ((LPDocListViewModel) liveRoom.getDocListVM()).getLastPageChangeModel();
            docAllModel.docId = pageChangeModel.docId;
            docAllModel.page = pageChangeModel.page;
            docAllModel.pageId = pageChangeModel.pageId;
            docAllModel.step = pageChangeModel.step;
        } else {
            docAllModel.docId = docId;

            LPDocumentModel documentModel = docListViewModel.findDocumentById(docId);
            docAllModel.page = documentModel != null && documentModel.extraModel != null ? documentModel.extraModel.page : 0;
            docAllModel.step = documentModel != null && documentModel.extraModel != null ? documentModel.extraModel.step : 0;
        }

        docAllModel.messageType = "doc_all_res";
        this.cache.put("doc_all_res", LPJsonUtils.toString(docAllModel));
    }

    /**
     * A second call while subscribed does nothing; after stop, a new call subscribes again.
     */
    public void start() {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
            subscribeObservables();
        }
    }

    public void stop() {
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
            compositeDisposable = null;
        }
    }

    /**
     * Returns the live map itself, and null after onDestroy.
     */
    public ConcurrentHashMap<String, String> getCache() {
        return cache;
    }

    /**
     * Returns the live model; LPAnimPPTPresenter resets its page and step in place in preview
     * mode.
     */
    public LPResRoomDocAllModel getDocAllModel() {
        return docAllModel;
    }

    /**
     * Both subscribers check the view for null, so a null view only stops delivery to the page.
     */
    public void setView(LPAnimPPTContract.View view) {
        this.view = view;
    }
}
