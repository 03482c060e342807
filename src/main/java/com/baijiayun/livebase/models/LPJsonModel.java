package com.baijiayun.livebase.models;

import com.google.gson.JsonObject;

/**
 * A server message kept as its raw JSON object.
 */
public class LPJsonModel extends LPDataModel {
    public JsonObject data;
}
