package com.baijiayun.videoplayer.bean;

import java.util.List;

import vo.SerializedName;

/**
 * Page of albums: JSON "list" maps to albumInfoModelList, total comes from "total".
 */
public class AlbumInfoListModel {
    @SerializedName("list")
    public List<AlbumInfoModel> albumInfoModelList;
    public int total;
}
