/*
 * Collects room broadcast signals whose key equals the subclass's getKey() and keeps them as
 * Message2 records. It then returns the records between two times on request. doSelector is fed
 * each signal, slice reads the stored list and clear empties it.
 */
package com.baijiayun.videoplayer;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public abstract class BroadcastSelector extends BaseSignalSelector {

    public List<Message2> selectedItems = new ArrayList<>();

    public abstract String getKey();

    @Override
    public boolean doSelector(String type, int timeStamp, JsonObject data) {
        boolean choosed = false;
        if ("broadcast_cache_res".equals(type) || "broadcast_receive".equals(type)) {
            //放到try-catch中去
            String key = null;
            // A key that is present but not a JSON string makes getAsString throw. The error is
            // printed, the key is treated as missing and the signal is skipped.
            try {
                key = data.has("key") ? data.get("key").getAsString() : null;
            } catch (ClassCastException | IllegalStateException | UnsupportedOperationException e) {
                e.printStackTrace();
            }
            if (key == null) {
                //没有相关key的对应字段，就不加入
                return choosed;
            } else if (key.equals(getKey())) {
                Message2 newMessage = new Message2(data, timeStamp, type);
                selectedItems.add(newMessage);
                choosed = true;
            }

        }
        return choosed;
    }

    @Override
    public List<? extends Message2> slice(int playhead, int timeStamp, boolean ascending) {
        // Both bounds come from SignalListUtils.indexOfTime over the stored list, which holds
        // messages in the order doSelector accepted them.
        int beginIndex = SignalListUtils.indexOfTime(selectedItems, playhead, false);
        int endIndex = SignalListUtils.indexOfTime(selectedItems, timeStamp, false);
        return SignalListUtils.subList(selectedItems, beginIndex, endIndex);
    }

    @Override
    public void clear() {
        selectedItems.clear();
    }

}
