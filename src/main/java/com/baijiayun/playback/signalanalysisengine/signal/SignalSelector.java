/*
 * Declares a message selector: clear, doSelector on a type, mode and JSON body, onSelectionEnd,
 * and slice by index, count and direction.
 */
package com.baijiayun.playback.signalanalysisengine.signal;

import com.baijiayun.videoplayer.Message2;

import java.util.List;

import com.google.gson.JsonObject;

public interface SignalSelector {

    void clear();

    boolean doSelector(String msgType, int mode, JsonObject jsonObject);

    void onSelectionEnd();

    List<? extends Message2> slice(int index, int count, boolean forward);

}
