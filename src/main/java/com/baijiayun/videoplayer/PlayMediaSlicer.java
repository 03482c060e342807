/*
 * Picks play_media broadcast signals for a playback time window and hands back at most the latest
 * one inside it, so the receiver gets a single current media state. A cursor kept in index carries
 * the search forward between slices.
 */
package com.baijiayun.videoplayer;

import com.baijiayun.playback.util.PBJsonUtils;

import java.util.List;

/**
 * 切片逻辑
 * 例如：时间为[1,2,3]
 * 在2->3点播放时，找到他前一个，然后发送那个
 * 在1->3点播放时，找到他前一个，然后发送那个
 * 后面的滑动规则都类似。
 */
public class PlayMediaSlicer extends BroadcastSelector {

    @Override
    public void onSelectionEnd() {
        // When anything was selected, a synthetic "playing: false" message at timestamp 0 goes
        // first, so the list opens with a stopped state ahead of the first real signal. An empty
        // selection stays empty.
        if (selectedItems.size() > 0) {
            selectedItems.add(0, new Message2(PBJsonUtils.toJsonObject(
                    "{\n" +
                            "agent_id: 0,\n" +
                            "agent_policy: 3,\n" +
                            "class_id: \"0\",\n" +
                            "key: \"play_media\",\n" +
                            "message_type: \"broadcast_receive\",\n" +
                            "offset_timestamp: -1,\n" +
                            "timestamp: 0,\n" +
                            "user_id: \"0\",\n" +
                            "value: {\n" +
                            "playing: false\n" +
                            "}\n" +
                            "}"
            ), -1, "broadcast_receive"));
        }
    }

    @Override
    public List<? extends Message2> slice(int from, int to, boolean isFullSelect) {
        int fromIndex;
        int toIndex;
        // A full select searches the whole list and resets the cursor. Otherwise the search
        // resumes from the cursor left by the previous slice and moves it to the end index, which
        // suits forward playback.
        if (isFullSelect) {
            fromIndex = SignalListUtils.indexOfTime(selectedItems, from, false);
            toIndex = SignalListUtils.indexOfTime(selectedItems, to, false);
            index = 0;
        } else {
            fromIndex = SignalListUtils.searchFrom(selectedItems, index, from, false);
            toIndex = SignalListUtils.searchFrom(selectedItems, index, to, false);
            index = toIndex;
        }
        List<? extends Message2> temp = SignalListUtils.subList(selectedItems, fromIndex, toIndex);

        // Only the last signal in the range is kept: three signals between from and to give a
        // one-element list holding the latest.
        return temp.size() > 0 ? temp.subList(temp.size() - 1, temp.size()) : temp;
    }

    @Override
    public String getKey() {
        return "play_media";
    }

}
