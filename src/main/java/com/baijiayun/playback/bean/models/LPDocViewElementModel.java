/*
 * Gson model for one element of a document view: its id, the full and max values as ints, and a
 * name. Position and size stay as strings, so any numeric use has to parse x, y, width and height
 * first.
 */
package com.baijiayun.playback.bean.models;

import com.baijiayun.livebase.models.LPDataModel;

import com.google.gson.annotations.SerializedName;

public class LPDocViewElementModel extends LPDataModel {
    @SerializedName("id")
    public String docId;
    @SerializedName("full")
    public int full;
    @SerializedName("max")
    public int max;
    @SerializedName("x")
    public String x;

    @SerializedName("y")
    public String y;

    @SerializedName("width")
    public String width;

    @SerializedName("height")
    public String height;

    public String name;
}
