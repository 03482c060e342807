package com.nj.baijiayun.module_main.practise.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One knowledge node of the Collection list, with how many of its questions it holds.
 */
public class CollectionListNodeItemBean extends BaseNodeBean {
    @SerializedName("question_count")
    private int count;

    public int getCount() {
        return count;
    }
}
