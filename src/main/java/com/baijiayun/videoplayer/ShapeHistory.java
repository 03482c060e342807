/*
 * Records shape signals (add, append, update, delete) as ShapeRecords in arrival order and answers
 * time-range queries over them. doSelector parses each signal, and slice cuts a time window using
 * the inherited index field as a cursor, either searching from scratch or continuing where the
 * previous slice ended. filterPage returns a window for one document page, while
 * filterAndTrimDeletes rebuilds a page's state from the last delete-all, dropping deleted shapes
 * and superseded appends. Once the number of append signals reaches maxAppendCount, appends are
 * buffered per shape id in pendingAppends before reaching shapes.
 */
package com.baijiayun.videoplayer;

import com.google.gson.JsonObject;

import android.text.TextUtils;

import com.baijiayun.BJYPlayerSDK;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;


public class ShapeHistory extends BaseSignalSelector {
    public String lastAppendShapeId;
    public boolean batching ;
    public  int appendCount;
    public List<ShapeRecord> shapes = new ArrayList<>();
    public List<ShapeRecord> pendingAppends = new ArrayList<>();
    public  int maxAppendCount;
    public ShapeHistory() {
        super();
        // Halves the SDK append limit when the maximum heap is 384 MiB or less, for example a 256
        // MiB heap.
        if((Runtime.getRuntime().maxMemory() * 1.0/(1024*1024))<=384)
        {
            maxAppendCount =  BJYPlayerSDK.MAX_SUPPORT_SHAPE_APPEND_COUNT/2;
        }
        else
        {
            maxAppendCount =  BJYPlayerSDK.MAX_SUPPORT_SHAPE_APPEND_COUNT;
        }
    }

    @Override
    public List<? extends Message2> slice(int start, int end, boolean needReset) {
        int sIndex, eIndex;
        // A reset searches the whole list and sets the cursor back to 0; otherwise both bounds are
        // searched from the cursor, which then moves to the end index. The result is a new list,
        // so callers can remove from it without changing shapes.
        if (needReset) {
            sIndex = SignalListUtils.indexOfTime(shapes, start, false);
            eIndex = SignalListUtils.indexOfTime(shapes, end, false);
            index = 0;
        } else {
            sIndex = SignalListUtils.searchFrom(shapes, index, start, false);
            eIndex = SignalListUtils.searchFrom(shapes, index, end, false);
            index = eIndex;
        }
        return new ArrayList<>(SignalListUtils.subList(shapes, sIndex, eIndex));
    }

