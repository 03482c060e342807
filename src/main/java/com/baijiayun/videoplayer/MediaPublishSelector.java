/*
 * Picks out media publish signals that carry an audio or video switch, stores each one as a
 * MediaPublishSignal together with its raw JSON, and slices them by time the same way
 * CustomCastSelector does. Slicing uses the inherited index as a forward watermark between calls.
 */
package com.baijiayun.videoplayer;

import com.google.gson.JsonObject;

import com.baijiayun.playback.util.PBJsonUtils;

import java.util.ArrayList;
import java.util.List;

public class MediaPublishSelector extends BaseSignalSelector {

    public List<Message2> signals = new ArrayList<>();

    @Override
    public boolean doSelector(String msgType, int timestamp,
                              JsonObject jsonObject) {
        // Three message types are accepted. Any other type falls through to later selectors in
        // SignalFile.
        if (!"media_publish".equals(msgType) && !"media_republish".equals(msgType) && !"media_publish_ext".equals(msgType))
            return false;
        // A publish signal with neither "audio_on" nor "video_on" is declined, so another selector
        // may still claim it.
        if (!jsonObject.has("audio_on") && !jsonObject.has("video_on"))
            return false;
        else {
            MediaPublishSignal signal = PBJsonUtils.parseJsonObject(jsonObject, MediaPublishSignal.class);
            // The parsed fields come from PBJsonUtils. setData keeps the whole source object
            // available through getData as well.
            signal.setData(jsonObject);
            signals.add(signal);
            return true;
        }
    }

    @Override
    public List<? extends Message2> slice(int timestamp, int offset, boolean pageChanged) {
        if (pageChanged) {
            // On a page change both bounds are searched over the full list and the watermark goes
            // back to 0. The result spans signals timed from timestamp up to, but not including,
            // offset.
            timestamp = SignalListUtils.indexOfTime(signals, timestamp, false);
            offset = SignalListUtils.indexOfTime(signals, offset, false);
            index = 0;
        } else {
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
