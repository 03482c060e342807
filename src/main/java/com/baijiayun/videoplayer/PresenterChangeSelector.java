/*
 * Collects presenter_change signals and returns those that fall within a time window. doSelector
 * claims only that command and stores presenter_id as the label when it is present. slice either
 * searches the whole list (reset) or continues from the index left by the previous slice, so
 * successive windows moving forward in time do not rescan the list.
 */
package com.baijiayun.videoplayer;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class PresenterChangeSelector extends BaseSignalSelector {

    public List<TitledHolder> presenters = new ArrayList<>();

    @Override
    public boolean doSelector(String cmdName, int cmdID, JsonObject jsonObject) {
        if ("presenter_change".equals(cmdName)) {
            TitledHolder titledHolder = new TitledHolder(jsonObject, cmdID, cmdName);
            if (jsonObject.has("presenter_id"))
                titledHolder.setLabel(jsonObject.get("presenter_id").getAsString());
            presenters.add(titledHolder);
            return true;
        } else {
            return false;
        }
    }

    /**
     * A reset slice sets index to 0 rather than to its end, so the next incremental search starts
     * again from the head of the list.
     */
    @Override
    public List<? extends Message2> slice(int startTime, int endTime, boolean reset) {
        int start;
        int end;
        if (reset) {
            start = SignalListUtils.indexOfTime(presenters, startTime, false);
            end = SignalListUtils.indexOfTime(presenters, endTime, false);
            index = 0;
        } else {
            start = SignalListUtils.searchFrom(presenters, index, startTime, false);
            end = SignalListUtils.searchFrom(presenters, index, endTime, false);
            index = end;
        }
        return SignalListUtils.subList(presenters, start, end);
    }

    @Override
    public void clear() {
        presenters.clear();
    }
}
