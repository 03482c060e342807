/*
 * Message2 subclass carrying the fields ShapeHistory parses from a shape signal's JSON: document
 * id and page for page filtering, shape id for deletes and batching, and number for matching
 * appends to adds.
 */
package com.baijiayun.videoplayer;

import com.google.gson.JsonObject;


public class ShapeRecord extends Message2 {
    public String docId;
    public String shapeId;
    public int page;
    /**
     * Stays 0 when the shape JSON has no index.
     */
    public int index;
    public String number;

    public void setIndex(int index) {
        this.index = index;
    }

    public void setShapeId(String shapeId) {
        this.shapeId = shapeId;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public ShapeRecord(JsonObject data, int offsetTimestamp, String messageType, int offsetTimestampMs) {
        super(data, offsetTimestamp, messageType,offsetTimestampMs);

    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getDocId() {
        return docId;
    }

    public String getNumber(){
        return number;
    }

    public int getPage(){
        return page;
    }
    public String getShapeId(){
        return shapeId;
    }
}
