/*
 * Keeps every doc_update message in arrival order and answers a time query with the single entry
 * found for the end time. The list is seeded with a synthetic first message at timestamp -1.
 */
package com.baijiayun.videoplayer;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class DocUpdateSelector extends BaseSignalSelector {

    public List<Message2> items = new ArrayList<>();

    /**
     * The seed, marked first, lets slice return an entry for any time from -1 on before a real
     * doc_update arrives. clear removes it, and nothing adds it back.
     */
    public DocUpdateSelector() {
        JsonObject msg = new JsonObject();
        msg.addProperty("message_type", "doc_update");
        msg.addProperty("first", Boolean.TRUE);
        Message2 message = new Message2(msg, -1, "doc_update");
        items.add(message);
    }

    @Override
    public boolean doSelector(String messageType, int ts, JsonObject message) {
        if ("doc_update".equals(messageType)) {
            items.add(new Message2(message, ts, messageType));
            return true;
        }
        return false;
    }

    @Override
    public List<? extends Message2> slice(int from, int to, boolean focus) {
        // from and focus are not used. Only the entry located for to is returned, and only when
        // its timestamp does not exceed to.
        int index = SignalListUtils.indexAt(items, to);
        if (items.size() <= index || index < 0) {
            return Collections.emptyList();
        }
        if (to < items.get(index).offsetTimestamp) {
            return Collections.emptyList();
        }
        List<Message2> res = new LinkedList<>();
        res.add(items.get(index));
        return res;
    }

    @Override
    public void clear() {
        items.clear();
    }
}
