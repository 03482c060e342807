/*
 * Gson model for a page of albums: the JSON "list" array plus a total count.
 */
package com.baijiayun.videoplayer.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;


public class AlbumInfoListModel {
    @SerializedName("list")
    public List<AlbumInfoModel> albumInfoModelList;
    public int total;
}
