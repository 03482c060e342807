/*
 * Request body for listing homework: the requesting user, a paging cursor, a page size and a
 * search keyword, serialized by Gson as user, cursor, count and keyword.
 */
package com.baijiayun.livecore.models.file.homework;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livecore.models.LPUploadHomeworkUserModel;


public class LPReqHomeworkAllModel {
    @SerializedName(value = "user")
    public LPUploadHomeworkUserModel userModel;
    @SerializedName(value = "cursor")
    public LPHomeworkAllCursorModel cursorModel;
    /**
     * No annotation, so it is written under the key count.
     */
    public int count;
    @SerializedName(value = "keyword")
    public String searchKeyword;

    /**
     * All four values are stored as given; nothing checks count or null arguments.
     */
    public LPReqHomeworkAllModel(LPUploadHomeworkUserModel userModel, LPHomeworkAllCursorModel cursorModel, int count, String searchKeyword) {
        this.userModel = userModel;
        this.cursorModel = cursorModel;
        this.count = count;
        this.searchKeyword = searchKeyword;
    }

    public int getCount() {
        return count;
    }

    public LPHomeworkAllCursorModel getCursorModel() {
        return cursorModel;
    }

    public String getSearchKeyword() {
        return searchKeyword;
    }

    public LPUploadHomeworkUserModel getUserModel() {
        return userModel;
    }

}
