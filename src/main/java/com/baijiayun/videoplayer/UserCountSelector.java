/*
 * Collects user join and leave events and user count changes. A time range is answered with the
 * count change located for the end time, followed by the user events in range. Once a count above
 * 200 is seen, its timestamp becomes a cutoff, and later join or leave events are dropped.
 */
package com.baijiayun.videoplayer;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class UserCountSelector extends BaseSignalSelector {

    /**
     * Integer.MAX_VALUE means there is no cutoff yet.
     */
    public int peakUserTime = Integer.MAX_VALUE;
    public List<UserInEvent> userEvents = new ArrayList<>();
    public List<Message2> countEvents = new ArrayList<>();

    public UserCountSelector() {
    }

    public List<? extends Message2> sliceUsers(int to) {
        // Returns a copy of the user events from the start up to the index found for to.
        int index = SignalListUtils.indexOfTime(userEvents, to, false);
        return new ArrayList<>(SignalListUtils.subList(userEvents, 0, index));
    }

    @Override
    public void clear() {
        userEvents.clear();
        countEvents.clear();
    }

    @Override
    public boolean doSelector(String messageType, int ts, JsonObject message) {
        if ("user_in".equals(messageType)) {
            if (ts > peakUserTime) {
                return false;
            }
            UserInEvent event = new UserInEvent(message, ts, messageType);
            if (message.has("user")) {
                // A join needs a user object with an id, and a leave needs user_id; events without
                // them are not recorded.
                event.setUserId(message.get("user").getAsJsonObject().get("id").getAsLong());
            } else {
                return false;
            }
            userEvents.add(event);
            return true;
        } else if ("user_out".equals(messageType)) {
            if (ts > peakUserTime) {
                return false;
            }
            UserInEvent event = new UserInEvent(message, ts, messageType);
            if (message.has("user_id")) {
                event.setUserId(message.get("user_id").getAsLong());
            } else {
                return false;
            }
            userEvents.add(event);
            return true;
        } else if ("user_count_change".equals(messageType)) {
            if (ts == -1) {
                return false;
            }
            countEvents.add(new Message2(message, ts, messageType));
            int count = message.get("user_count").getAsInt();
            // Each count above 200 moves the cutoff to its own timestamp, so a later high count
            // admits events up to that later time.
            if (count > 200) {
                peakUserTime = ts;
            }
            return true;
        }
        return false;
    }

    @Override
    public List<? extends Message2> slice(int from, int to, boolean focus) {
        int fromIndex;
        int endIndex;
        // With focus the whole list is searched and the inherited search position is reset.
        // Otherwise the search resumes from that position, and the end index is stored for the
        // next call.
        if (focus) {
            fromIndex = SignalListUtils.indexOfTime(userEvents, from, false);
            endIndex = SignalListUtils.indexOfTime(userEvents, to, false);
            index = 0;
        } else {
            fromIndex = SignalListUtils.searchFrom(userEvents, index, from, false);
            endIndex = SignalListUtils.searchFrom(userEvents, index, to, false);
            index = endIndex;
        }
        List<UserInEvent> users = (List<UserInEvent>) SignalListUtils.subList(userEvents, fromIndex, endIndex);
        List<Message2> res = new ArrayList<>();
        // 计数
        int countIndex = SignalListUtils.indexAt(countEvents, to);
        // The count entry is added only when its index falls inside the list.
        if (countEvents.size() > countIndex) {
            res.add(countEvents.get(countIndex));
        }
        res.addAll(users);
        return res;
    }
}
