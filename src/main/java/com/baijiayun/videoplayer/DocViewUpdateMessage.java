/*
 * Broadcast selector bound to the doc_view_update key that hands out its inherited selected
 * messages list directly.
 */
package com.baijiayun.videoplayer;

import java.util.List;

public class DocViewUpdateMessage extends BroadcastSelector {

    @Override
    public String getKey() {
        return "doc_view_update";
    }

    public List<Message2> getMessages() {
        return selectedItems;
    }
}
