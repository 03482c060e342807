/*
 * A broadcast selector for the "custom_webpage" key; all other behaviour comes from
 * BroadcastSelector.
 */
package com.baijiayun.videoplayer;

public class WebpageSelector extends BroadcastSelector {

    @Override
    public String getKey() {
        return "custom_webpage";
    }
}
