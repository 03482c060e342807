/*
 * Collects message_send chat messages, optionally filtered by sender role or by group, and returns
 * cloned windows of them by time.
 */
package com.baijiayun.videoplayer;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class MessageSelector extends BaseSignalSelector {
    public List<Message2> signals = new ArrayList<>();
    public boolean roleFilter = false;
    public int groupId = -1;

    @Override
    public List<? extends Message2> slice(int from, int to, boolean force) {
        return null;
    }

    /**
     * Clones every stored message, then finds the range from..to, searching from the list start
     * when force is set or from the index left by the previous call. The window keeps at most
     * duration messages before toIndex; for example toIndex 50 and duration 20 give a fromIndex of
     * at least 30.
     */
    public List<? extends Message2> getSignalsInRange(int from, int to, int duration, boolean force) {
        List<Message2> copied = new ArrayList<>();
        for (Message2 msg : signals) {
            copied.add(msg.clone());
        }
        int fromIndex;
        int toIndex;
        if (force) {
            fromIndex = SignalListUtils.indexOfTime(copied, from, false);
            toIndex = SignalListUtils.indexOfTime(copied, to, false);
            index = 0;
        } else {
            fromIndex = SignalListUtils.searchFrom(copied, index, from, false);
            toIndex = SignalListUtils.searchFrom(copied, index, to, false);
            index = toIndex;
        }
        fromIndex = Math.max(fromIndex, toIndex - duration);
        return SignalListUtils.subList(copied, fromIndex, toIndex);
    }

    @Override
    public boolean doSelector(String type, int timeStamp, JsonObject data) {
        if ("message_send".equals(type)) {

            // If the from object or its fields cannot be read, the role becomes -1, which fails
            // the role filter.
            int role = 0, groupId = 0, group = 0;
            JsonObject fromJson;
            try {
                fromJson = data.getAsJsonObject("from");
                role = fromJson.get("type").getAsInt();
                group = fromJson.get("group").getAsInt();
                if (data.has("group_send_to")) {
                    groupId = data.get("group_send_to").getAsInt();
                }
            } catch (Exception e) {
                e.printStackTrace();
                role = -1;
            }
            // With roleFilter on, only senders with role 1 or 2 are kept and the group setting is
            // ignored.
            if (roleFilter) {
                if (role == 1 || role == 2) {
                    Message2 msg = new Message2(data, timeStamp, type);
                    signals.add(msg);
                }
                return true;
            }

            if (this.groupId >= 0) {
                // A message passes when its target group or its sender group matches, or when both
                // are 0; for example with groupId 3, a message with group 0 and group_send_to 0 is
                // kept.
                if (groupId == this.groupId || group == this.groupId || (group == 0 && groupId == 0)) {
                    Message2 msg = new Message2(data, timeStamp, type);
                    signals.add(msg);
                }
            } else {
                Message2 msg = new Message2(data, timeStamp, type);
                signals.add(msg);
            }
            return true;
        }

        return false;
    }

    public void setRoleFilter(boolean roleFilter) {
        this.roleFilter = roleFilter;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    @Override
    public void clear() {
        signals.clear();
    }
}
