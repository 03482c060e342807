/*
 * Gson model for a table of live video presets grouped by aspect ratio, where each ratio holds six
 * quality tiers of AVParams. JSON keys that start with a digit or clash with a Java keyword are
 * mapped to legal field names through @SerializedName. getAllDefinitions flattens the whole table
 * into one list.
 */
package com.baijiayun.bjyrtcengine.Defines;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class LiveDefinitionModel {
    @SerializedName("16_9")
    public LiveDefinition _16_9;

    @SerializedName("4_3")
    public LiveDefinition _4_3;

    @SerializedName("9_16")
    public LiveDefinition _9_16;

    public static class LiveDefinition {
        public WebRTCExtParams.AVParams low;
        public WebRTCExtParams.AVParams std;
        public WebRTCExtParams.AVParams high;
        @SerializedName("super")
        public WebRTCExtParams.AVParams superHigh;
        @SerializedName("720p")
        public WebRTCExtParams.AVParams _720p;
        @SerializedName("1080p")
        public WebRTCExtParams.AVParams _1080p;

        /**
         * Always returns six entries in the fixed order low, std, high, super, 720p, 1080p. A tier
         * missing from the JSON stays null and still takes its slot, so a position in the list
         * always names the same tier.
         */
        public List<WebRTCExtParams.AVParams> getAVParamList() {
            List<WebRTCExtParams.AVParams>list = new ArrayList<>();
            list.add(low);
            list.add(std);
            list.add(high);
            list.add(superHigh);
            list.add(_720p);
            list.add(_1080p);
            return list;
        }
    }

    /**
     * Yields 18 entries: the 4:3 tiers first, then 16:9, then 9:16, each group in getAVParamList
     * order. All three ratio objects must be non-null because each one is dereferenced.
     */
    public List<WebRTCExtParams.AVParams>getAllDefinitions() {
        List<WebRTCExtParams.AVParams> list = new ArrayList<>();
        list.addAll(_4_3.getAVParamList());
        list.addAll(_16_9.getAVParamList());
        list.addAll(_9_16.getAVParamList());
        return list;
    }
}
