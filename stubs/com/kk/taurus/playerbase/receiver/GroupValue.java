/* Stand-in for KK PlayerBase (com.kk.taurus.playerbase, not served here): values shared by the receivers of a
 * group; each change is told to every receiver. */
package com.kk.taurus.playerbase.receiver;

import java.util.HashMap;
import java.util.Map;

public class GroupValue {
    private final Map<String, Object> values = new HashMap<>();
    private final ReceiverGroup group;

    GroupValue(ReceiverGroup group) {
        this.group = group;
    }

    public void putBoolean(String key, boolean value) {
        values.put(key, value);
        group.onValueUpdate(key, value);
    }

    public boolean getBoolean(String key) {
        Object value = values.get(key);
        return value instanceof Boolean && (Boolean) value;
    }
}
