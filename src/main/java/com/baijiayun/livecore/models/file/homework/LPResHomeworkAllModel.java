/*
 * One page of a homework listing with total count, has-more flag, the search keyword and the
 * entries. copy gives a snapshot whose list can be changed without touching this object. The field
 * defaults apply when Gson builds the object through the no-argument constructor and the JSON
 * lacks a key.
 */
package com.baijiayun.livecore.models.file.homework;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPDataModel;

import java.util.ArrayList;
import java.util.List;


public class LPResHomeworkAllModel extends LPDataModel {
    @SerializedName(value = "total_count")
    public int totalCount = 0;
    @SerializedName(value = "has_more")
    public boolean hasMore = false;
    @SerializedName(value = "keyword")
    public String searchKeyword = "";
    @SerializedName(value = "homework_list")
    public List<LPHomeworkModel> homeworkModelList = new ArrayList<LPHomeworkModel>();

    public LPResHomeworkAllModel() {
    }

    //复制一份，列表为新建的副本，不与原对象共用同一引用
    public LPResHomeworkAllModel copy() {
        LPResHomeworkAllModel lpResFileAllModel = new LPResHomeworkAllModel();
        lpResFileAllModel.totalCount = this.totalCount;
        lpResFileAllModel.hasMore = this.hasMore;
        lpResFileAllModel.searchKeyword = this.searchKeyword;
        // Shallow: the list is new but holds the same LPHomeworkModel objects, so editing an entry
        // shows in both. A null list here throws NullPointerException.
        lpResFileAllModel.homeworkModelList = new ArrayList<LPHomeworkModel>(this.homeworkModelList);

        return lpResFileAllModel;
    }

    public List<LPHomeworkModel> getHomeworkModelList() {
        return homeworkModelList;
    }

    public String getSearchKeyword() {
        return searchKeyword;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * Stores the list reference as given, so later changes by the caller show here too.
     */
    public void setHomeworkModelList(List<LPHomeworkModel> homeworkModelList) {
        this.homeworkModelList = homeworkModelList;
    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
