/*
 * Request for snippet data: the id is set at construction, and count, cursor and the active-user
 * array stay at their defaults until assigned.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;


public class LPSnippetPullReqModel {
    public String id;

    public int count;

    public String cursor;

    @SerializedName("user_actived")
    public String[] activedUser;


    public LPSnippetPullReqModel(String id) {
        this.id = id;
    }
}