    @Override
    public boolean doSelector(String messageType, int offsetTimestamp, JsonObject data) {
        // -1001 marks a missing millisecond offset, matching the Message2 default.
        int offsetTimestampMs = -1001;
        if(data.has("offset_timestamp_ms"))
        {
            offsetTimestampMs =data.get("offset_timestamp_ms").getAsInt();
        }
        switch (messageType) {
            case "shape_add":
            case "shape_append":
                if (messageType.equals("shape_append")) {
                    // Counted before the shape check, so an append with no shape still moves
                    // toward the batching limit.
                    appendCount++;
                    if(appendCount >= maxAppendCount)
                    {
                        batching = true;
                    }
                }
                ShapeRecord record = createShapeRecord(messageType, offsetTimestamp, offsetTimestampMs, data);
                // Add and append signals with no shape object are rejected with false.
                if (record == null) return false;
                if(batching) {
                    if ("shape_append".equals(messageType)) {
                        // Consecutive appends for one shape id accumulate; the first append for a
                        // different id flushes the buffer into shapes and starts a new buffer.
                        if (TextUtils.isEmpty(lastAppendShapeId) || lastAppendShapeId.equals(record.getShapeId())) {
                            pendingAppends.add(record);
                            lastAppendShapeId = record.getShapeId();
                        } else {
                            shapes.addAll(pendingAppends);
                            pendingAppends.clear();
                            pendingAppends.add(record);
                            lastAppendShapeId = record.getShapeId();
                        }
                    } else {
                        // In batching mode a shape_add discards any buffered appends without
                        // adding them.
                        pendingAppends.clear();
                        lastAppendShapeId = "";
                        shapes.add(record);
                        SAEngineLog.log("shape shapeAdd" + record.getShapeId());
                    }
                }
                else {
                    shapes.add(record);
                }
                break;
            case "shape_update":
                ShapeRecord updateRecord = new ShapeRecord(data, offsetTimestamp, messageType,offsetTimestampMs);
                updateRecord.setDocId(data.get("doc_id").getAsString());
                updateRecord.setPage(data.get("page").getAsInt());
                shapes.add(updateRecord);
                break;
            case "shape_del":
                ShapeRecord shapeDelRecord = new ShapeRecord(data, offsetTimestamp, messageType,offsetTimestampMs);
                shapeDelRecord.setDocId(data.get("doc_id").getAsString());
                shapeDelRecord.setPage(data.get("page").getAsInt());
                // shape_id can hold several comma-separated ids, or be empty for delete-all, as
                // removeDeletedShapes and filterAndTrimDeletes read it.
                shapeDelRecord.setShapeId(data.get("shape_id").getAsString());
                shapes.add(shapeDelRecord);
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Requires doc_id, page, shape.id and shape.number in data; index is optional and otherwise
     * stays 0.
     */
    public final ShapeRecord createShapeRecord(String messageType, int offsetTimestamp,int offsetTimestampMs, JsonObject data) {
        ShapeRecord record;
        if (data.has("shape")) {
            record = new ShapeRecord(data, offsetTimestamp, messageType,offsetTimestampMs);
        } else {
            return null;
        }
        record.setDocId(data.get("doc_id").getAsString());
        record.setPage(data.get("page").getAsInt());
        JsonObject shapeInfo = data.get("shape").getAsJsonObject();
        record.setShapeId(shapeInfo.get("id").getAsString());
        if (shapeInfo.has("index")) {
            record.setIndex(shapeInfo.get("index").getAsInt());
        }
        record.setNumber(shapeInfo.get("number").getAsString());
        return record;
    }


    @Override
    public void clear() {
        // appendCount and batching are left unchanged.
        shapes.clear();
        pendingAppends.clear();
        lastAppendShapeId = "";
        index = 0;
    }

    public List<ShapeRecord> getShapes() {
        return shapes;
    }

    public List<? extends Message2> filterPage(String docId, int page, int start, int end) {
        List<? extends Message2> slicedData = slice(start, end, false);
        Iterator<? extends Message2> it = slicedData.iterator();
        while (it.hasNext()) {
            ShapeRecord record = (ShapeRecord) it.next();
            if (!record.getDocId().equals(docId) || record.getPage() != page) {
                it.remove();
            }
        }
        return slicedData;
    }


    public List<? extends Message2> filterAndTrimDeletes(String docId, int page, int start, int end) {
        List<ShapeRecord> slicedData = (List<ShapeRecord>) slice(start, end, true);
        Iterator<ShapeRecord> it = slicedData.iterator();
        while (it.hasNext()) {
            ShapeRecord record = it.next();
            if (!record.getDocId().equals(docId) || record.getPage() != page) {
                it.remove();
            }
        }

        // Searches backwards for the latest delete-all, a shape_del whose id is null or empty.
        int lastDeleteAllIndex = -1;
        for (int i = slicedData.size() - 1; i >= 0; i--) {
            ShapeRecord record = slicedData.get(i);
            if ("shape_del".equals(record.getMessageType()) && (record.getShapeId() == null || record.getShapeId().equals(""))) {
                lastDeleteAllIndex = i;
                break;
            }
        }

        // Keeps the delete-all and everything after it; for example [add A, append A, del "", add
        // B, del "B"] becomes [del "", add B, del "B"], and removeDeletedShapes then drops add B.
        List<ShapeRecord> result = lastDeleteAllIndex != -1 && slicedData.size() > lastDeleteAllIndex ? slicedData.subList(lastDeleteAllIndex, slicedData.size()) : slicedData;
        return removeAppendsBeforeAdd(removeDeletedShapes(result));
    }

    /**
     * Position is not compared, so a record is dropped even when its delete came earlier than it;
     * shape_del records themselves are kept.
     */
    public final List<ShapeRecord> removeDeletedShapes(List<ShapeRecord> records) {
        List<String> deleteIds = new ArrayList<>();
        for (int i = 0; i < records.size(); i++) {
            ShapeRecord record = records.get(i);
            if ("shape_del".equals(record.getMessageType()) && !TextUtils.isEmpty(record.getShapeId())) {
                deleteIds.addAll(Arrays.asList(record.getShapeId().split(",")));
            }
        }
        Iterator<ShapeRecord> it = records.iterator();
        while (it.hasNext()) {
            ShapeRecord record = it.next();
            if ("shape_del".equals(record.messageType)) {
                continue;
            }
            if (deleteIds.contains(record.getShapeId())) {
                it.remove();
            }
        }
        return records;
    }

    /**
     * For each shape_add, only records since the previous shape_add are scanned, removing appends
     * with the same number; for example [append n1, add n1, append n1, add n2] loses only the
     * first append.
     */
    public final List<ShapeRecord> removeAppendsBeforeAdd(List<ShapeRecord> records) {
        int addIndex;
        int index = -1;
        List<ShapeRecord> result = new ArrayList<>(records);
        for (addIndex = 0; addIndex < records.size(); addIndex++) {
            if ("shape_add".equals(records.get(addIndex).messageType)) {
                index++;
                while (index < addIndex) {
                    if ("shape_append".equals(records.get(index).getMessageType())) {
                        if (records.get(addIndex).getNumber().equals(records.get(index).getNumber())) {
                            result.remove(records.get(index));
                        }
                    }
                    index++;
                }
                index = addIndex;
            }
        }
        return result;
    }
}
