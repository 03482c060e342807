/* Stand-in for KK PlayerBase (com.kk.taurus.playerbase, not served here): the receivers (covers) of a video
 * view, by key, with their shared values. */
package com.kk.taurus.playerbase.receiver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReceiverGroup {
    private final Map<String, BaseReceiver> receivers = new LinkedHashMap<>();
    private final GroupValue groupValue = new GroupValue(this);

    public void addReceiver(String key, BaseReceiver receiver) {
        receiver.attach(this);
        receivers.put(key, receiver);
    }

    public List<BaseReceiver> getReceivers() {
        return new ArrayList<>(receivers.values());
    }

    public GroupValue getGroupValue() {
        return groupValue;
    }

    void onValueUpdate(String key, Object value) {
        for (BaseReceiver receiver : getReceivers()) {
            receiver.onGroupValueUpdate(key, value);
        }
    }
}
