/*
 * Sorts playback document signals into separate lists by message type and finds which page-change
 * signal is in effect at a given time. doSelector fills the lists as messages arrive, and it turns
 * whiteboard and document-list responses into synthetic doc_add and page_change signals built from
 * the JSON templates. updateFromSignals then inserts extra page changes where stick actions or a
 * change of document between shape records show a switch. slice and getSignalForOffset look up the
 * page change in effect. whiteboardIndex and whiteboardEnabled, set during parsing, decide whether
 * getSignals later drops the synthetic whiteboard entry.
 */
package com.baijiayun.videoplayer;

import com.google.gson.JsonObject;

import android.text.TextUtils;

import com.baijiayun.livebase.network.alilog.AliYunLogHelper;
import com.baijiayun.playback.bean.models.LPDocViewUpdateModel;
import com.baijiayun.playback.bean.models.roomresponse.LPResRoomDocListModel;
import com.baijiayun.playback.util.PBJsonUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class DocSignalSelector extends BaseSignalSelector {
    public List<DocSignal> docAddSignals = new ArrayList<>();
    /**
     * Kept in append order; addPageChangeSignal replaces the last entry when a new one has the
     * same timestamp, and lookups use SignalListUtils.indexAt on it.
     */
    public List<DocSignal> pageChangeSignals = new ArrayList<>();
    public List<DocSignal> docAllSignals = new ArrayList<>();
    public List<DocSignal> pageAddSignals = new ArrayList<>();

    /**
     * Position of the synthetic whiteboard doc_add entry in docAddSignals, or -1 when there is
     * none or it was already removed.
     */
    public int whiteboardIndex = -1;
    /**
     * Set to false when a doc_all_res page change has a timestamp of zero or less; once it is
     * false, getSignals removes the whiteboard entry.
     */
    public boolean whiteboardEnabled = true;
    /**
     * doc_add payload for the whiteboard with document id "0"; the size and url placeholders are
     * filled from the first page of a wb message.
     */
    public final String docAddTemplate = "{\n" +
            "  \"agent_id\": 0,\n" +
            "  \"agent_policy\": 3,\n" +
            "  \"doc\": {\n" +
            "    \"ext\": \".jpg\",\n" +
            "    \"id\": \"0\",\n" +
            "    \"name\": \"whiteboard\",\n" +
            "    \"page_info\": {\n" +
            "      \"height\": " + "{board_url_height},\n" +
            "      \"is_doc\": false,\n" +
            "      \"total_pages\": 0,\n" +
            "      \"url\": " + "\"{real_board_url}\",\n" +
            "      \"url_prefix\": " + "\"{real_board_url}\",\n" +
            "      \"width\": " + "{board_url_width}\n" +
            "    }\n" +
            "  },\n" +
            "  \"message_type\": \"doc_add\",\n" +
            "  \"offset_timestamp\": -1\n" +
            "}";

    public final String pageChangeTemplate = "{\n" +
            "  \"agent_id\": 0,\n" +
            "  \"agent_policy\": 3,\n" +
            "  \"doc_id\": \"{doc_id}\",\n" +
            "  \"message_type\": \"page_change\",\n" +
            "  \"offset_timestamp\": {offset_timestamp},\n" +
            "  \"page\": {page},\n" +
            "  \"page_id\": {page_id},\n" +
            "  \"user_id\": \"0\"\n" +
            "}";


    @Override
    public void clear() {
        docAddSignals.clear();
        docAllSignals.clear();
        pageAddSignals.clear();
        pageChangeSignals.clear();
        whiteboardIndex = -1;
    }

    @Override
    public boolean doSelector(String messageType, int offsetTimestamp, JsonObject data) {
        if ("doc_add".equals(messageType)) {
            // A doc_add without a doc object is rejected, so the id and name lookups below always
            // have an object to read.
            if (!data.has("doc")) return false;

            DocSignal signal = new DocSignal(data, offsetTimestamp, messageType);
            JsonObject docJson = data.get("doc").getAsJsonObject();
            signal.setDocId(docJson.get("id").getAsString());
            signal.setName(docJson.get("name").getAsString());

            docAddSignals.add(signal);
            return true;
        } else if ("page_change".equals(messageType)) {
            DocSignal signal = new DocSignal(data, offsetTimestamp, messageType);
            if (data.has("offset_timestamp_ms")) {
                signal.setOffsetTimestampMs(data.get("offset_timestamp_ms").getAsInt());
            }
            signal.setDocId(data.get("doc_id").getAsString());
            signal.setPage(data.get("page").getAsInt());
            // page_id and step are optional and keep their defaults when missing.
            if (data.has("page_id")) {
                signal.setPageId(data.get("page_id").getAsInt());
            }

            if (data.has("step")) {
                signal.setStep(data.get("step").getAsInt());
            }

            addPageChangeSignal(signal);
            return true;
        } else if ("wb".equals(messageType)) {
            // Only the first entry of page_list supplies the whiteboard size and url.
            JsonObject dataJson = data.get("doc").getAsJsonObject();
            JsonObject pageJson = dataJson.get("page_list").getAsJsonArray().get(0).getAsJsonObject();
            int width = pageJson.get("width").getAsInt();
            int height = pageJson.get("height").getAsInt();
            String url = pageJson.get("url").getAsString();
            DocSignal docAddSignal = new DocSignal(PBJsonUtils.toJsonObject(
                    docAddTemplate
                            .replace("{board_url_height}", String.valueOf(height))
                            .replace("{board_url_width}", String.valueOf(width))
                            .replace("{real_board_url}", url)), -1, "doc_add");
            docAddSignal.setDocId("0");
            docAddSignal.setPage(0);
            // Recorded before the add, so it is the index of the entry being appended; for
            // example, with two doc_add signals already stored it becomes 2.
            whiteboardIndex = docAddSignals.size();
            docAddSignals.add(docAddSignal);

            // The synthetic page change goes through addPageChangeSignal, so an earlier entry with
            // the same timestamp is replaced rather than duplicated.
            DocSignal pageChangeSignal = new DocSignal(PBJsonUtils.toJsonObject(
                    pageChangeTemplate
                            .replace("{doc_id}", "0")
                            .replace("{page}", "0")
                            .replace("{page_id}", "0")
                            .replace("{offset_timestamp}", "-1")),
                    -1, "page_change");
            pageChangeSignal.setDocId("0");
            pageChangeSignal.setPage(0);
            addPageChangeSignal(pageChangeSignal);
            return true;
        } else if ("doc_all_res".equals(messageType)) {
            // A doc_all_res is kept as it is and also turned into a page_change at its own
            // offset_timestamp. Gson returns null for an absent page_id, so the page id then falls
            // back to "0".
            DocSignal signal = new DocSignal(data, offsetTimestamp, messageType);
            signal.setDocId(data.get("doc_id").getAsString());
            docAllSignals.add(signal);

            String pageId = "0";
            if (data.get("page_id") != null) {
                pageId = data.get("page_id").getAsString();
            }
            DocSignal pageChangeSignal = new DocSignal(PBJsonUtils.toJsonObject(
                    pageChangeTemplate
                            .replace("{doc_id}", data.get("doc_id").getAsString())
                            .replace("{page}", data.get("page").getAsString())
                            .replace("{offset_timestamp}", data.get("offset_timestamp").getAsString())
                            .replace("{page_id}", pageId)),
                    data.get("offset_timestamp").getAsInt(), "page_change");
            pageChangeSignal.setDocId(data.get("doc_id").getAsString());
            pageChangeSignal.setPage(data.get("page").getAsInt());
            pageChangeSignal.setPageId(Integer.parseInt(pageId));
            if (data.has("offset_timestamp_ms")) {
                pageChangeSignal.setOffsetTimestampMs(data.get("offset_timestamp_ms").getAsInt());
            }

            // A page change at time zero or earlier disables the whiteboard, so getSignals will
            // drop the synthetic whiteboard doc_add.
            if (pageChangeSignal.getTimestamp() <= 0) {
                whiteboardEnabled = false;
            }

            addPageChangeSignal(pageChangeSignal);
            return true;
        } else if ("page_add".equals(messageType)) {
            DocSignal signal = new DocSignal(data, offsetTimestamp, messageType);
            signal.setDocId(data.get("doc_id").getAsString());
            pageAddSignals.add(signal);
            return true;
        } else if ("page_del".equals(messageType)) {
            return true;
        }

        return false;
    }

    @Override
    public List<? extends Message2> slice(int startTime, int currentTime, boolean forward) {
        List<DocSignal> signals = new ArrayList<>();
        int index = SignalListUtils.indexAt(pageChangeSignals, currentTime);
        if (pageChangeSignals.size() > index) {
            signals.add(pageChangeSignals.get(index));
        }
        return signals;
    }


    /**
     * 将PAGE_CHANGE信令插入到pageChangeSignals集合中
     *
     * @param docId                      文档id
     * @param offsetTimestamp            时间戳
     * @param offsetTimestampMs          毫秒时间戳
     * @param insertPageChangeSignalFrom 插入位置的起点
     */
    public final void insertPageChange(String docId, int offsetTimestamp, int offsetTimestampMs, int insertPageChangeSignalFrom) {
        // Nothing is inserted when the start index is out of range or when the signal there
        // already belongs to docId.
        if (pageChangeSignals.size() <= insertPageChangeSignalFrom
                || TextUtils.equals(docId, pageChangeSignals.get(insertPageChangeSignalFrom).getDocId())) {
            return;
        }
        // Walks back from the start index to the latest page change of docId at or before it,
        // copies it with the new offsets through the document list model, and inserts the copy
        // just after the start index. For example, with entries for A, B, B, start index 2 and
        // docId A, entry 0 is copied and inserted at position 3.
        for (int i = insertPageChangeSignalFrom; i >= 0; i--) {
            if (TextUtils.equals(docId, pageChangeSignals.get(i).getDocId())) {
                DocSignal prev = pageChangeSignals.get(i);
                LPResRoomDocListModel data = PBJsonUtils.parseJsonObject(prev.getData(), LPResRoomDocListModel.class);
                data.offsetTimestamp = offsetTimestamp;
                data.offsetTimeStampMs = offsetTimestampMs;
                JsonObject jsonObject = PBJsonUtils.toJsonObject(data);
                pageChangeSignals.add(insertPageChangeSignalFrom + 1, new DocSignal(prev, jsonObject, offsetTimestamp, offsetTimestampMs));
                break;
            }
        }
    }

    public List<? extends Message2> getSignals() {
        List<Message2> all = new ArrayList<>(docAllSignals);

        // This changes docAddSignals itself. The first call made while whiteboardEnabled is false
        // removes the whiteboard entry at whiteboardIndex, if one was added.
        if (!whiteboardEnabled && whiteboardIndex >= 0 && whiteboardIndex < docAddSignals.size()) {
            // 如果whiteboardEnabled == false, 那么需要去除白板
            docAddSignals.remove(whiteboardIndex);
            whiteboardIndex = -1;
        }

        all.addAll(docAddSignals);
        all.addAll(pageAddSignals);

        return all;
    }

    /**
     * Returns the page change in effect at the offset. When the index lies past the end, it logs
     * the offset, index and list size and returns null.
     */
    public Message2 getSignalForOffset(int offset) {
        int index = SignalListUtils.indexAt(pageChangeSignals, offset);
        if (pageChangeSignals.size() > index) {
            return pageChangeSignals.get(index);
        }
        AliYunLogHelper.getInstance().addErrorLog("DocSignalSelector offset=" + offset + ", pageCountIndex=" + index + ", pageChangeSignals.size=" + pageChangeSignals.size());
        return null;
    }

    public final void addPageChangeSignal(DocSignal signal) {
        // Only the last entry is compared, so of two signals with equal timestamps only the later
        // one is kept; for example timestamps 10 and 20 followed by another 20 leave 10 and the
        // new 20.
        if (this.pageChangeSignals.size() > 0 && signal.getTimestamp() == this.pageChangeSignals.get(this.pageChangeSignals.size() - 1).getTimestamp()) {
            this.pageChangeSignals.remove(this.pageChangeSignals.size() - 1);
        }
        this.pageChangeSignals.add(signal);
    }

    /**
     * 更新文档列表
     */
    public void updateFromSignals(List<Message2> messages, List<ShapeRecord> shapeRecordList) {
        // === begin 分析stick消息
        for (Message2 message : messages) {
            // Each message must carry a value object; only view updates whose action is stick are
            // used.
            LPDocViewUpdateModel viewUpdateModel = PBJsonUtils.parseJsonObject(message.getData().get("value").getAsJsonObject(), LPDocViewUpdateModel.class);
            if (!"stick".equals(viewUpdateModel.action)) {
                continue;
            }
            String docId = viewUpdateModel.docId;

            int offsetTimestamp = message.offsetTimestamp;
            int offsetTimestampMs = message.offsetTimestampMs;
            int insertIndex = SignalListUtils.indexAt(pageChangeSignals, offsetTimestampMs);
            insertPageChange(docId, offsetTimestamp, offsetTimestampMs, insertIndex);
        }
        // === end 分析stick消息

        ShapeRecord prev = null;
        // A shape record whose document differs from the record before it marks a switch to that
        // document at the record's time, so a page change for that document is inserted there; the
        // first record never triggers one.
        for (int i = 0; i < shapeRecordList.size(); i++) {
            ShapeRecord shapeRecord = shapeRecordList.get(i);
            if (prev != null && !TextUtils.equals(shapeRecord.getDocId(), prev.getDocId())) {
                String docId = shapeRecord.getDocId();
                int offsetTimestamp = shapeRecord.offsetTimestamp;
                int offsetTimestampMs = shapeRecord.offsetTimestampMs;
                int insertIndex = SignalListUtils.indexAt(pageChangeSignals, offsetTimestampMs);
                insertPageChange(docId, offsetTimestamp, offsetTimestampMs, insertIndex);
            }
            prev = shapeRecord;
        }
    }

    /**
     * Collects distinct document ids from all four lists in first-seen order and appends a comma
     * after each, so ids A and B give "A,B," and no signals give an empty string.
     */
    public String joinDocIds() {
        Set<String> docIds = new LinkedHashSet<>();
        for (DocSignal signal : docAllSignals) {
            docIds.add(signal.getDocId());
        }
        for (DocSignal signal : docAddSignals) {
            docIds.add(signal.getDocId());
        }
        for (DocSignal signal : pageAddSignals) {
            docIds.add(signal.getDocId());
        }
        for (DocSignal signal : pageChangeSignals) {
            docIds.add(signal.getDocId());
        }
        StringBuilder sb = new StringBuilder();
        for (String id : docIds) {
            sb.append(id);
            sb.append(",");
        }
        return sb.toString();
    }

    public List<? extends Message2> getPageChangeSignals() {
        return new ArrayList<>(pageChangeSignals);
    }
}
