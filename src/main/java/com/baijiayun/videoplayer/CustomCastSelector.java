/*
 * Keeps every "customcast_cache_res" and "customcast_receive" signal in file order, then serves
 * time-window slices of them. Slices either search the whole list or resume from the inherited
 * index watermark left by the previous slice.
 */
package com.baijiayun.videoplayer;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class CustomCastSelector extends BaseSignalSelector {

    public List<Message2> signals = new ArrayList<>();

    @Override
    public boolean doSelector(String msgType,
                              int timestamp, JsonObject element) {
        // Returning false for other types lets SignalFile offer the signal to the next selector in
        // its list.
        if (!"customcast_cache_res".equals(msgType)
                && !"customcast_receive".equals(msgType))
            return false;
        signals.add(
                new Message2(element, timestamp, msgType));
        return true;
    }

    @Override
    public List<? extends Message2> slice(int timestamp, int offset, boolean pageChanged) {
        if (pageChanged) {
            // Both bounds are first indexes with a timestamp at or after the value, so the slice
            // covers [timestamp, offset). For signals at 5, 10 and 15, timestamp 8 and offset 15
            // give indexes 1 and 2, which return only the signal at 10.
            timestamp = SignalListUtils.indexOfTime(signals, timestamp, false);
            offset = SignalListUtils.indexOfTime(signals, offset, false);
            index = 0;
        } else {
            // Incremental searches never return an index below the watermark, so only a
            // pageChanged call reaches signals before it again.
            timestamp = SignalListUtils.searchFrom(signals, index, timestamp, false);
            offset = SignalListUtils.searchFrom(signals, index, offset, false);
            index = offset;
        }
        return SignalListUtils.subList(signals, timestamp, offset);
    }

    @Override
    public void clear() {
        signals.clear();
    }
}
