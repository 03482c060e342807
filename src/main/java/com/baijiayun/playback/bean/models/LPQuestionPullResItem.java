/*
 * Gson model of one question thread in a pulled list: its id, status, forbid flag and the entries
 * read from item_list. Equality is by id alone.
 */
package com.baijiayun.playback.bean.models;

import androidx.annotation.Nullable;

import com.baijiayun.livebase.models.LPDataModel;


import java.util.List;

import com.google.gson.annotations.SerializedName;

public class LPQuestionPullResItem extends LPDataModel{
    public String id;
    public int status;
    public boolean forbid;

    @SerializedName("item_list")
    public List<LPQuestionPullListItem> itemList;

    /**
     * Two items are equal when their ids match, whatever their status, forbid flag or entries
     * differ; any other type compares unequal.
     */
    @Override
    public boolean equals(@Nullable Object o) {
        return o instanceof LPQuestionPullResItem && ((LPQuestionPullResItem)o).id.equals(this.id);
    }
}
