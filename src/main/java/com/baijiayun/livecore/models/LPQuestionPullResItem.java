/*
 * One question thread in a pull response: id, owner, status, last reply time, its items and a
 * forbid flag.
 */
package com.baijiayun.livecore.models;

import androidx.annotation.Nullable;
import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPDataModel;


import java.util.List;


public class LPQuestionPullResItem extends LPDataModel {

    public String id;
    public String owner;

    public int status;

    @SerializedName(value = "last_time")
    public long lastTime; // 最后回复时间戳

    @SerializedName(value = "item_list")
    public List<LPQuestionPullListItem> itemList;

    public boolean forbid;

    /**
     * Two items are equal when their ids are equal, whatever their other fields hold. List lookups
     * such as contains, indexOf and remove therefore match items by id.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        return obj instanceof LPQuestionPullResItem && ((LPQuestionPullResItem) obj).id.equals(id);
    }

}
