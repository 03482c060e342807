/*
 * Records non-sticky notice_change messages in arrival order and returns either the newest one or
 * the one located for a given time.
 */
package com.baijiayun.videoplayer;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class NoticeChangeSelector extends BaseSignalSelector {

    public List<Message2> items = new ArrayList<>();

    public NoticeChangeSelector() {
    }

    public List<? extends Message2> getLatestNotice() {
        if (items.isEmpty()) {
            return Collections.emptyList();
        }
        // Returns a one-element view backed by items, not a copy.
        return items.subList(items.size() - 1, items.size()); // [ )
    }

    @Override
    public boolean doSelector(String messageType, int ts, JsonObject message) {
        if ("notice_change".equals(messageType)) {
            // sticky notices are skipped
            if (message.has("is_sticky") && message.get("is_sticky").getAsBoolean()) {
                return false;
            }
            items.add(new Message2(message, ts, messageType));
            return true;
        }
        return false;
    }

    @Override
    public List<? extends Message2> slice(int from, int to, boolean focus) {
        // from and focus are unused. At most one notice is returned, and only if its timestamp is
        // at or before to.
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
