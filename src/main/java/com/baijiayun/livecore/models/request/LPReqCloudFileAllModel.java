/*
 * Describes one page of a cloud-drive listing. The folder id or search key picks what is listed,
 * and page and page_size pick the slice. Gson's SerializedName sets each wire key; the field
 * nowPage, for example, goes out as page.
 */
package com.baijiayun.livecore.models.request;

import com.google.gson.annotations.SerializedName;

/**
 * Form of the cloud-drive listing: one folder (or a search) one page at a time.
 */
public class LPReqCloudFileAllModel extends LPRequestModel {
    @SerializedName("room_id")
    public String roomId;
    @SerializedName("token")
    public String token;
    @SerializedName("user_number")
    public String userNumber;
    @SerializedName("parent_finder_id")
    public String parentFinderId;
    @SerializedName("search_key")
    public String searchKey;
    @SerializedName("page")
    public int nowPage;
    @SerializedName("page_size")
    public int pageSize;

    /**
     * Leaves every field at its default, null or 0, for the caller to fill in.
     */
    public LPReqCloudFileAllModel() {
    }

    /**
     * Sets only who is asking. parentFinderId and searchKey stay null and both paging ints stay 0
     * until the caller sets them.
     */
    public LPReqCloudFileAllModel(String token, String roomId, String userNumber) {
        this.token = token;
        this.roomId = roomId;
        this.userNumber = userNumber;
    }
}
