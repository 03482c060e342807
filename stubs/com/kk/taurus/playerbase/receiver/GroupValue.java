/* Stand-in for KK PlayerBase (com.kk.taurus.playerbase, not served here): the values shared by the
 * receivers of a group; each value set is told to every receiver. */
package com.kk.taurus.playerbase.receiver;

public class GroupValue {
    private final ReceiverGroup group;

    GroupValue(ReceiverGroup group) {
        this.group = group;
    }

    public void putBoolean(String key, boolean value) {
        group.onValueUpdate(key, value);
    }
}
