/*
 * Prepares room outline entries for display. It looks up a page's outline text with a generated
 * fallback, and it fills a bean's document name and page url from the document list. It also
 * orders outline groups by the offset taken from the first doc signal with the same doc id. Beans
 * and lists passed in are changed in place.
 */
package com.baijiayun.playback.util;

import android.text.TextUtils;

import com.baijiayun.playback.bean.roomOutline.RoomOutlineBean;
import com.baijiayun.playback.bean.roomOutline.RoomOutlineListBean;
import com.baijiayun.playback.bean.roomOutline.RoomOutlineTextBean;
import com.baijiayun.videoplayer.DocListViewModel;
import com.baijiayun.videoplayer.DocSignal;

import java.util.Collections;
import java.util.List;

public class RoomOutlineUtil {
    /**
     * Searches every group with this docId and a non-null outline list, in order, and returns the
     * first entry for the page. If nothing matches, it builds a new bean labelled with page + 1,
     * so page 0 shows as 1, and the result is never null.
     */
    public static RoomOutlineTextBean findFromList(List<RoomOutlineListBean.RoomOutlineData> list, String docId, int page) {
        for (RoomOutlineListBean.RoomOutlineData data : list) {
            if (TextUtils.equals(data.getDocId(), docId) && data.getRoomOutlineList() != null) {
                for (RoomOutlineTextBean roomOutlineTextBean : data.getRoomOutlineList()) {
                    if (roomOutlineTextBean.getPage() == page) {
                        return roomOutlineTextBean;
                    }
                }
            }
        }
        RoomOutlineTextBean roomOutlineTextBean = new RoomOutlineTextBean();
        roomOutlineTextBean.setPage(page);
        roomOutlineTextBean.setText("第" + (page + 1) + "页");
        return roomOutlineTextBean;
    }

    public static RoomOutlineBean initRoomOutline(RoomOutlineBean roomOutlineBean, List<DocListViewModel.DocItem> docItems) {
        // Doc id "0" gets a fixed name and skips the url lookup.
        if ("0".equals(roomOutlineBean.getDocId())) {
            roomOutlineBean.setDocName("白板");
        } else {
            // Items with this docId are visited until a break, so a later duplicate can overwrite
            // the name.
            for (DocListViewModel.DocItem docItem : docItems) {
                if (TextUtils.equals(docItem.docId, roomOutlineBean.getDocId())) {
                    roomOutlineBean.setDocName(docItem.docName);

                    // Type 0 only needs the name, so the url stays unset.
                    if (roomOutlineBean.getType() == 0) break;
                    // The url is taken only from a non-H5 document that is currently on the bean's
                    // page; otherwise the loop keeps looking.
                    if (!docItem.isH5Ppt && docItem.currentPage == roomOutlineBean.getPage()) {
                        roomOutlineBean.setPageUrl(docItem.url);
                        break;
                    }
                }
            }
        }
        return roomOutlineBean;
    }

    public static void sortRoomOutlineList(List<RoomOutlineListBean.RoomOutlineData> list, List<DocSignal> signalList) {
        // Each group takes its offset from the first signal with the same doc id; a group with no
        // such signal keeps its current offset.
        for (RoomOutlineListBean.RoomOutlineData itemData : list) {
            String outlineDocId = itemData.getDocId();
            for (DocSignal docSignal : signalList) {
                if (TextUtils.equals(outlineDocId, docSignal.getDocId())) {
                    // The millisecond field wins when positive; otherwise the seconds field is
                    // scaled, so offsetTimestampMs 0 and offsetTimestamp 12 give 12000.
                    if (docSignal.offsetTimestampMs > 0) {
                        itemData.setOffsetTimeStampMs(docSignal.offsetTimestampMs);
                    } else {
                        itemData.setOffsetTimeStampMs(docSignal.offsetTimestamp * 1000);
                    }
                    break;
                }
            }
        }
        // Sorts the caller's list in place, ascending by offset; groups with equal offsets keep
        // their order because Collections.sort is stable.
        Collections.sort(list, (o1, o2) -> o1.getOffsetTimeStampMs() - o2.getOffsetTimeStampMs());
    }
}
